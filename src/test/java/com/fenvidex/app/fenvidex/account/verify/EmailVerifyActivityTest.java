/*
 * Tests EmailVerifyActivity, opened from SignUpActivity's email option; verify types a mail and
 * taps verify. A malformed mail shows wrong_email and starts nothing. A mail the server knows
 * opens SigninActivity with that mail and stores its user id and existinguser. An unknown mail
 * opens SignupDataActivity and clears existinguser. The three checks run in order on one screen,
 * and each waits for the next started activity.
 */
package com.fenvidex.app.fenvidex.account.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fenvidex.app.fenvidex.AppTest;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.account.signin.SigninActivity;
import com.fenvidex.app.fenvidex.account.signup.SignUpActivity;
import com.fenvidex.app.fenvidex.account.signupdata.SignupDataActivity;

import org.json.JSONObject;
import org.junit.Test;

public class EmailVerifyActivityTest extends AppTest {

    private static void verify(EmailVerifyActivity screen, String email) {
        screen.<EditText>findViewById(R.id.user_email).setText(email);
        view(screen, R.id.verify).performClick();
    }

    @Test
    public void emailIsCheckedThenSignInOrSignUpOpens() throws Exception {
        int userId = server.store().signUp(new JSONObject().put("userEmail", "cy@mail.example")
                .put("userPassword", "c2VjcmV0MQ==").put("userName", "Cy Doe")).getJSONObject("datasets").getInt("userId");
        view(launch(SignUpActivity.class), R.id.email_login).performClick();
        EmailVerifyActivity screen = next(EmailVerifyActivity.class);

        // cy@mail has no domain suffix, so it must be marked wrong and no activity may start.
        verify(screen, "cy@mail");
        idle();
        assertEquals(View.VISIBLE, view(screen, R.id.wrong_email).getVisibility());
        assertNull(shadowOf(app()).peekNextStartedActivity());

        verify(screen, " cy@mail.example ");
        waitFor("sign-in", () -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(View.GONE, view(screen, R.id.wrong_email).getVisibility());
        Intent signIn = nextStarted(SigninActivity.class);
        assertEquals("cy@mail.example", signIn.getStringExtra(P + "useremail"));
        // The known user's id from the check is saved before sign-in opens.
        assertEquals(userId, prefs().getInt(P + "userid", 0));
        assertTrue(prefs().getBoolean(P + "existinguser", false));

        verify(screen, "dee@mail.example");
        waitFor("sign-up", () -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals("dee@mail.example", nextStarted(SignupDataActivity.class).getStringExtra(P + "useremail"));
        // existinguser is read with a true default, so it must have been written false for the
        // unknown mail.
        assertFalse(prefs().getBoolean(P + "existinguser", true));
    }
}
