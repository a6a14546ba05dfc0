/*
 * Shows the user's bookmarked posts in a pull-to-refresh list that pages as it scrolls, inside a
 * screen with a navigation drawer, and serves as the view side of the bookmark presenter contract.
 * onCreate binds views, reads the user id and profile details from shared preferences, builds the
 * injection graph, and wires up the adapter, the scroll pager, the refresh listener and a local
 * broadcast receiver that keeps bookmark flags in step. setPresenter stores the presenter and
 * starts loading categories and bookmarks, from the network or from cache depending on the
 * "newbookmark" preference. The presenter answers through showFeeds, isLastPage, isLoading,
 * setLoadingIndicator, setNoBookmarks and addCategoryMenu, and the scroll listener reads
 * mLastPostAt, isLoading and isLastPage to decide when to ask for the next page.
 */
package com.fenvidex.app.fenvidex.bookmark;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.aboutus.AboutUsActivity;
import com.fenvidex.app.fenvidex.account.signup.SignUpActivity;
import com.fenvidex.app.fenvidex.category.CategoryActivity;
import com.fenvidex.app.fenvidex.common.BookmarkListener;
import com.fenvidex.app.fenvidex.common.FeedInitiater;
import com.fenvidex.app.fenvidex.common.FeedsAdapter;
import com.fenvidex.app.fenvidex.common.SubMenuItem;
import com.fenvidex.app.fenvidex.common.WrapContentLinearLayoutManager;
import com.fenvidex.app.fenvidex.contactus.ContactUsActivity;
import com.fenvidex.app.fenvidex.home.HomeActivity;
import com.fenvidex.app.fenvidex.model.Feed;
import com.fenvidex.app.fenvidex.postdetails.PostDetailsActivity;
import com.fenvidex.app.fenvidex.profile.ProfileActivity;
import com.fenvidex.app.fenvidex.search.SearchActivity;
import com.fenvidex.app.fenvidex.util.UtilsFunctions;
import com.fenvidex.app.fenvidex.videos.VideosActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BookmarkActivity extends AppCompatActivity implements View.OnClickListener, BookmarkContract.View, BookmarkListener {

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.feeds)
    RecyclerView mFeeds;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Kept as a field because the scroll listener reads the item count, child count and first
     * visible position from it.
     */
    private WrapContentLinearLayoutManager mLayoutManager;
    private FeedsAdapter mFeedsAdapter;

    @BindView(R.id.appbar_title)
    TextView mAppBarTitle;

    @BindView(R.id.nav_view)
    NavigationView navigationView;

    /**
     * Set only through the isLoading callback, so the scroll listener does not start a second page
     * request while one is pending.
     */
    private boolean isLoading = false;
    /**
     * Set by the isLastPage callback and cleared on pull-to-refresh; while true, scrolling asks
     * for no more pages.
     */
    private boolean isLastPage = false;

    /**
     * Post date of the last feed shown, used as the paging cursor; showFeeds updates it only when
     * it gets a non-empty list, so it otherwise keeps its previous value.
     */
    private int mLastPostAt = 0;
    /**
     * Read from preferences in onCreate and 0 when no id is stored; every presenter call in this
     * class passes it on.
     */
    private int mUserId = 0;
    private BroadcastReceiver mBookmarkreceiver;
    private SharedPreferences mSharedPreferences;
    /**
     * Assigned only in setPresenter, so the refresh, scroll, onStop, bookmark and logout paths all
     * depend on setPresenter having run first.
     */
    private BookmarkContract.Presenter mPresenter;
    @Inject
    BookmarkPresenter mBookmarkPresenter;

    @BindView(R.id.no_bookmark)
    RelativeLayout mNoBookmark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);
        ButterKnife.bind(this);

        UtilsFunctions.trackScreenView("BookmarkActivity", this);

        mSharedPreferences = FenvidexApplication.getInstance().provideSharedPreferences();
        mAppBarTitle.setText("Bookmarks");
        // Read once per creation, so a user id changed later in preferences is not seen until the
        // activity is recreated.
        mUserId = mSharedPreferences.getInt("com.fenvidex.app.fenvidex.userid", 0);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.setStatusBarBackground(R.color.colorPrimaryDark);

        // The drawer header and item handling are wired only when the navigation view is present.
        if (navigationView != null) {
            setupDrawerContent(navigationView);
        }

        //Creating object of presenter and injecting dependencies
        DaggerBookmarkPresenterComponent.builder().
                localDataSourceComponent(FenvidexApplication.getInstance().providesLocalDataSource()).
                remoteDataSourceComponent(FenvidexApplication.getInstance().providesRemoteDataSource()).
                bookmarkViewModule(new BookmarkViewModule(this)).
                build().
                inject(this);

        //Setting up RecyclerView adapter and other variables
        mFeedsAdapter = new FeedsAdapter(new ArrayList<Feed>(0), FenvidexApplication.getInstance().windowWidth(), this);
        mLayoutManager = new WrapContentLinearLayoutManager(this);
        mFeeds.setLayoutManager(mLayoutManager);
        mFeeds.setAdapter(mFeedsAdapter);

        // A tap opens post details with the post's id, date, image URL, title and the FEEDS
        // initiater, then logs a read event under the post title.
        mFeedsAdapter.setOnItemClickListener(new FeedsAdapter.SetOnItemClickListener() {
            @Override
            public void OnItemClick(View view, Feed model) {
                Intent intent = new Intent(getApplicationContext(), PostDetailsActivity.class);
                intent.putExtra("com.fenvidex.app.fenvidex.postid", model.getmPostId());
                intent.putExtra("com.fenvidex.app.fenvidex.postdate", model.getmPostDate());
                intent.putExtra("com.fenvidex.app.fenvidex.postfeaturedimage", model.getmPostImgUrl());
                intent.putExtra("com.fenvidex.app.fenvidex.posttitle", model.getmPostTitle());
                intent.putExtra("com.fenvidex.app.fenvidex.feedinitiater", FeedInitiater.FEEDS);
                startActivity(intent);
                UtilsFunctions.trackEvent("News Reads", "Bookmark Feeds", model.getmPostTitle());
            }
        });

        // listerOnScroll is initialised with the instance fields, so it already exists when
        // onCreate attaches it.
        mFeeds.addOnScrollListener(listerOnScroll);

        // Updates the bookmark flag of the matching post in the adapter; an intent without these
        // extras falls back to post id 0 and false.
        mBookmarkreceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //Sync Bookmark status to adapter
                mFeedsAdapter.updateBookmarkedPost(intent.getIntExtra("com.fenvidex.app.fenvidex.postid", 0), intent.getBooleanExtra("com.fenvidex.app.fenvidex.isbookmarked", false));
            }
        };

        // Registered on the app-wide LocalBroadcastManager, not tied to this activity's lifetime,
        // so it has to be unregistered explicitly (see onDestroy).
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(
                mBookmarkreceiver,
                new IntentFilter("com.fenvidex.app.fenvidex.bookmarked"));

        //Setting up swipe refresh layout
        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, R.color.colorAccent), ContextCompat.getColor(this, R.color.colorPrimaryDark));
        // Pull-to-refresh clears the last-page state in both the activity and the adapter so
        // paging can resume after the reload.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isLastPage = false;
                mFeedsAdapter.resetBookmarkedposition();
                mFeedsAdapter.isLastPage(false);
                // Refetches the first page (loadMore false, isResume true, cursor 0) only when the
                // newbookmark flag is set; otherwise it just stops the spinner and the list stays
                // as it is.
                if (mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.newbookmark", false))
                    mPresenter.loadFeedsByBookmarks(false, mUserId, true, 0);
                else setLoadingIndicator(false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the search and menu buttons are handled here; clicks on views with any other id do
        // nothing.
        switch (view.getId()) {
            case R.id.appbar_search:
                Intent searchIntent = new Intent(this, SearchActivity.class);
                startActivity(searchIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case R.id.appbar_menu:
                mDrawerLayout.openDrawer(Gravity.START);
                break;
        }

    }

    /**
     * Setup Navigation drawer
     *
     * @param navigationView - navigation drawer
     */
    private void setupDrawerContent(NavigationView navigationView) {
        // Uses the first header view; name and email come from preferences and are empty when not
        // stored.
        View headerView = navigationView.getHeaderView(0);
        ImageView userImage = (ImageView) headerView.findViewById(R.id.user_image);
        TextView userName = (TextView) headerView.findViewById(R.id.user_name);
        TextView userEmail = (TextView) headerView.findViewById(R.id.user_email);
        LinearLayout userInfo = (LinearLayout) headerView.findViewById(R.id.user_info);
        TextView signUpUser = (TextView) headerView.findViewById(R.id.sign_up_user);

        userEmail.setText(mSharedPreferences.getString("com.fenvidex.app.fenvidex.useremail", ""));
        userName.setText(mSharedPreferences.getString("com.fenvidex.app.fenvidex.username", ""));

        // When the isskipped flag is set, the header hides the user details and shows the sign-up
        // prompt instead, and a tap on the header goes to sign-up rather than to the profile.
        if (mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.isskipped", false)) {
            userInfo.setVisibility(View.GONE);
            signUpUser.setVisibility(View.VISIBLE);
        } else {
            userInfo.setVisibility(View.VISIBLE);
            signUpUser.setVisibility(View.GONE);
        }

        if (mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.isskipped", false)) {
            Glide.with(this).load(R.drawable.image_default_profile_picture).into(userImage);
        } else {
            // Loads the stored profile photo URL and falls back to the default picture if the load
            // fails.
            Glide.with(this).load(mSharedPreferences.getString("com.fenvidex.app.fenvidex.userprofilephoto", "")).
                    fitCenter().error(R.drawable.image_default_profile_picture).into(userImage);
        }

        //On header click action
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Closing drawer on item click
                mDrawerLayout.closeDrawers();
                if (mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.isskipped", false)) {
                    Intent intent = new Intent(getApplicationContext(), SignUpActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
                    startActivity(intent);
                }
            }
        });
        navigationView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {

                    @Override
                    public boolean onNavigationItemSelected(final MenuItem menuItem) {
                        //Slight delay on menu item click action
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                switch (menuItem.getItemId()) {
                                    // Home, videos and category targets finish this activity;
                                    // about and contact are opened on top of it, so back returns
                                    // here.
                                    case R.id.nav_home:
                                        Intent homeIntent = new Intent(BookmarkActivity.this, HomeActivity.class);
                                        startActivity(homeIntent);
                                        finish();
                                        break;
                                    case R.id.nav_videos:
                                        Intent videosIntent = new Intent(BookmarkActivity.this,
                                                VideosActivity.class);
                                        startActivity(videosIntent);
                                        finish();
                                        break;
                                    // Nothing happens for this item because this screen is already
                                    // shown.
                                    case R.id.nav_bookmarks:
                                        break;
                                    case R.id.about_us:
                                        Intent aboutintent = new Intent(BookmarkActivity.this, AboutUsActivity.class);
                                        startActivity(aboutintent);
                                        break;
                                    case R.id.contact_us:
                                        Intent contactIntent = new Intent(BookmarkActivity.this, ContactUsActivity.class);
                                        startActivity(contactIntent);
                                        break;
                                    case R.id.logout:
                                        logoutUser();
                                        break;
                                    // Category items are added at run time with server ids, so
                                    // they fall through to here. The id and title are passed on as the
                                    // category id and name.
                                    default:
                                        String categoryName = String.valueOf(menuItem.getTitle());
                                        Intent intent = new Intent(BookmarkActivity.this,
                                                CategoryActivity.class);
                                        intent.putExtra("com.fenvidex.app.fenvidex.categoryid", menuItem.getItemId());
                                        intent.putExtra("com.fenvidex.app.fenvidex.category", categoryName);
                                        startActivity(intent);
                                        finish();
                                        break;
                                }
                            }
                        }, 400);
                        // Returning true keeps the tapped item shown as selected.
                        menuItem.setChecked(true);
                        //Closing drawer on item click
                        mDrawerLayout.closeDrawers();
                        return true;
                    }
                });
    }

    /**
     * Refresh SwipeRefreshLayout
     *
     * @param active
     */
    @Override
    public void setLoadingIndicator(final boolean active) {
        // Posting to the layout runs setRefreshing on the UI thread, so the presenter can call
        // this from any thread.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(active);
            }
        });
    }

    /**
     * Load  bookmarks to RecyclerView
     *
     * @param feeds - bookmarks
     */
    @Override
    public void showFeeds(ArrayList<Feed> feeds) {
        // An empty list leaves mLastPostAt unchanged. For example, feeds with post dates 900, 850
        // and 800 set mLastPostAt to 800, and the next page request passes 800 as its cursor.
        if (feeds.size() != 0) {
            mLastPostAt = feeds.get(feeds.size() - 1).getmPostDate();
        }
        // The adapter is switched to compact mode before it receives the new data.
        mFeedsAdapter.isCompact(true);
        mFeedsAdapter.refreshData(feeds);
    }

    @Override
    public void showMessage(int stringId, int length) {
        Toast.makeText(getApplicationContext(), stringId, length).show();
    }

    /**
     * Mark the response for pagination
     *
     * @param lastPage - if response is paginated or not
     */
    @Override
    public void isLastPage(boolean lastPage) {
        // The flag is stored for the scroll check and also passed to the adapter.
        isLastPage = lastPage;
        mFeedsAdapter.isCompact(true);
        mFeedsAdapter.isLastPage(lastPage);
    }

    /**
     * Marks the status of Loading network response
     *
     * @param load - response loading status
     */
    @Override
    public void isLoading(boolean load) {
        isLoading = load;
    }

    private RecyclerView.OnScrollListener listerOnScroll = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        /**
         * check if can fetch more feeds
         * @param recyclerView
         * @param dx
         * @param dy
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Example: with 12 items, 5 children attached and first visible position 6, 5 + 6 = 11
            // is at least 12 - 2, so the next page is requested. Lists with fewer than 10 items
            // never page, and a position of -1 (nothing visible) is excluded.
            int totalItemCount = mLayoutManager.getItemCount();
            int lastVisibleItems = mLayoutManager.getChildCount();
            int currentPosition = mLayoutManager.findFirstVisibleItemPosition();
            if (!isLoading && !isLastPage && (lastVisibleItems + currentPosition) >= (totalItemCount - 2) && currentPosition >= 0 && totalItemCount >= 10) {
                // The next page is requested (loadMore true, isResume false, cursor mLastPostAt)
                // only while the newbookmark flag is set.
                if (mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.newbookmark", false))
                    mPresenter.loadFeedsByBookmarks(true, mUserId, false, mLastPostAt);
            }

        }
    };

    /**
     * Add the category menu items in the navigation drawer
     *
     * @param subMenuItems - category menu items
     */
    @Override
    public void addCategoryMenu(ArrayList<SubMenuItem> subMenuItems) {

        // Marks the bookmarks entry as current, gives it its selected icon and makes the header
        // group single-choice.
        Menu menu = navigationView.getMenu();
        menu.findItem(R.id.nav_bookmarks).setChecked(true);
        menu.findItem(R.id.nav_bookmarks).setIcon(R.drawable.ic_nav_bookmarks_selected);
        menu.setGroupCheckable(R.id.nav_header, true, true);
        // Each category item uses its server id as its menu item id, and the drawer's default
        // branch later reads that id back as the category id.
        SubMenu categoriesDrawer = menu.addSubMenu("CATEGORIES");
        for (int i = 0; i < subMenuItems.size(); i++) {
            categoriesDrawer.add(R.id.nav_category_body, subMenuItems.get(i).getmSubItemId(), Menu.NONE, subMenuItems.get(i).getmSubItem());
        }

        categoriesDrawer.setGroupCheckable(R.id.nav_category_body, true, true);

        //Refresh the drawer's list so the new items are shown
        int navItemSize = navigationView.getChildCount();
        for (int i = 0; i < navItemSize; i++) {
            View child = navigationView.getChildAt(i);
            if (child != null) {
                if (child instanceof ListView) {
                    ListView lv = ((ListView) child);
                    ((BaseAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                }
            }
        }

        // Footer items go in after the categories with orders 100, 200 and 300, and their ids
        // match the switch cases in the drawer listener; logout is added only for users without
        // the isskipped flag.
        menu.add(R.id.nav_footer, R.id.about_us, 100, R.string.nav_about);
        menu.add(R.id.nav_footer, R.id.contact_us, 200, R.string.nav_contact);
        if (!mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.isskipped", false)) {
            menu.add(R.id.nav_footer, R.id.logout, 300, R.string.nav_logout);
        }

        // Styling runs last so that the categories and footer items added above are styled too.
        applyCustomTypeNavItems(menu);
    }

    /**
     * customizing each menu item
     *
     * @param m - menu
     */
    private void applyCustomTypeNavItems(Menu m) {
        // Top-level items at indexes 0 to 2 get bold 15sp text in solid dark grey. The others get
        // regular 14sp text, where the eight-digit colour adds an alpha channel to the same grey.
        // Submenu items get regular 16sp text. Every title set creates a new Typeface from the
        // assets.
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);

            if (mi.hasSubMenu()) {
                SubMenu subMenu = mi.getSubMenu();
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    subMenuItem.setTitle(UtilsFunctions.applyFontToMenuItem("" + subMenuItem.getTitle(), Color.parseColor("#222222"), getResources().getDimension(R.dimen.size_sixteen_sp), Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf")));
                }
            }

            if (i < 3) {
                mi.setTitle(UtilsFunctions.applyFontToMenuItem("" + mi.getTitle(), Color.parseColor("#222222"), getResources().getDimension(R.dimen.size_fifteen_sp), Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf")));
            } else {
                mi.setTitle(UtilsFunctions.applyFontToMenuItem("" + mi.getTitle(), Color.parseColor("#99222222"), getResources().getDimension(R.dimen.size_forteen_sp), Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf")));
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the application-wide manager would
        // keep a reference to this activity.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBookmarkreceiver);
    }

    /**
     * Setting up no bookmark placeholder
     *
     * @param isBookmarked
     */
    @Override
    public void setNoBookmarks(final boolean isBookmarked) {
        // Runs on the UI thread so the presenter can call it from any thread; true hides the empty
        // placeholder and false shows it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isBookmarked)
                    mNoBookmark.setVisibility(View.GONE);
                else mNoBookmark.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Setting up presenter and loading categories and bookmarks
     *
     * @param presenter
     */
    @Override
    public void setPresenter(BookmarkContract.Presenter presenter) {
        // Categories load first. With the newbookmark flag set, the first page is fetched
        // (loadMore false, isResume false, cursor 0); otherwise the cached bookmarks for this user
        // are shown.
        this.mPresenter = presenter;
        mPresenter.loadCategories();
        if (mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.newbookmark", false)) {
            mPresenter.loadFeedsByBookmarks(false, mUserId, false, 0);
        } else {
            mPresenter.loadBookmarksFromCache(mUserId);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending presenter requests are cancelled every time the activity stops.
        mPresenter.cancelRequests();
    }

    @Override
    public void postBookmark(Feed model, boolean isBookmarked) {
        // Called by the adapter through BookmarkListener; forwards the toggle together with the
        // stored user id.
        mPresenter.userBookmark(mUserId, model.getmPostId(), isBookmarked);
    }

    private void logoutUser() {
        // The dialog cannot be dismissed from outside. "Okay" clears the stored login, resets the
        // session, invalidates the cache, opens sign-up and finishes this screen; "Cancel" only
        // closes the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(
                BookmarkActivity.this).setCancelable(false).setPositiveButton("Okay",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        UtilsFunctions.logoutUser(mSharedPreferences);
                        mPresenter.resetSession();
                        mPresenter.invalidateCache();
                        Intent intent = new Intent(BookmarkActivity.this, SignUpActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setMessage(getResources().getString(R.string.logout_message)).create();
        alertDialog.show();
    }
}
