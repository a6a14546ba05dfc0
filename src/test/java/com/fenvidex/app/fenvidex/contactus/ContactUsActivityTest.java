/*
 * Checks that the drawer's contact item opens ContactUsActivity on top of Home, and that its back
 * arrow closes only that screen. A guest account is first signed up on the test server and logged
 * in, and Home is then launched as that user. The test clicks the contact item, advances the clock
 * and reads the next started screen's text.
 */
package com.fenvidex.app.fenvidex.contactus;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;

import com.fenvidex.app.fenvidex.AppTest;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.home.HomeActivity;

import org.junit.Test;

public class ContactUsActivityTest extends AppTest {

    @Test
    public void drawerOpensContactScreenAndBackReturnsToTheCaller() throws Exception {
        logIn(server.store().guestSignUp().getJSONObject("datasets").getInt("userId"));
        HomeActivity home = launch(HomeActivity.class);
        idle();
        ((NavigationView) view(home, R.id.nav_view)).getMenu().performIdentifierAction(R.id.contact_us, 0);
        idleFor(400);
        ContactUsActivity contact = next(ContactUsActivity.class);
        String shown = texts(contact.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Contact Us") && shown.contains("support@newsportal.example"));
        // Home must stay open so that closing the contact screen returns to it instead of
        // relaunching it.
        assertFalse(home.isFinishing());

        view(contact, R.id.appbar_back).performClick();
        // The back arrow finishes the contact screen alone; Home is left running.
        assertTrue(contact.isFinishing());
        assertFalse(home.isFinishing());
    }
}
