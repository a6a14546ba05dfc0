package com.fenvidex.app.fenvidex.networkhandler;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Interface for getting the result of the webservice
 **/

public interface ResponseCallback {

    /**
     * Gets the parsed body. cachedCallWithQueryString passes null here when the query cannot be
     * encoded.
     */
    void onGettingResponse(JSONObject response);

    void onError(VolleyError volleyError);
}
