/*
 * Tests SignupDataActivity, the screen that takes a name and a password for a mail the server does
 * not know yet. signUpDataScreen runs Splash first and clears the activities it started, so that
 * later checks only see what this screen starts. register fills both fields and taps
 * register_user. registered checks the shared outcome: Home over a cleared task, the server's id
 * for the mail saved as userid, six interests, and a logged-in state that is no longer skipped.
 * The second test adds a password that is too short and a guest who already has an account.
 */
package com.fenvidex.app.fenvidex.account.signupdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvidex.app.fenvidex.AppTest;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.fcm.SendTokenToServer;
import com.fenvidex.app.fenvidex.home.HomeActivity;
import com.fenvidex.app.fenvidex.splash.SplashActivity;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

public class SignupDataActivityTest extends AppTest {

    /** The app was opened (Splash stores the categories); EmailVerifyActivity opens this screen for a new mail. */
    private SignupDataActivity signUpDataScreen() {
        launch(SplashActivity.class);
        idleFor(1000);
        // Splash has started an activity of its own; clearing the list keeps that start from being
        // read as one made by SignupDataActivity.
        shadowOf(app()).clearNextStartedActivities();
        return launch(SignupDataActivity.class, new Intent(app(), SignupDataActivity.class)
                .putExtra(P + "useremail", "dee@mail.example"));
    }

    private static void register(SignupDataActivity screen, String name, String password) {
        screen.<EditText>findViewById(R.id.user_name).setText(name);
        screen.<EditText>findViewById(R.id.user_password).setText(password);
        screen.findViewById(R.id.register_user).performClick();
    }

    private int registered(SignupDataActivity screen) throws Exception {
        // The screen must finish before the started intent is read, so Home's intent is there to
        // check.
        waitFor("home", screen::isFinishing);
        assertTrue((nextStarted(HomeActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        int userId = server.store().checkUser("dee@mail.example").getJSONObject("datasets").getInt("userId");
        assertEquals(userId, prefs().getInt(P + "userid", 0));
        // Ids 1 to 6 in order: a sign-up by mail gets the same full interest list as the other
        // sign-up routes.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6), server.store().interestsOf(userId));
        assertTrue(prefs().getBoolean(P + "loggedin", false));
        // Read with a true default, so the flag must have been written false; for a guest this
        // ends the skipped state.
        assertFalse(prefs().getBoolean(P + "isskipped", true));
        return userId;
    }

    @Test
    public void newMailGetsAnAccountAndGoesHome() throws Exception {
        SignupDataActivity screen = signUpDataScreen();
        // The name has a space on each side, while the saved username is Dee Kay, so the screen
        // trims the name before saving it.
        register(screen, " Dee Kay ", "secret1");

        int userId = registered(screen);
        assertTrue(server.store().login(new JSONObject().put("userEmail", "dee@mail.example")
                .put("userPassword", "c2VjcmV0MQ==")).getJSONObject("datasets").getBoolean("passwordMatched"));
        assertEquals("Dee Kay", prefs().getString(P + "username", null));
        assertEquals("dee@mail.example", prefs().getString(P + "useremail", null));
        // Only a non-null token is required here, not a particular value.
        runService(SendTokenToServer.class);
        waitFor("token", () -> server.store().tokenOf(userId) != null);
    }

    @Test
    public void shortPasswordIsMarkedAndAGuestKeepsTheGuestAccount() throws Exception {
        int guestId = server.store().guestSignUp().getJSONObject("datasets").getInt("userId");
        // as the skip option leaves a guest who then signs up by mail
        prefs().edit().putBoolean(P + "loggedin", true).putBoolean(P + "isskipped", true)
                .putBoolean(P + "wasuserguest", true).putInt(P + "userid", guestId).putInt(P + "lastuserid", guestId).apply();
        SignupDataActivity screen = signUpDataScreen();
        TextView note = view(screen, R.id.least_password);

        // abc12 has five characters, one fewer than abc123 below, so this attempt must be refused
        // with no activity started.
        register(screen, "Dee Kay", "abc12");
        idle();
        assertEquals(View.VISIBLE, note.getVisibility());
        assertEquals(ContextCompat.getColor(app(), R.color.wrongtext), note.getCurrentTextColor());
        assertNull(shadowOf(app()).peekNextStartedActivity());

        register(screen, "Dee Kay", "abc123");
        // For the accepted password the note is hidden and the underline goes back to its normal
        // color.
        assertEquals(View.GONE, note.getVisibility());
        assertEquals(ContextCompat.getColor(app(), R.color.edittext_bottom_color),
                ((ColorDrawable) view(screen, R.id.password_underline).getBackground()).getColor());
        // The id the server now gives the mail equals the guest id, so the guest account became
        // the registered one.
        assertEquals(guestId, registered(screen));
    }
}
