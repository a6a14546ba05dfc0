/*
 * Tests SigninActivity opened with the mail of a user stored on the test server. A wrong password
 * shows wrong_password and starts nothing. The right password hides the marker, starts Home over a
 * cleared task, and saves the logged-in flag, the name and the mail in preferences.
 */
package com.fenvidex.app.fenvidex.account.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fenvidex.app.fenvidex.AppTest;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.home.HomeActivity;

import org.json.JSONObject;
import org.junit.Test;

public class SigninActivityTest extends AppTest {

    @Test
    public void wrongPasswordIsMarkedAndTheRightOneSignsIn() throws Exception {
        server.store().signUp(new JSONObject().put("userEmail", "cy@mail.example")
                .put("userPassword", "c2VjcmV0MQ==").put("userName", "Cy Doe"));
        SigninActivity screen = launch(SigninActivity.class, new Intent(app(), SigninActivity.class)
                .putExtra(P + "useremail", "cy@mail.example"));
        EditText password = view(screen, R.id.user_password);

        // secret2 is not the password accepted further down, so the server's answer must be a
        // mismatch.
        password.setText("secret2");
        view(screen, R.id.signing_user).performClick();
        // The marker shows only after the server has answered, so the test waits for it rather
        // than checking at once.
        waitFor("answer", () -> view(screen, R.id.wrong_password).getVisibility() == View.VISIBLE);
        assertNull(shadowOf(app()).peekNextStartedActivity());

        password.setText("secret1");
        view(screen, R.id.signing_user).performClick();
        waitFor("home", screen::isFinishing);
        assertEquals(View.GONE, view(screen, R.id.wrong_password).getVisibility());
        // FLAG_ACTIVITY_CLEAR_TASK on Home's intent removes the sign-in screens from the task, so
        // Back from Home cannot return to them.
        assertTrue((nextStarted(HomeActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(prefs().getBoolean(P + "loggedin", false));
        assertEquals("Cy Doe", prefs().getString(P + "username", null));
        assertEquals("cy@mail.example", prefs().getString(P + "useremail", null));
    }
}
