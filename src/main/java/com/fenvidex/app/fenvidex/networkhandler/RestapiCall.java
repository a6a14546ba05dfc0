package com.fenvidex.app.fenvidex.networkhandler;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the Volley request queue. The queue is one for the whole process: WebserviceHelper queues
 * its requests through getInstance, but cancels and clears the cache through its own instance.
 */
public class RestapiCall {

    private static RestapiCall mInstance;
    private static RequestQueue mRequestQueue;
    private Context mContext;

    public RestapiCall(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized RestapiCall getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RestapiCall(context);
        }
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        synchronized (RestapiCall.class) {
            if (mRequestQueue == null) {
                mRequestQueue = Volley.newRequestQueue(mContext);
            }
            return mRequestQueue;
        }
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }
}
