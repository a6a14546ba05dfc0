/*
 * Stand-in for the Facebook SDK's AccessToken (not served here): the token of a login, holding
 * the profile that came with the account in the login result (or none). The current token, from
 * the last successful login until LoginManager.logOut, is kept in a SharedPreferences file of its
 * own, as the SDK keeps it across launches.
 */
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessToken {
    private static final String PREFERENCES = "com.facebook.AccessToken";
    private static final String TOKEN = "token";
    private static final String PROFILE = "profile";

    private final String mToken;
    private final JSONObject mProfile;

    public AccessToken(String token, JSONObject profile) {
        mToken = token;
        mProfile = profile;
    }

    JSONObject getProfile() {
        return mProfile;
    }

    public static AccessToken getCurrentAccessToken() {
        SharedPreferences preferences = preferences();
        String token = preferences.getString(TOKEN, null);
        if (token == null) {
            return null;
        }
        String profile = preferences.getString(PROFILE, null);
        try {
            return new AccessToken(token, profile == null ? null : new JSONObject(profile));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A null token clears the current one.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        SharedPreferences.Editor editor = preferences().edit().clear();
        if (accessToken != null) {
            editor.putString(TOKEN, accessToken.mToken);
            if (accessToken.mProfile != null) {
                editor.putString(PROFILE, accessToken.mProfile.toString());
            }
        }
        editor.commit();
    }

    private static SharedPreferences preferences() {
        return FacebookSdk.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
