/*
 * Runs the home screen: a paged list of posts and videos, a horizontal row of trending tags, and a
 * navigation drawer with user info and categories. HomePresenter is created through Dagger only
 * after this user's personalization flag is stored; until then a message and spinner show while
 * UserDataService runs, and a local broadcast later triggers the injection. The presenter reports
 * back through the HomeContract.View methods, pushing lists, loading state and last-page state.
 * The scroll listener and pull-to-refresh read that state and the stored post dates to ask for
 * older or newer posts. Local broadcasts keep bookmark state in the list in step with other
 * screens.
 */
package com.fenvidex.app.fenvidex.home;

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
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.aboutus.AboutUsActivity;
import com.fenvidex.app.fenvidex.account.signup.SignUpActivity;
import com.fenvidex.app.fenvidex.bookmark.BookmarkActivity;
import com.fenvidex.app.fenvidex.category.CategoryActivity;
import com.fenvidex.app.fenvidex.common.BookmarkListener;
import com.fenvidex.app.fenvidex.common.FeedInitiater;
import com.fenvidex.app.fenvidex.common.FeedSource;
import com.fenvidex.app.fenvidex.common.SubMenuItem;
import com.fenvidex.app.fenvidex.common.WrapContentLinearLayoutManager;
import com.fenvidex.app.fenvidex.contactus.ContactUsActivity;
import com.fenvidex.app.fenvidex.deeplink.DeepLinkService;
import com.fenvidex.app.fenvidex.feedsviewer.FeedsViewerActivity;
import com.fenvidex.app.fenvidex.model.Feed;
import com.fenvidex.app.fenvidex.profile.ProfileActivity;
import com.fenvidex.app.fenvidex.search.SearchActivity;
import com.fenvidex.app.fenvidex.tags.TagsActivity;
import com.fenvidex.app.fenvidex.userdata.UserDataService;
import com.fenvidex.app.fenvidex.util.UtilsFunctions;
import com.fenvidex.app.fenvidex.videos.VideoItems;
import com.fenvidex.app.fenvidex.videos.VideosActivity;
import com.fenvidex.app.fenvidex.videos.videoplayer.VideoPlayerActivity;
import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Acts as the click handler for the app bar views, as the bookmark callback target, and as the
 * view half of the home contract.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener, BookmarkListener, HomeContract.View {

    private static final String TAG = "HomeActivity";

    // Minimum number of loaded items before paging kicks in
    private static final int PAGE_SIZE = 10;

    /**
     * Assigned only in setPresenter, so it stays null until the presenter hands itself over;
     * onPause and onStop check for that.
     */
    private HomeContract.Presenter mPresenter;

    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.home_drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.nav_view)
    NavigationView navigationView;

    @BindView(R.id.feeds)
    RecyclerView mFeeds;

    @BindView(R.id.trending_tags)
    RecyclerView mTrendingTags;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.collapser)
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    @BindView(R.id.personalizing_message)
    RelativeLayout mPersonalizingMessage;

    private HomeFeedsAdapter mHomeFeedsAdapter;

    private TagsAdapter mTagsAdapter;

    private WrapContentLinearLayoutManager mLayoutManager;

    private SharedPreferences mSharedPreferences;

    private SharedPreferences.Editor mEditor;

    /**
     * Set by the presenter through isLoading(); while true, neither scrolling nor refresh starts
     * another load.
     */
    private boolean isLoading = false;

    /**
     * Set by the presenter through isLastPage(); once true, scrolling to the bottom requests no
     * more pages until a refresh clears it.
     */
    private boolean isLastPage = false;

    private BroadcastReceiver mBookmarkreceiver;

    private BroadcastReceiver mUpdateUserdata;

    /**
     * Post date of the last shown item, used as the cursor for the next older page; 0 until
     * showFeeds receives a non-empty list.
     */
    private int mLastPostAt = 0;

    /**
     * Starts as the current time in whole seconds (for example 5,250 ms becomes 5), then becomes
     * the date of the first shown post and is passed on refresh.
     */
    private int mFirstPostAt = (int) (System.currentTimeMillis() / 1000);

    /**
     * Falls back to 0 when no user id is stored; it becomes part of the personalization key and is
     * sent with bookmark requests.
     */
    private int mUserId;

    /**
     * Filled by the Dagger component's inject call; the activity itself talks to the presenter
     * through mPresenter.
     */
    @Inject
    HomePresenter mHomePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);

        mSharedPreferences = FenvidexApplication.getInstance().provideSharedPreferences();

        ButterKnife.bind(this);

        // Handles a deep-link launch through the same path as a later intent; a VIEW intent with
        // data finishes this screen.
        onNewIntent(getIntent());

        UtilsFunctions.trackScreenView("HomeActivity", this);

        // Subscribes on every creation to the three push topics this app listens for.
        FirebaseMessaging.getInstance().subscribeToTopic("broadcastarticles");

        FirebaseMessaging.getInstance().subscribeToTopic("prefetchfeeddata");

        FirebaseMessaging.getInstance().subscribeToTopic("newvideoavailable");

        mUserId = mSharedPreferences.getInt("com.fenvidex.app.fenvidex.userid", 0);

        mDrawerLayout.setStatusBarBackground(R.color.colorPrimaryDark);

        if (navigationView != null) {
            setupDrawerContent(navigationView);
        }

        // The key is per user: with id 42 it reads "com.fenvidex.app.fenvidex.42". True means
        // personalization already finished, so the presenter can be built at once.
        if(mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex." + mUserId, false)){
            mPersonalizingMessage.setVisibility(View.GONE);
            DaggerHomePresenterComponent.builder()
                    .homePresenterViewModule(new HomePresenterViewModule(this))
                    .remoteDataSourceComponent(FenvidexApplication.getInstance().providesRemoteDataSource())
                    .localDataSourceComponent(FenvidexApplication.getInstance().providesLocalDataSource())
                    .build()
                    .inject(this);
        }else{
            // First run for this user: show the message and spinner, and start UserDataService;
            // the updateuserdata receiver registered in onResume finishes the setup.
            mPersonalizingMessage.setVisibility(View.VISIBLE);
            setLoadingIndicator(true);
            startService(new Intent(getApplicationContext(), UserDataService.class));
        }

        // Starts with an empty list; contents arrive later through showFeeds and refreshData.
        mHomeFeedsAdapter= new HomeFeedsAdapter(new ArrayList<Object>(0), FenvidexApplication.getInstance().windowWidth(), this);

        mLayoutManager = new WrapContentLinearLayoutManager(this);

        mFeeds.setAdapter(mHomeFeedsAdapter);

        mFeeds.setHasFixedSize(true);

        mFeeds.setDrawingCacheEnabled(true);

        mFeeds.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        mFeeds.setLayoutManager(mLayoutManager);

        // The animator field is set by an instance initializer, which runs before onCreate, so it
        // is already built here.
        mFeeds.setItemAnimator(animator);

        mHomeFeedsAdapter.setOnItemClickListener(new HomeFeedsAdapter.SetOnItemClickListener() {
            @Override
            public void OnItemClick(View view, Object feed) {
                if(feed instanceof Feed){
                    // A post opens the full-screen viewer with the whole current list, so it can
                    // page through every loaded item.
                    Intent feedIntent = new Intent(getApplicationContext(), FeedsViewerActivity.class);
                    feedIntent.putExtra("com.fenvidex.app.fenvidex.feeds", mHomeFeedsAdapter.getFeeds());
                    feedIntent.putExtra("com.fenvidex.app.fenvidex.feedinitiater", FeedInitiater.FEEDS);
                    feedIntent.putExtra("com.fenvidex.app.fenvidex.feedsource", FeedSource.HOME);
                    // The position is found by object lookup in the adapter list, so the viewer
                    // opens on the tapped post.
                    feedIntent.putExtra("com.fenvidex.app.fenvidex.currentitem", mHomeFeedsAdapter.getFeeds().indexOf(feed));
                    // Request code 1 is the one onActivityResult checks to take back the list
                    // changed in the viewer.
                    startActivityForResult(feedIntent, 1);
                    overridePendingTransition(R.anim.slide_up, R.anim.zoom_exit);
                    UtilsFunctions.trackEvent("News Reads", "Home Feeds", ((Feed) feed).getmPostTitle());
                }else if(feed instanceof VideoItems){
                    VideoItems videoItem = (VideoItems) feed;
                    // A video opens the player with its details passed as separate extras; no
                    // result is expected back.
                    Intent videoplayerIntent = new Intent(getApplicationContext(), VideoPlayerActivity.class);
                    videoplayerIntent.putExtra("com.fenvidex.app.fenvidex.videoid", videoItem.getmVideoId());
                    videoplayerIntent.putExtra("com.fenvidex.app.fenvidex.videotitle", videoItem.getmVideoTitle());
                    videoplayerIntent.putExtra("com.fenvidex.app.fenvidex.videodescription", videoItem.getmVideoDescription());
                    videoplayerIntent.putExtra("com.fenvidex.app.fenvidex.videopublisheddate", videoItem.getmVideoPublishedDate());
                    videoplayerIntent.putExtra("com.fenvidex.app.fenvidex.videocount", UtilsFunctions.formatCounts(videoItem.getmVideoCount()));
                    videoplayerIntent.putExtra("com.fenvidex.app.fenvidex.feedinitiater", FeedInitiater.FEEDS);
                    startActivity(videoplayerIntent);
                    UtilsFunctions.trackEvent("Videos Views", "Home Feeds", videoItem.getmVideoTitle());
                }

            }
        });

        mFeeds.addOnScrollListener(listerOnScroll);

        // Trending tags start empty and are filled by showTags, first from cache and then from the
        // network.
        mTagsAdapter = new TagsAdapter(new ArrayList<Tagitems>(0));

        mTrendingTags.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        mTrendingTags.setAdapter(mTagsAdapter);

        mTagsAdapter.setOnItemClickListener(new TagsAdapter.SetOnItemClickListener() {
            @Override
            public void OnItemClick(View view, Tagitems tagitems) {
                UtilsFunctions.trackEvent("Trending Tags Views", "Trending Tags Views", tagitems.getmTagName());
                Intent tagIntent = new Intent(getApplicationContext(), TagsActivity.class);
                tagIntent.putExtra("com.fenvidex.app.fenvidex.tagname", tagitems.getmTagName());
                tagIntent.putExtra("com.fenvidex.app.fenvidex.tagid", tagitems.getmTagId());
                // Marks the tag screen as opened from the trending row rather than from a post.
                tagIntent.putExtra("com.fenvidex.app.fenvidex.istrending", true);
                startActivity(tagIntent);
            }
        });

        mBookmarkreceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Another screen broadcast a bookmark change; the adapter updates the matching
                // post id. A missing extra gives id 0 and false.
                mHomeFeedsAdapter.updateBookmarkedPost(intent.getIntExtra("com.fenvidex.app.fenvidex.postid", 0), intent.getBooleanExtra("com.fenvidex.app.fenvidex.isbookmarked", false));
            }
        };

        // Registered for the whole life of the activity and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBookmarkreceiver, new IntentFilter("com.fenvidex.app.fenvidex.bookmarked"));

        mSwipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, R.color.colorAccent), ContextCompat.getColor(this, R.color.colorPrimaryDark));

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh only reloads when nothing is loading and a newer article has been
                // flagged as available; otherwise the gesture just ends.
                if (!isLoading && mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.newarticleavailable", false)) {
                    isLastPage = false;
                    mHomeFeedsAdapter.resetBookmarkedposition();
                    mHomeFeedsAdapter.isLastPage(false);
                    // Clears paging state first so scrolling can page again, then reloads from
                    // mFirstPostAt, the date of the newest shown post, and reloads tags too.
                    mPresenter.loadFeedsByInterest(false, true, mFirstPostAt, true);
                    mPresenter.loadTrendingTags();
                } else {
                    // Stops the spinner the gesture started and rebinds the current rows without
                    // fetching.
                    setLoadingIndicator(false);
                    mHomeFeedsAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Returning true lets change animations rebind the same ViewHolder instead of cross-fading a
     * copy, so in-place updates such as a bookmark toggle do not flash the row.
     */
    DefaultItemAnimator animator = new DefaultItemAnimator() {
        @Override
        public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
            return true;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // Built anew on each resume and removed in onPause, so the finish-personalization signal
        // is only handled while this screen is in front.
        mUpdateUserdata = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Performs the same injection as the fast path in onCreate, now that the user data
                // service has finished.
                DaggerHomePresenterComponent.builder()
                        .homePresenterViewModule(new HomePresenterViewModule(HomeActivity.this))
                        .remoteDataSourceComponent(FenvidexApplication.getInstance().providesRemoteDataSource())
                        .localDataSourceComponent(FenvidexApplication.getInstance().providesLocalDataSource())
                        .build()
                        .inject(HomeActivity.this);
                mPersonalizingMessage.setVisibility(View.GONE);
                mEditor = mSharedPreferences.edit();
                // Storing the per-user flag makes the next launch skip the personalizing message
                // and inject straight away.
                mEditor.putBoolean("com.fenvidex.app.fenvidex." + mUserId, true);
                mEditor.apply();
            }
        };
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mUpdateUserdata, new IntentFilter("com.fenvidex.app.fenvidex.updateuserdata"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // An IllegalArgumentException from unregistering is logged and ignored so pausing cannot
        // crash.
        try {
            LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mUpdateUserdata);
        } catch (IllegalArgumentException e) {
            Log.d(TAG, "Multiple reciever registered");
        }
        // Pending presenter requests are cancelled whenever the screen leaves the foreground;
        // onStop does the same.
        if (mPresenter != null)
            mPresenter.cancelRequests();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPresenter != null)
            mPresenter.cancelRequests();
    }

    @Override
    public void onClick(View v) {
        // The title scrolls the list back to the top, search opens the search screen, and the menu
        // button opens the drawer.
        switch (v.getId()) {
            case R.id.appbar_title:
                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(this) {
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // This value is milliseconds per pixel; at 480 dpi it is about 0.0104, so
                        // scrolling back 3,000 px takes roughly 31 ms.
                        return 5.0f / (float) displayMetrics.densityDpi;
                    }
                };
                smoothScroller.setTargetPosition(0);
                mLayoutManager.startSmoothScroll(smoothScroller);
                break;
            case R.id.appbar_search:
                startActivity(new Intent(this, SearchActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.appbar_menu:
                mDrawerLayout.openDrawer(GravityCompat.START);
                break;
        }
    }

    private void setupDrawerContent(NavigationView navigationView) {

        // Everything about the user comes from stored preferences; empty strings are shown when
        // nothing is stored.
        View layout = navigationView.getHeaderView(0);

        ImageView profileImage = (ImageView) layout.findViewById(R.id.user_image);

        TextView userName = (TextView) layout.findViewById(R.id.user_name);

        TextView userEmail = (TextView) layout.findViewById(R.id.user_email);

        LinearLayout userInfo = (LinearLayout) layout.findViewById(R.id.user_info);

        TextView signUp = (TextView) layout.findViewById(R.id.sign_up_user);

        userEmail.setText(mSharedPreferences.getString("com.fenvidex.app.fenvidex.useremail", ""));
        userName.setText(mSharedPreferences.getString("com.fenvidex.app.fenvidex.username", ""));

        // A user who skipped sign-up sees a sign-up prompt instead of a name and email.
        if (mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.isskipped", false) == true) {
            userInfo.setVisibility(View.GONE);
            signUp.setVisibility(View.VISIBLE);
        } else {
            userInfo.setVisibility(View.VISIBLE);
            signUp.setVisibility(View.GONE);
        }

        // Skipped users always get the bundled default picture; others load the stored photo URL,
        // with the default as the error image.
        if (mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.isskipped", false) == true) {
            Glide
                    .with(getApplicationContext())
                    .load(R.drawable.image_default_profile_picture)
                    .into(profileImage);
        } else {
            Glide.with(getApplicationContext())
                    .load(mSharedPreferences.getString("com.fenvidex.app.fenvidex.userprofilephoto", ""))
                    .fitCenter()
                    .error(R.drawable.image_default_profile_picture)
                    .into(profileImage);
        }

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawers();
                // The header opens sign-up for skipped users and the profile screen for everyone
                // else.
                if (mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.isskipped", false) == true) {
                    Intent signupintent = new Intent(getApplicationContext(), SignUpActivity.class);
                    startActivity(signupintent);
                } else {
                    Intent profileIntent = new Intent(getApplicationContext(), ProfileActivity.class);
                    startActivity(profileIntent);
                }
            }
        });

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(final MenuItem menuItem) {

                // The drawer is closed right after this runnable is posted, and the chosen screen
                // starts 400 ms later, so the close begins before the new screen appears.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent mIntent;
                        switch (menuItem.getItemId()) {
                            case R.id.nav_home:
                                break;
                            case R.id.nav_bookmarks:
                                mIntent = new Intent(HomeActivity.this, BookmarkActivity.class);
                                startActivity(mIntent);
                                // Bookmarks, videos and categories replace this screen, while
                                // About and Contact open on top of it.
                                finish();
                                break;
                            case R.id.nav_videos:
                                mIntent = new Intent(HomeActivity.this, VideosActivity.class);
                                startActivity(mIntent);
                                finish();
                                break;
                            case R.id.about_us:
                                mIntent = new Intent(HomeActivity.this, AboutUsActivity.class);
                                startActivity(mIntent);
                                break;
                            case R.id.contact_us:
                                mIntent = new Intent(HomeActivity.this, ContactUsActivity.class);
                                startActivity(mIntent);
                                break;
                            case R.id.logout:
                                logoutUser();
                                break;
                            // Any other id is a category added in addCategoryMenu, whose menu item
                            // id is the category id and whose title is its name.
                            default:
                                String catName = String.valueOf(menuItem.getTitle());
                                mIntent = new Intent(HomeActivity.this, CategoryActivity.class);
                                mIntent.putExtra("com.fenvidex.app.fenvidex.categoryid", menuItem.getItemId());
                                mIntent.putExtra("com.fenvidex.app.fenvidex.category", catName);
                                startActivity(mIntent);
                                finish();
                                break;
                        }
                    }
                }, 400);

                // Returning true keeps the tapped item shown as selected.
                menuItem.setChecked(true);
                mDrawerLayout.closeDrawers();

                return true;
            }
        });
    }

    @Override
    public void setLoadingIndicator(final boolean active) {
        // Posted to the layout so the spinner change happens after the view is laid out, which
        // also allows calling it from onCreate.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(active);
            }
        });
    }

    @Override
    public void showFeeds(ArrayList<Object> feeds) {
        // The first item gives mFirstPostAt for refreshes and the last gives mLastPostAt for
        // paging. An empty list leaves both unchanged but still refreshes the adapter.
        if (feeds.size() != 0) {
            Feed startPoint = (Feed) feeds.get(0);
            Feed lastPoint = (Feed) feeds.get(feeds.size() - 1);
            mLastPostAt = lastPoint.getmPostDate();
            mFirstPostAt = startPoint.getmPostDate();
        }
        mHomeFeedsAdapter.refreshData(feeds);
    }

    @Override
    public void showTags(ArrayList<Tagitems> tagitems) {
        mTagsAdapter.refreshData(tagitems);
    }

    @Override
    public void showMessage(int stringResId, int lenghtofdisplay) {
        Toast.makeText(getApplicationContext(), stringResId, lenghtofdisplay).show();
    }

    @Override
    public void isLastPage(boolean lastPage) {
        // The adapter gets the same flag, and the scroll listener reads the field.
        isLastPage = lastPage;
        mHomeFeedsAdapter.isLastPage(lastPage);
    }

    @Override
    public void isLoading(boolean loading) {
        isLoading = loading;
    }

    @Override
    public void addCategoryMenu(ArrayList<SubMenuItem> categories) {
        // Marks Home as selected, adds one CATEGORIES sub-menu, then appends the footer items;
        // calling it twice would add a second set.
        Menu mainmenu = navigationView.getMenu();
        mainmenu.findItem(R.id.nav_home).setChecked(true);
        mainmenu.findItem(R.id.nav_home).setIcon(R.drawable.ic_nav_home_selected);
        mainmenu.setGroupCheckable(R.id.nav_header, true, true);
        // Each category becomes an item whose id is the category's id, which the drawer's default
        // case turns back into a category screen.
        SubMenu categoryMenu = mainmenu.addSubMenu("CATEGORIES");

        for (int index = 0; index < categories.size(); index++) {
            categoryMenu.add(R.id.nav_category_body, categories.get(index).getmSubItemId(), 0, categories.get(index).getmSubItem());
        }

        categoryMenu.setGroupCheckable(R.id.nav_category_body, true, true);

        // Walks the drawer's direct children and, for any ListView, notifies the adapter wrapped
        // in its HeaderViewListAdapter so the newly added items are drawn.
        int j = navigationView.getChildCount();

        for (int i = 0; i < j; i++) {
            View ch = navigationView.getChildAt(i);
            if (ch != null && ch instanceof ListView) {
                ((BaseAdapter) ((HeaderViewListAdapter) ((ListView) ch).getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
            }
        }

        // Orders 100, 200 and 300 keep About, Contact and Logout in that order at the end of the
        // menu.
        mainmenu.add(R.id.nav_footer, R.id.about_us, 100, R.string.nav_about);

        mainmenu.add(R.id.nav_footer, R.id.contact_us, 200, R.string.nav_contact);

        // Logout is offered only to users who did not skip sign-up.
        if (!mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.isskipped", false))
            mainmenu.add(R.id.nav_footer, R.id.logout, 300, R.string.nav_logout);

        // Fonts are applied after every item is added; items added later would keep plain titles.
        applyCustomTypeNavItems(navigationView.getMenu());
    }

    private void applyCustomTypeNavItems(Menu menu) {
        // Rewrites each title as styled text: sub-menu items in regular 16sp dark grey, and
        // top-level items styled by position.
        for (int countOUter = 0; countOUter < menu.size(); countOUter++) {
            MenuItem item = menu.getItem(countOUter);

            if (item.hasSubMenu()) {
                SubMenu subMenu = item.getSubMenu();

                for (int countInner = 0; countInner < subMenu.size(); countInner++) {
                    MenuItem subMenuItem = subMenu.getItem(countInner);
                    subMenuItem.setTitle(UtilsFunctions.applyFontToMenuItem(subMenuItem.getTitle() + "", Color.parseColor("#222222"), getResources().getDimension(R.dimen.size_sixteen_sp), Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf")));
                }
            }

            // The first three top-level items get bold 15sp solid grey; the rest get regular 14sp
            // in the same grey with 0x99 alpha, so they look lighter.
            if (countOUter < 3) {
                item.setTitle(UtilsFunctions.applyFontToMenuItem(item.getTitle() + "", Color.parseColor("#222222"), getResources().getDimension(R.dimen.size_fifteen_sp), Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf")));
            } else {
                item.setTitle(UtilsFunctions.applyFontToMenuItem(item.getTitle() + "", Color.parseColor("#99222222"), getResources().getDimension(R.dimen.size_forteen_sp), Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf")));
            }

        }
    }

    private RecyclerView.OnScrollListener listerOnScroll = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Checks after every scroll whether the last visible row is within two of the end of
            // the list.
            int visibleItemCount = mLayoutManager.getChildCount();
            int totalItemCount = mLayoutManager.getItemCount();
            int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

            if (!isLoading && !isLastPage) {
                // With 5 visible rows starting at position 8 and 15 items in total, 5 + 8 = 13
                // reaches 15 - 2, so the next page is requested.
                if ((visibleItemCount + pastVisiblesItems) >= (totalItemCount - 2)) {
                    // No position yet (-1) or fewer than PAGE_SIZE items also blocks paging, so a
                    // short first list never triggers it.
                    if (pastVisiblesItems >= 0 && totalItemCount >= PAGE_SIZE) {
                        // Asks for posts older than mLastPostAt; showFeeds later moves that cursor
                        // to the new last item.
                        mPresenter.loadFeedsByInterest(true, false, mLastPostAt, false);
                    }
                }
            }
        }
    };

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        // Cached tags and feeds are requested before categories and the network tag fetch, so
        // stored content can show first.
        mPresenter = presenter;
        mPresenter.loadTrendingTagsFromCache();
        mPresenter.loadFeedsFromCache();
        mPresenter.loadCategories();
        mPresenter.loadTrendingTags();
    }

    @Override
    public void postBookmark(Feed feed, boolean isBookmarked) {
        Log.d(TAG, feed.getmPostId() + " " + isBookmarked);
        // Sends the stored user id with the post id and new state; a user id of 0 is sent as is
        // when none is stored.
        mPresenter.userBookmark(mUserId, feed.getmPostId(), isBookmarked);
    }

    private void logoutUser() {

        // The dialog cannot be dismissed by tapping outside, so the user must pick Okay or Cancel.
        AlertDialog.Builder logoutBuilder = new AlertDialog.Builder(this);

        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Clears the stored user data, then the presenter's session and cache, before
                // sending the user to sign-up and closing this screen.
                UtilsFunctions.logoutUser(mSharedPreferences);
                mPresenter.resetSession();
                mPresenter.invalidateCache();
                Intent signupIntent = new Intent(HomeActivity.this, SignUpActivity.class);
                startActivity(signupIntent);
                finish();
            }
        };

        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };

        logoutBuilder
                .setCancelable(false)
                .setPositiveButton("Okay", okListener)
                .setNegativeButton("Cancel", cancelListener)
                .setMessage(getResources().getString(R.string.logout_message))
                .create()
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBookmarkreceiver);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A VIEW intent with a data string hands the URL to DeepLinkService and closes this
        // screen; any other intent is ignored.
        String action = intent.getAction();
        String data = intent.getDataString();
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            Intent deepLinkIntent = new Intent(getApplicationContext(), DeepLinkService.class);
            deepLinkIntent.putExtra("com.fenvidex.app.fenvidex.posturl", data);
            startService(deepLinkIntent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 returns the list from the child screen, which replaces the contents of
        // this list (the presenter's, which later pages are added to) and moves the paging cursor.
        // If no lastpostat extra is present, the current cursor is kept. mFirstPostAt is not
        // changed here.
        if(requestCode == 1 && resultCode == RESULT_OK){
            ArrayList<Object> feeds = mHomeFeedsAdapter.getFeeds();
            feeds.clear();
            feeds.addAll((ArrayList<Object>) data.getSerializableExtra("com.fenvidex.app.fenvidex.feeds"));
            mHomeFeedsAdapter.refreshData(feeds);
            mLastPostAt = data.getIntExtra("com.fenvidex.app.fenvidex.lastpostat", mLastPostAt);
        }
    }
}
