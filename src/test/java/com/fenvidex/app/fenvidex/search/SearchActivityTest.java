/*
 * Drives SearchActivity through typed queries: results arrive in pages of 10, the next page loads
 * on scrolling, queries under three letters are not sent, an unmatched word shows the no-results
 * note, and an empty next page ends paging. The result counts are read straight from the
 * FeedsAdapter, and each typed query is followed by an idle pause before results are awaited.
 */
package com.fenvidex.app.fenvidex.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fenvidex.app.fenvidex.AppTest;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.common.FeedsAdapter;
import com.fenvidex.app.fenvidex.home.HomeActivity;
import com.fenvidex.app.fenvidex.networkhandler.RestapiCall;

import org.junit.Test;

public class SearchActivityTest extends AppTest {

    @Test
    public void wordFindsPostsThatPageThenClearAndBack() throws Exception {
        // Logs in as a guest that has a user id on the test server.
        logIn(server.store().guestSignUp().getJSONObject("datasets").getInt("userId"));
        HomeActivity home = launch(HomeActivity.class);
        view(home, R.id.appbar_search).performClick();
        SearchActivity search = next(SearchActivity.class);
        final RecyclerView results = view(search, R.id.search_results);
        final FeedsAdapter adapter = (FeedsAdapter) results.getAdapter();

        // "year" is in 17 of the served posts: a page of 10, then 7 more on scrolling.
        ((EditText) view(search, R.id.search_query)).setText("year");
        // Advances the main looper 1200 ms before the results are awaited; the same pause follows
        // every typed query.
        idleFor(1200);
        waitFor("the first page", () -> adapter.getFeeds().size() == 10);
        assertTrue(texts(results).contains(adapter.getFeeds().get(0).getmPostTitle()));
        // The large scroll reaches the end of the list, which requests the next page.
        results.scrollBy(0, 100000);
        waitFor("the second page", () -> adapter.getFeeds().size() == 17);

        view(search, R.id.appbar_clear).performClick();
        // Clearing empties the adapter and the query, and hides the clear button.
        assertEquals(0, adapter.getItemCount());
        assertEquals("", ((EditText) view(search, R.id.search_query)).getText().toString());
        assertEquals(View.GONE, view(search, R.id.appbar_clear).getVisibility());

        view(search, R.id.appbar_back).performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void shortQueryIsNotSentAndUnmatchedWordShowsNoResults() throws Exception {
        SearchActivity search = launch(SearchActivity.class);
        EditText query = view(search, R.id.search_query);
        final View noResults = view(search, R.id.no_search_result);

        // "ye" would match posts, but fewer than 3 letters are not searched.
        query.setText("ye");
        idleFor(1200);
        // Not refreshing and no items, so no search was started for "ye".
        assertFalse(((SwipeRefreshLayout) view(search, R.id.refresh_layout)).isRefreshing());
        assertEquals(0, ((RecyclerView) view(search, R.id.search_results)).getAdapter().getItemCount());
        // The clear button shows once there is any text, even text too short to search.
        assertEquals(View.VISIBLE, view(search, R.id.appbar_clear).getVisibility());

        query.setText("zeppelin");
        idleFor(1200);
        waitFor("the no-results note", () -> noResults.getVisibility() == View.VISIBLE);
    }

    @Test
    public void emptyNextPageEndsPagingWithTheResultsInView() throws Exception {
        SearchActivity search = launch(SearchActivity.class);
        final RecyclerView results = view(search, R.id.search_results);
        final FeedsAdapter adapter = (FeedsAdapter) results.getAdapter();
        // A one-element array, so the listener's lambda can increment it.
        final int[] searches = {0};
        // Counts finished requests whose URL ends in /searchpost/; a count of 2 means the first
        // page plus the empty second page.
        RestapiCall.getInstance(app()).getRequestQueue().addRequestFinishedListener(
                request -> searches[0] += request.getUrl().endsWith("/searchpost/") ? 1 : 0);

        // "new" is in exactly 10 of the served posts: a full page, then an empty one.
        ((EditText) view(search, R.id.search_query)).setText("new");
        idleFor(1200);
        waitFor("the first page", () -> adapter.getFeeds().size() == 10);
        results.scrollBy(0, 100000);
        waitFor("the empty next page", () -> searches[0] == 2);
        idle();
        // The empty page neither shows the no-results note nor drops the 10 results already shown.
        assertEquals(View.GONE, view(search, R.id.no_search_result).getVisibility());
        assertEquals(10, adapter.getFeeds().size());
    }
}
