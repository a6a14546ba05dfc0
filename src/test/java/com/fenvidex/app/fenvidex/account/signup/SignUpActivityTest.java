/*
 * Tests SignUpActivity's ways in: the Google and Facebook options, whose account pick is fed back
 * as an activity result, and the skip option that makes a guest. signUpScreen opens the screen the
 * way a new install does, through SplashActivity. answer returns the chosen account for the
 * request the option started. assertWentHome checks that Home started over a cleared task, that
 * the login route was saved, and that SendTokenToServer then delivers a token for the saved user
 * id. Further tests cover a returning Google user, a guest who signs up, and accounts without a
 * mail.
 */
package com.fenvidex.app.fenvidex.account.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenvidex.app.fenvidex.AppTest;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.fcm.SendTokenToServer;
import com.fenvidex.app.fenvidex.home.HomeActivity;
import com.fenvidex.app.fenvidex.model.source.databasemodel.UserInterestModel;
import com.fenvidex.app.fenvidex.splash.SplashActivity;
import com.fenvidex.app.fenvidex.util.UtilsFunctions;
import com.facebook.AccessToken;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

public class SignUpActivityTest extends AppTest {

    /**
     * The six category ids, in order, that each new account in these tests is expected to get;
     * they are compared with the list the server store returns.
     */
    private static final List<Integer> ALL_CATEGORIES = Arrays.asList(1, 2, 3, 4, 5, 6);

    /** A new install: Splash stores the categories and opens sign-up. */
    private SignUpActivity signUpScreen() {
        launch(SplashActivity.class);
        // The one-second idle lets Splash finish before next looks for the SignUpActivity it
        // started.
        idleFor(1000);
        return next(SignUpActivity.class);
    }

    /** The user picks an account in the sign-in screen the option started; it comes back as its result. */
    private static void answer(SignUpActivity signUp, int requestCode, Intent account) {
        idle();
        // The option must have been started for a result; the asserted request code is the one the
        // activity will get back with the account.
        IntentForResult started = shadowOf(signUp).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // receiveResult delivers the account intent as a RESULT_OK result, so the activity's
        // result handling runs without a real sign-in screen.
        shadowOf(signUp).receiveResult(started.intent, Activity.RESULT_OK, account);
    }

    private int userIdOf(String email) throws Exception {
        // Returns the id the server store holds for the mail, which each test compares with the id
        // saved in preferences.
        return server.store().checkUser(email).getJSONObject("datasets").getInt("userId");
    }

    /** Home opened over a cleared task, with the token sent for the user. */
    private void assertWentHome(SignUpActivity signUp, String loginVia) throws Exception {
        waitFor("home", signUp::isFinishing);
        Intent home = nextStarted(HomeActivity.class);
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(prefs().getBoolean(P + "loggedin", false));
        assertEquals(loginVia, prefs().getString(P + "loginvia", null));
        // The token service is run directly, then the test waits until the server store holds the
        // expected token for the id saved in preferences.
        runService(SendTokenToServer.class);
        int userId = prefs().getInt(P + "userid", 0);
        waitFor("token", () -> "FENVIDEX".equals(server.store().tokenOf(userId)));
    }

    @Test
    public void newGoogleUserIsSignedUpWithAllInterests() throws Exception {
        SignUpActivity signUp = signUpScreen();
        view(signUp, R.id.google_login).performClick();
        // Only displayName, email and photoUrl are set; they must come back as the saved name, the
        // account's mail and the saved profile photo.
        answer(signUp, 101, new Intent().putExtra("displayName", "Ann Lee")
                .putExtra("email", "ann@mail.example").putExtra("photoUrl", "https://img.example/ann.png"));

        assertWentHome(signUp, "GOOGLE");
        int userId = userIdOf("ann@mail.example");
        assertTrue(userId > 0);
        assertEquals(userId, prefs().getInt(P + "userid", 0));
        assertEquals(ALL_CATEGORIES, server.store().interestsOf(userId));
        assertEquals("Ann Lee", prefs().getString(P + "username", null));
        assertEquals("https://img.example/ann.png", prefs().getString(P + "userprofilephoto", null));
        // Six local UserInterestModel rows for the user match the six ids on the server, so the
        // interests are kept in Realm as well.
        assertEquals(6, app().providesRealmInstance().where(UserInterestModel.class)
                .equalTo("userId", userId).findAll().size());
    }

    @Test
    public void newFacebookUserIsSignedUpFromTheGraphProfile() throws Exception {
        SignUpActivity signUp = signUpScreen();
        view(signUp, R.id.facebook_login).performClick();
        // The result carries id, name, email and picture; name and picture must end up in
        // preferences just as on the Google path.
        answer(signUp, 64206, new Intent().putExtra("id", "77").putExtra("name", "Bo Ray")
                .putExtra("email", "bo@mail.example").putExtra("picture", "https://img.example/bo.png"));

        assertWentHome(signUp, "FACEBOOK");
        int userId = userIdOf("bo@mail.example");
        assertEquals(userId, prefs().getInt(P + "userid", 0));
        assertEquals(ALL_CATEGORIES, server.store().interestsOf(userId));
        assertEquals("Bo Ray", prefs().getString(P + "username", null));
        assertEquals("https://img.example/bo.png", prefs().getString(P + "userprofilephoto", null));
    }

