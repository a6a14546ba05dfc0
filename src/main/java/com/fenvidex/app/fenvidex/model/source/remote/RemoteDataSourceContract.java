/*
 * Defines the success and VolleyError callback pair through which RemoteDataSource reports each
 * request's outcome.
 */
package com.fenvidex.app.fenvidex.model.source.remote;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface RemoteDataSourceContract
{
    interface ResultCallback
    {
        void onSuccess(JSONObject jsonObject);
        void onError(VolleyError error);
    }
}
