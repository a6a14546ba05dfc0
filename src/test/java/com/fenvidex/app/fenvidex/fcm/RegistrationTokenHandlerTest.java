/*
 * Checks what happens when Firebase reports a refreshed instance ID token. In both tests the token
 * is saved in preferences under fcmtoken. Only when a user is logged in does SendTokenToServer get
 * started, and running it stores the token on the server for that user. refreshToken builds
 * RegistrationTokenHandler with the INSTANCE_ID_EVENT action and delivers one start command to it.
 */
package com.fenvidex.app.fenvidex.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenvidex.app.fenvidex.AppTest;
import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class RegistrationTokenHandlerTest extends AppTest {

    private static void refreshToken() {
        // create() and then startCommand(0, 1) run the handler's lifecycle as the system would on
        // a token refresh.
        Robolectric.buildService(RegistrationTokenHandler.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);
    }

    @Test
    public void refreshedTokenReachesTheServerForTheLoggedInUser() throws Exception {
        final int userId = server.store().signUp(new JSONObject().put("userEmail", "ann@mail.example")
                .put("userPassword", "Google").put("userName", "Ann")).getJSONObject("datasets").getInt("userId");
        logIn(userId);

        refreshToken();
        // Robolectric does not run a started service on its own, so the test runs it here to send
        // the token.
        runService(SendTokenToServer.class);

        final String token = FirebaseInstanceId.getInstance().getToken();
        // The upload completes asynchronously, so the server's store is polled until it holds this
        // user's token.
        waitFor("the token on the server", () -> token.equals(server.store().tokenOf(userId)));
        assertEquals(token, prefs().getString(P + "fcmtoken", null));
    }

    @Test
    public void withNoUserTheTokenIsOnlyKept() {
        refreshToken();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), prefs().getString(P + "fcmtoken", null));
        // With no user logged in, no service is started, so the token never reaches the server.
        assertNull(shadowOf(app()).getNextStartedService());
    }
}
