/*
 * Stand-in for the Facebook SDK's GraphResponse (not served here): the answer to a GraphRequest.
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject mJSONObject;

    GraphResponse(JSONObject object) {
        mJSONObject = object;
    }

    public JSONObject getJSONObject() {
        return mJSONObject;
    }
}