    @Test
    public void skipMakesAGuestWithAllInterests() throws Exception {
        SignUpActivity signUp = signUpScreen();
        // Skip needs no account result: it goes straight to making a guest and opening Home.
        view(signUp, R.id.skip_login).performClick();

        assertWentHome(signUp, "SKIP");
        int userId = prefs().getInt(P + "userid", 0);
        assertTrue(userId > 0);
        // A guest's id is also kept as lastuserid and marked by isskipped and wasuserguest; the
        // guest tests below seed preferences with this same set.
        assertEquals(userId, prefs().getInt(P + "lastuserid", 0));
        assertEquals(ALL_CATEGORIES, server.store().interestsOf(userId));
        assertTrue(prefs().getBoolean(P + "isskipped", false));
        assertTrue(prefs().getBoolean(P + "wasuserguest", false));
        // With no account to supply a name, the guest gets the display name Buddy!.
        assertEquals("Buddy!", prefs().getString(P + "username", null));
    }

    @Test
    public void googleUserWhoLoggedOutSignsBackIntoTheSameAccount() throws Exception {
        // The account already exists with three chosen interests instead of six, so signing back
        // in can be told apart from a fresh sign-up.
        int userId = server.store().signUp(new JSONObject().put("userEmail", "ann@mail.example")
                .put("userPassword", "Google").put("userName", "Ann Lee")).getJSONObject("datasets").getInt("userId");
        server.store().setInterests(new JSONObject().put("userId", userId).put("interests", "2,4,6"));
        prefs().edit().putString(P + "loginvia", "GOOGLE").apply();
        // The route GOOGLE is stored and the user is then logged out through UtilsFunctions, as
        // after signing out of a Google account.
        UtilsFunctions.logoutUser(prefs());

        SignUpActivity signUp = signUpScreen();
        view(signUp, R.id.google_login).performClick();
        answer(signUp, 101, new Intent().putExtra("displayName", "Ann Lee").putExtra("email", "ann@mail.example"));
        // isgooglelogin is read with a true default, so this passes only if the flag was written
        // as false.
        assertFalse(prefs().getBoolean(P + "isgooglelogin", true));
        assertWentHome(signUp, "GOOGLE");
        assertEquals(userId, prefs().getInt(P + "userid", 0));
        assertTrue(prefs().getBoolean(P + "existinguser", false));
        // The interests stay 2, 4, 6: the returning user keeps the chosen set instead of getting
        // all six again.
        assertEquals(Arrays.asList(2, 4, 6), server.store().interestsOf(userId));
    }

    @Test
    public void guestWhoSignsUpKeepsTheGuestAccount() throws Exception {
        int guestId = server.store().guestSignUp().getJSONObject("datasets").getInt("userId");
        // as the skip option leaves a guest, who opens sign-up again from Home's drawer
        prefs().edit().putBoolean(P + "loggedin", true).putBoolean(P + "isskipped", true)
                .putBoolean(P + "wasuserguest", true).putInt(P + "userid", guestId).putInt(P + "lastuserid", guestId).apply();
        SignUpActivity signUp = launch(SignUpActivity.class);
        // Someone already in as a guest must not see the skip option.
        assertEquals(View.INVISIBLE, view(signUp, R.id.skip_login).getVisibility());
        view(signUp, R.id.facebook_login).performClick();
        answer(signUp, 64206, new Intent().putExtra("name", "Bo Ray").putExtra("email", "bo@mail.example")
                .putExtra("picture", "https://img.example/bo.png"));
        assertWentHome(signUp, "FACEBOOK");
        // The Facebook mail now maps to the guest's id, so signing up turns the guest account into
        // the real one and no second account is made.
        assertEquals(guestId, userIdOf("bo@mail.example"));
        assertEquals(guestId, prefs().getInt(P + "userid", 0));
        // Read with a true default, so isskipped must have been written false when the guest
        // signed up.
        assertFalse(prefs().getBoolean(P + "isskipped", true));
    }

    @Test
    public void signInWithoutAnAccountOrEmailGoesNowhere() throws Exception {
        SignUpActivity signUp = signUpScreen();
        view(signUp, R.id.google_login).performClick();
        // A Google result without an email must end in the loginfailed toast.
        answer(signUp, 101, new Intent().putExtra("displayName", "No Mail"));
        idle();
        assertEquals(app().getString(R.string.loginfailed), ShadowToast.getTextOfLatestToast());

        view(signUp, R.id.facebook_login).performClick();
        answer(signUp, 64206, new Intent().putExtra("id", "78").putExtra("name", "No Mail"));
        idle();
        // A Facebook profile without an email ends in the json_error toast instead, and the
        // current access token must be null afterwards.
        assertEquals(app().getString(R.string.json_error), ShadowToast.getTextOfLatestToast());
        assertNull(AccessToken.getCurrentAccessToken());
        assertFalse(prefs().getBoolean(P + "loggedin", false));
        // Neither failed attempt may log the user in or close the sign-up screen.
        assertFalse(signUp.isFinishing());
    }
}
