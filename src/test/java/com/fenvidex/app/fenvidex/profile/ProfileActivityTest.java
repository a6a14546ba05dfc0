/*
 * Checks the interest chips on the profile screen. userWithInterests creates a server user with
 * the given category interests, logs in and stores the count in prefs. chips renders the view tree
 * as one string with the selected chips starred, tap clicks a chip by its label, and
 * storedInterests counts the matching Realm rows. The tests check the server, Realm, the FCM topic
 * logs and the rule that keeps at least three interests.
 */
package com.fenvidex.app.fenvidex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvidex.app.fenvidex.AppTest;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.home.HomeActivity;
import com.fenvidex.app.fenvidex.model.source.databasemodel.CategoryModel;
import com.fenvidex.app.fenvidex.model.source.databasemodel.UserInterestModel;
import com.fenvidex.app.fenvidex.model.source.local.LocalDataSource;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ProfileActivityTest extends AppTest {

    /**
     * For example, userWithInterests(1, 2, 3) makes three addInterest calls and stores
     * interestscount as 3.
     */
    private int userWithInterests(int... categoryIds) throws Exception {
        int userId = server.store().signUp(new JSONObject().put("userEmail", "ann@mail.example")
                .put("userPassword", "Google").put("userName", "Ann")).getJSONObject("datasets").getInt("userId");
        for (int categoryId : categoryIds) {
            server.store().addInterest(new JSONObject().put("userId", userId).put("categoryId", categoryId).put("isInterested", true));
        }
        logIn(userId);
        prefs().edit().putInt(P + "interestscount", categoryIds.length).apply();
        return userId;
    }

    /** The chips on screen, the selected ones marked with a star. */
    private static String chips(View view) {
        // Base case: an interest_name text is marked selected when its sibling add_interest image
        // shows ic_checked; for example, "Technology* " is selected and "Sports " is not.
        if (view.getId() == R.id.interest_name) {
            ImageView mark = ((View) view.getParent()).findViewById(R.id.add_interest);
            return ((TextView) view).getText() + (drawableOf(mark) == R.drawable.ic_checked ? "* " : " ");
        }
        StringBuilder out = new StringBuilder();
        // Depth-first in child order, so the string follows layout order; leaves other than
        // interest_name add nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(chips(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    private static void tap(View view, String chip) {
        // The click goes to the label's great-grandparent, the chip's clickable root. The search
        // goes on after a match, so every label with that text is clicked.
        if (view instanceof TextView && chip.equals(((TextView) view).getText().toString())) {
            ((View) view.getParent().getParent().getParent()).performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            tap(((ViewGroup) view).getChildAt(i), chip);
        }
    }

    private int storedInterests(int userId, int categoryId) {
        return app().providesRealmInstance().where(UserInterestModel.class).equalTo("userId", userId)
                .equalTo("categoryId", categoryId).findAll().size();
    }

    @Test
    public void drawerHeaderOpensProfileWhereChipsChangeInterests() throws Exception {
        final int userId = userWithInterests(1, 2, 3);
        HomeActivity home = launch(HomeActivity.class);
        ((NavigationView) view(home, R.id.nav_view)).getHeaderView(0).performClick();
        final ProfileActivity profile = next(ProfileActivity.class);
        final View container = view(profile, R.id.container_view);

        // The expected string lists the categories as ids 1 to 6 in order, so 1 to 3 are
        // Technology, Science and Business, and Sports is 4.
        waitFor("the user's interests as chips", () -> chips(container)
                .equals("Technology* Science* Business* Sports Health Travel "));
        assertTrue(texts(profile.getWindow().getDecorView()).startsWith("Profile\nTest User\ntest@mail.example\n"));
        assertEquals(1, storedInterests(userId, 3));

        tap(container, "Sports");
        // Adding needs both copies: category 4 on the server and one Realm row.
        waitFor("Sports added", () -> server.store().interestsOf(userId).contains(4) && storedInterests(userId, 4) == 1);
        tap(container, "Technology");
        waitFor("Technology removed", () -> !server.store().interestsOf(userId).contains(1) && storedInterests(userId, 1) == 0);
        assertEquals("Technology Science* Business* Sports* Health Travel ", chips(container));
        // The FCM topic is the category name in lower case.
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").toString().contains("Subscribed to /topics/sports"));
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").toString().contains("Unsubscribed from /topics/technology"));

        // Three are kept: the fourth removal is refused.
        tap(container, "Science");
        idle();
        assertEquals("Technology Science* Business* Sports* Health Travel ", chips(container));
        // The server still holds 2, 3 and 4, and the count in prefs stays at 3.
        assertEquals(Arrays.asList(2, 3, 4), server.store().interestsOf(userId));
        assertEquals(3, prefs().getInt(P + "interestscount", 0));
    }

    @Test
    public void storedInterestsComeBeforeTheServers() throws Exception {
        // The server has interests 1 to 3, while Realm holds 4 to 6 for the same user.
        int userId = userWithInterests(1, 2, 3);
        for (int categoryId = 4; categoryId <= 6; categoryId++) {
            new LocalDataSource().addInterestedCategory(userId, categoryId);
        }
        launch(HomeActivity.class);
        // Launching Home stores the six categories; the profile is opened only after that, so
        // every chip exists.
        waitFor("the categories stored", () -> app().providesRealmInstance().where(CategoryModel.class).findAll().size() == 6);
        final View container = view(launch(ProfileActivity.class), R.id.container_view);
        // Only 4 to 6 are starred, so the stored interests are used, not the server's.
        waitFor("the stored interests as chips", () -> chips(container)
                .equals("Technology Science Business Sports* Health* Travel* "));
    }
}
