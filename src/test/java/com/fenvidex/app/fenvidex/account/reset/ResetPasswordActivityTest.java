/*
 * Tests ResetPasswordActivity, which is reached with a mail and the code 123456 that the test
 * server already holds for that mail. Each test fills the code and password fields through enter,
 * taps register_user and checks what the screen shows. A code that does not match shows wrong_otp,
 * and a five-character password shows least_password in the wrong-text color. On success Home
 * starts over a cleared task and the login is saved in preferences. The last test checks that the
 * password field's input type follows the show_password toggle when focus moves.
 */
package com.fenvidex.app.fenvidex.account.reset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvidex.app.fenvidex.AppTest;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.home.HomeActivity;

import org.json.JSONObject;
import org.junit.Test;

public class ResetPasswordActivityTest extends AppTest {

    /** A known user asked for code 123456 on ForgotActivity, which opens this screen. */
    private ResetPasswordActivity resetScreen() throws Exception {
        server.store().signUp(new JSONObject().put("userEmail", "cy@mail.example")
                .put("userPassword", "c2VjcmV0MQ==").put("userName", "Cy Doe"));
        server.store().requestOtp(new JSONObject().put("userEmail", "cy@mail.example").put("otp", 123456));
        return launch(ResetPasswordActivity.class, new Intent(app(), ResetPasswordActivity.class)
                .putExtra(P + "useremail", "cy@mail.example").putExtra(P + "otp", 123456));
    }

    /**
     * The code goes into the field with id user_name, which holds the code on this screen;
     * register_user submits both fields.
     */
    private static void enter(ResetPasswordActivity screen, String code, String password) {
        screen.<EditText>findViewById(R.id.user_name).setText(code);
        screen.<EditText>findViewById(R.id.user_password).setText(password);
        screen.findViewById(R.id.register_user).performClick();
    }

    @Test
    public void wrongCodeIsMarkedAndTheRightOneSetsThePassword() throws Exception {
        ResetPasswordActivity screen = resetScreen();

        // 123465 swaps the last two digits of the expected 123456, so it has the right length and
        // digits but does not match.
        enter(screen, "123465", "newpass1");
        idle();
        assertEquals(View.VISIBLE, view(screen, R.id.wrong_otp).getVisibility());
        // A wrong code must not start any activity; a null from peekNextStartedActivity shows the
        // screen stayed where it was.
        assertNull(shadowOf(app()).peekNextStartedActivity());

        enter(screen, "123456", "newpass1");
        waitFor("home", screen::isFinishing);
        // The wrong-code marker left by the first attempt must be hidden again once the right code
        // is accepted.
        assertEquals(View.GONE, view(screen, R.id.wrong_otp).getVisibility());
        assertTrue((nextStarted(HomeActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The server store reports passwordMatched for the new password, which shows the reset was
        // saved on the server.
        assertTrue(server.store().login(new JSONObject().put("userEmail", "cy@mail.example")
                .put("userPassword", "bmV3cGFzczE=")).getJSONObject("datasets").getBoolean("passwordMatched"));
        assertTrue(prefs().getBoolean(P + "loggedin", false));
        assertEquals("Cy Doe", prefs().getString(P + "username", null));
        assertEquals("cy@mail.example", prefs().getString(P + "useremail", null));
    }

    @Test
    public void shortPasswordIsMarkedUntilALongEnoughOneIsSent() throws Exception {
        ResetPasswordActivity screen = resetScreen();
        TextView note = view(screen, R.id.least_password);

        // abc12 has five characters, one fewer than abc123, so only this first attempt may turn
        // the note to the wrong-text color.
        enter(screen, "123456", "abc12");
        assertEquals(View.VISIBLE, note.getVisibility());
        assertEquals(ContextCompat.getColor(app(), R.color.wrongtext), note.getCurrentTextColor());

        enter(screen, "123456", "abc123");
        // After an accepted password the note returns to the hint color and the underline to its
        // normal color, so both must be reset.
        assertEquals(ContextCompat.getColor(app(), R.color.hintcolor), note.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(app(), R.color.edittext_bottom_color),
                ((ColorDrawable) view(screen, R.id.password_underline).getBackground()).getColor());
        // The code was right on both tries, so the second try goes on to Home and the screen
        // finishes.
        waitFor("home", screen::isFinishing);
    }

    @Test
    public void passwordStaysAsTheEyeShowsItWhenFocusMoves() throws Exception {
        ResetPasswordActivity screen = resetScreen();
        EditText password = view(screen, R.id.user_password);
        // Focus enters the password field and then moves to the code field; with the eye not
        // pressed, the field must keep the hidden-text input type.
        password.requestFocus();
        password.setText("newpass1");
        view(screen, R.id.user_name).requestFocus();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());

        // Once the eye is clicked the field must show plain text, and moving focus back into it
        // must not switch it back to hidden.
        view(screen, R.id.show_password).performClick();
        password.requestFocus();
        assertEquals(InputType.TYPE_CLASS_TEXT, password.getInputType());
    }
}
