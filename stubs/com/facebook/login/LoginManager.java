/*
 * Stand-in for the Facebook SDK's LoginManager (not served here; Facebook login is not rebuilt).
 * A login starts, for result, the intent with action "com.facebook.LOGIN" (its read permissions in
 * the String list extra "permissions") with request code 64206. The answer it expects:
 * - RESULT_OK: the login succeeds. The account comes in the String extras "id", "name", "email"
 *   and "picture" (the picture URL); the profile that GraphRequest.newMeRequest answers with is
 *   made of those present (picture as picture.data.url), and with none of them there is no
 *   profile. The new token becomes the current AccessToken.
 * - a String extra "error", whatever the result code: onError(FacebookException(error)).
 * - any other result (RESULT_CANCELED): onCancel().
 * Nothing else makes up an account.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager {
    private static final String ACTION_LOGIN = "com.facebook.LOGIN";
    private static final int LOGIN_REQUEST_CODE = 64206;
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                String error = data == null ? null : data.getStringExtra("error");
                if (error != null) {
                    callback.onError(new FacebookException(error));
                } else if (resultCode == Activity.RESULT_OK) {
                    AccessToken accessToken = new AccessToken(UUID.randomUUID().toString(), profile(data));
                    AccessToken.setCurrentAccessToken(accessToken);
                    callback.onSuccess(new LoginResult(accessToken));
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private static JSONObject profile(Intent data) {
        if (data == null) {
            return null;
        }
        JSONObject profile = new JSONObject();
        try {
            for (String field : new String[]{"id", "name", "email"}) {
                profile.putOpt(field, data.getStringExtra(field));
            }
            if (data.getStringExtra("picture") != null) {
                profile.put("picture", new JSONObject().put("data",
                        new JSONObject().put("url", data.getStringExtra("picture"))));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return profile.length() == 0 ? null : profile;
    }
}
