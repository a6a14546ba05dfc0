/*
 * Drives the forgotten-password path from start to end. A user is stored on the test server,
 * SigninActivity is opened with that mail, and its forgot link leads to ForgotActivity. The code
 * request there must close the screen and hand ResetPasswordActivity the same mail and a six-digit
 * code. The test then calls the server store's reset directly to see that the request was recorded
 * for that mail.
 */
package com.fenvidex.app.fenvidex.account.forgot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.fenvidex.app.fenvidex.AppTest;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.account.reset.ResetPasswordActivity;
import com.fenvidex.app.fenvidex.account.signin.SigninActivity;

import org.json.JSONObject;
import org.junit.Test;

public class ForgotActivityTest extends AppTest {

    @Test
    public void codeIsRequestedThenResetOpens() throws Exception {
        server.store().signUp(new JSONObject().put("userEmail", "cy@mail.example")
                .put("userPassword", "c2VjcmV0MQ==").put("userName", "Cy Doe"));
        SigninActivity signIn = launch(SigninActivity.class, new Intent(app(), SigninActivity.class)
                .putExtra(P + "useremail", "cy@mail.example"));
        view(signIn, R.id.forgot_password).performClick();
        ForgotActivity screen = next(ForgotActivity.class);
        TextView email = view(screen, R.id.user_email);
        // The mail field is filled from the extra that SigninActivity passed along, not typed by
        // the test.
        assertEquals("cy@mail.example", email.getText().toString());

        view(screen, R.id.request_otp).performClick();
        waitFor("reset", screen::isFinishing);
        Intent reset = nextStarted(ResetPasswordActivity.class);
        assertEquals("cy@mail.example", reset.getStringExtra(P + "useremail"));
        int code = reset.getIntExtra(P + "otp", 0);
        // The code must have exactly six digits: 100000 is the smallest value allowed and 999999
        // the largest, so 42 or 1000000 would fail here.
        assertTrue(code >= 100000 && code <= 999999);
        // the server takes a new password only once a code was requested for the mail
        assertEquals(1, server.store().resetPassword(new JSONObject().put("userEmail", "cy@mail.example")
                .put("userPassword", "bmV3cGFzczE=")).getInt("success"));
    }
}
