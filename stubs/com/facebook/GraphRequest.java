/*
 * Stand-in for the Facebook SDK's GraphRequest (not served here; no Graph API is called): a "me"
 * request answers, on the main thread, with the requested fields of the profile that came with the
 * token's account ("fields" parameter, default "id,name"; "picture.type(large)" asks for
 * "picture"), or with a null object when there is no token or no profile.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken mAccessToken;
    private final GraphJSONObjectCallback mCallback;
    private Bundle mParameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        mAccessToken = accessToken;
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        mParameters = parameters;
    }

    public void executeAsync() {
        final JSONObject me = mAccessToken == null || mAccessToken.getProfile() == null
                ? null : requestedFields(mAccessToken.getProfile());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mCallback.onCompleted(me, new GraphResponse(me));
            }
        });
    }

    private JSONObject requestedFields(JSONObject profile) {
        JSONObject me = new JSONObject();
        for (String field : mParameters.getString("fields", "id,name").split(",")) {
            String name = field.trim().split("[.(]")[0];
            try {
                me.putOpt(name, profile.opt(name));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return me;
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
