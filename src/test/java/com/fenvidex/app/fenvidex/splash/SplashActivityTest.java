/*
 * Covers three launch paths of SplashActivity: a new install stores six categories and then opens
 * sign up, a logged-in user goes to Home, and an outdated-app flag shows a dialog first, whose
 * negative button sets the flag back and goes on to sign up. Each test advances the clock with
 * idleFor past the splash delay before checking the started activity.
 */
package com.fenvidex.app.fenvidex.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;

import com.fenvidex.app.fenvidex.AppTest;
import com.fenvidex.app.fenvidex.account.signup.SignUpActivity;
import com.fenvidex.app.fenvidex.home.HomeActivity;
import com.fenvidex.app.fenvidex.model.source.databasemodel.CategoryModel;

import io.realm.RealmResults;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SplashActivityTest extends AppTest {

    @Test
    public void newInstallStoresCategoriesThenOpensSignUp() {
        SplashActivity splash = launch(SplashActivity.class);
        idle();
        RealmResults<CategoryModel> categories = app().providesRealmInstance().where(CategoryModel.class).findAll();
        // The categories are stored at once, but no activity has started yet.
        assertEquals(6, categories.size());
        assertNull(shadowOf(app()).peekNextStartedActivity());

        // The start of SignUpActivity needs a further second of clock time.
        idleFor(1000);
        assertNotNull(nextStarted(SignUpActivity.class));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loggedInUserGoesHome() {
        logIn(7);
        launch(SplashActivity.class);
        idleFor(1100);
        assertNotNull(nextStarted(HomeActivity.class));
    }

    @Test
    public void outdatedAppAsksFirstAndNotNowGoesOn() {
        // Stored as false, so the app counts as outdated before launch.
        prefs().edit().putBoolean(P + "isappuptodate", false).apply();
        launch(SplashActivity.class);
        idleFor(1100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // While the dialog shows, nothing has been started.
        assertNull(shadowOf(app()).peekNextStartedActivity());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Choosing not now stores the flag as true, so the dialog does not come back on the next
        // launch.
        assertTrue(prefs().getBoolean(P + "isappuptodate", false));
        assertNotNull(nextStarted(SignUpActivity.class));
        assertFalse(dialog.isShowing());
    }
}
