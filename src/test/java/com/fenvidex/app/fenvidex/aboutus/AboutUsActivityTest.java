/*
 * Checks that choosing About Us in Home's navigation drawer opens AboutUsActivity, whose visible
 * text starts with the title, the version line and the first words of the description.
 */
package com.fenvidex.app.fenvidex.aboutus;

import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;

import com.fenvidex.app.fenvidex.AppTest;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.home.HomeActivity;

import org.junit.Test;

public class AboutUsActivityTest extends AppTest {

    @Test
    public void drawerAboutUsShowsVersionAndText() throws Exception {
        logIn(7);
        final NavigationView drawer = view(launch(HomeActivity.class), R.id.nav_view);
        // The item is looked up in the menu before it is triggered, because
        // performIdentifierAction does nothing for an id the menu does not hold yet.
        waitFor("the drawer's footer", () -> drawer.getMenu().findItem(R.id.about_us) != null);
        drawer.getMenu().performIdentifierAction(R.id.about_us, 0);
        idleFor(400);

        AboutUsActivity about = next(AboutUsActivity.class);
        assertTrue(texts(about.getWindow().getDecorView()).startsWith("About Us\nV1.0\nNews and videos in one place. This reader"));
    }
}
