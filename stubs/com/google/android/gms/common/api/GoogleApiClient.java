/*
 * Stand-in for Google Play services' GoogleApiClient (not served here; sign-in is not rebuilt): a
 * client is connected once built, until disconnect(). An activity auto-manages at most one client
 * at a time: enableAutoManage throws IllegalStateException while the activity still manages
 * another, until stopAutoManage.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.Map;
import java.util.WeakHashMap;

public class GoogleApiClient {
    private static final Map<FragmentActivity, GoogleApiClient> sAutoManaged = new WeakHashMap<>();

    private boolean mConnected = true;

    private GoogleApiClient() {
    }

    public boolean isConnected() {
        return mConnected;
    }

    public void disconnect() {
        mConnected = false;
    }

    public void stopAutoManage(FragmentActivity activity) {
        synchronized (sAutoManaged) {
            if (sAutoManaged.get(activity) == this) {
                sAutoManaged.remove(activity);
            }
        }
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private FragmentActivity mAutoManageActivity;

        public Builder(Context context) {
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            synchronized (sAutoManaged) {
                if (sAutoManaged.containsKey(activity)) {
                    throw new IllegalStateException("This activity already manages a GoogleApiClient");
                }
            }
            mAutoManageActivity = activity;
            return this;
        }

        public GoogleApiClient build() {
            GoogleApiClient client = new GoogleApiClient();
            if (mAutoManageActivity != null) {
                synchronized (sAutoManaged) {
                    sAutoManaged.put(mAutoManageActivity, client);
                }
            }
            return client;
        }
    }
}
