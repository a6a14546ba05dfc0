/*
 * Shows the Videos screen: a large featured video, a vertical list of recent videos, three
 * horizontal rows (Android, iPhone, popular) and a navigation drawer with categories loaded at run
 * time. onCreate binds the views, sets up the drawer, then builds a Dagger component with this
 * activity as the view. Loading starts in setPresenter, which asks for recent videos and
 * categories. The show* callbacks fill the views, and showRecentFeaturedVideos requests the three
 * horizontal rows. Each video tap opens VideoPlayerActivity with the same set of extras. The
 * shared preferences decide whether the drawer treats the user as skipped (signed out) or signed
 * in.
 */
package com.fenvidex.app.fenvidex.videos;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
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
import com.fenvidex.app.fenvidex.common.FeedInitiater;
import com.fenvidex.app.fenvidex.common.SubMenuItem;
import com.fenvidex.app.fenvidex.contactus.ContactUsActivity;
import com.fenvidex.app.fenvidex.home.HomeActivity;
import com.fenvidex.app.fenvidex.profile.ProfileActivity;
import com.fenvidex.app.fenvidex.search.SearchActivity;
import com.fenvidex.app.fenvidex.util.UtilsFunctions;
import com.fenvidex.app.fenvidex.videos.videofeeds.VideoFeeds;
import com.fenvidex.app.fenvidex.videos.videoplayer.VideoPlayerActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Acts as the click listener for the app bar buttons and as the view half of the videos contract,
 * whose callbacks push loaded data into the bound views.
 */
public class VideosActivity extends AppCompatActivity implements View.OnClickListener,VideosContract.View {

    @BindView(R.id.videos_recent_featured_video_img) ImageView mFeaturedVideoImg;
    @BindView(R.id.videos_recent_featured_video_title) TextView mFeaturedVideoTitle;
    @BindView(R.id.videos_recent_featured_video_date) TextView mFeaturedVideoPublishedDate;
    @BindView(R.id.videos_recent_featured_video_duration) TextView mFeaturedVideoDuration;
    @BindView(R.id.videos_recent_featured_video_views) TextView mFeaturedVideoViews;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.drawer_layout) DrawerLayout mDrawerLayout;
    @BindView(R.id.appbar_title) TextView mAppBarTitle;
    @BindView(R.id.navigation_view) NavigationView navigationView;
    @BindView(R.id.recent_videos_list) RecyclerView mRecentVideos;
    @BindView(R.id.home_recent_featured_video_view_card)  CardView mFeaturedVideoCard;
    @BindView(R.id.recycler_view_android_playlists) RecyclerView mAndroidVideos;
    @BindView(R.id.recycler_view_iphone_playlists) RecyclerView miPhoneVideos;
    @BindView(R.id.recycler_view_popular_videos) RecyclerView mPopularVideos;
    @BindView(R.id.see_all_android_videos)TextView mSeeAllAndroid;
    @BindView(R.id.see_all_iPhone_videos) TextView mSeeAlliPhone;
    @BindView(R.id.see_all_popular_videos) TextView mSeeAllPopular;
    @BindView(R.id.no_videos_background)ImageView mBackground_image;
    /**
     * Filled by the Dagger component built in onCreate; the activity's own calls go through
     * mPresenter instead.
     */
    @Inject VideosPresenter mVideosPresenter;

    /**
     * Holds only the adapter most recently built; each playlist callback replaces it, so after all
     * three rows load it refers to whichever arrived last.
     */
    private VideoAdapter mVideoAdapter;
    /**
     * Null until setPresenter runs, and showRecentFeaturedVideos, onStop and the logout dialog all
     * dereference it.
     */
    private VideosContract.Presenter mPresenter;
    /**
     * Read for the user's name, email, photo and skipped flag; it must be assigned before
     * setupDrawerContent runs.
     */
    private SharedPreferences mSharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);

        // Preferences are fetched before the drawer is set up, because setupDrawerContent reads
        // them right away.
        mSharedPreferences=FenvidexApplication.getInstance().provideSharedPreferences();
        // Binding must come before any @BindView field is touched, starting with the title on the
        // next lines.
        ButterKnife.bind(this);
        UtilsFunctions.trackScreenView("VideoActivity",this);
        mAppBarTitle.setText("Videos");
        // Navigation Drawer

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.setStatusBarBackground(R.color.colorPrimaryDark);
        // The drawer header and item listener are wired only when the layout contains a navigation
        // view.
        if (navigationView != null) {
            setupDrawerContent(navigationView);
        }

        // Sizes the featured image from the window width; for a 1080 px wide window the height is
        // (int)(1080 * 0.56) = 604 px.
        mFeaturedVideoImg.getLayoutParams().height=  (int)(FenvidexApplication.getInstance().windowWidth() * 0.56);
        // Starts with an empty placeholder adapter; the playlist callbacks replace it with
        // adapters that hold real data.
        mVideoAdapter=new VideoAdapter(new ArrayList<VideoItems>(0));
        mAndroidVideos.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        mPopularVideos.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        miPhoneVideos.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        // Recent videos run vertically with nested scrolling off, so they scroll along with the
        // rest of the page; the three rows above scroll sideways.
        mRecentVideos.setLayoutManager(new LinearLayoutManager(this));
        mRecentVideos.setNestedScrollingEnabled(false);

        // Injection runs after the views and layout managers are ready, since presenter callbacks
        // may set adapters on those RecyclerViews.
        DaggerVideoPresenterComponent.builder()
                .videoViewModule(new VideoViewModule(this))
                .remoteDataSourceComponent(FenvidexApplication.getInstance().providesRemoteDataSource()).build().inject(this);

        mSwipeRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, R.color.colorAccent),
                ContextCompat.getColor(this,R.color.colorPrimaryDark));

        // Each "see all" link opens VideoFeeds with a category number in the extra: 2 for Android,
        // 3 for iPhone, 1 for popular.
        mSeeAllAndroid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(getApplicationContext(), VideoFeeds.class);
                intent.putExtra("com.fenvidex.app.fenvidex.videocategory",2);
                startActivity(intent);

            }
        });
        mSeeAlliPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(getApplicationContext(), VideoFeeds.class);
                intent.putExtra("com.fenvidex.app.fenvidex.videocategory",3);
                startActivity(intent);
            }
        });
        mSeeAllPopular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(getApplicationContext(), VideoFeeds.class);
                intent.putExtra("com.fenvidex.app.fenvidex.videocategory",1);
                startActivity(intent);
            }
        });
       // The spinner shows from the start; a swipe only turns it off and requests no new data.
       setLoadingIndicator(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setLoadingIndicator(false);
            }
        });

    }

    /**
     * Handles taps on the app bar: search opens SearchActivity with a slide transition, menu opens
     * the drawer from the start edge, and any other view id is ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.appbar_search:
                startActivity(new Intent(this, SearchActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.appbar_menu:
                mDrawerLayout.openDrawer(Gravity.START);
                break;
            default:
                break;

        }
    }

    /**
     * Fills the drawer header from the preferences and routes drawer item taps. Missing name or
     * email keys show as empty text.
     */
    private void setupDrawerContent(final NavigationView navView) {

        View headerView = navView.getHeaderView(0);
        ImageView userImage = (ImageView) headerView.findViewById(R.id.user_image);
        TextView userName = (TextView) headerView.findViewById(R.id.user_name);
        TextView userEmail = (TextView) headerView.findViewById(R.id.user_email);
        LinearLayout userInfo = (LinearLayout) headerView.findViewById(R.id.user_info);
        TextView signUpUser = (TextView) headerView.findViewById(R.id.sign_up_user);

        userEmail.setText(mSharedPreferences.getString("com.fenvidex.app.fenvidex.useremail", ""));
        userName.setText(mSharedPreferences.getString("com.fenvidex.app.fenvidex.username", ""));
        // When the user skipped sign-in, the name and email block is hidden and the sign-up prompt
        // is shown; otherwise the reverse.
        if(mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.isskipped",false)) {
            userInfo.setVisibility(View.GONE);
            signUpUser.setVisibility(View.VISIBLE);
        }
        else {
            userInfo.setVisibility(View.VISIBLE);
            signUpUser.setVisibility(View.GONE);
        }
        // Skipped users always get the bundled default picture; signed-in users get their stored
        // photo, and the error fallback shows the default if that load fails.
        if(mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.isskipped",false)) {
            Glide.with(getApplicationContext())
                    .load(R.drawable.image_default_profile_picture)
                    .into(userImage);
        }
        else {
            Glide.with(getApplicationContext())
                    .load(mSharedPreferences.getString("com.fenvidex.app.fenvidex.userprofilephoto", ""))
                    .fitCenter()
                    .error(R.drawable.image_default_profile_picture)
                    .into(userImage);
        }
        // A tap on the header closes the drawer and goes to sign-up for skipped users or to the
        // profile for signed-in users, checking the flag again at tap time.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
                if(mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.isskipped", false)){
                    Intent intent=new Intent(getApplicationContext(), SignUpActivity.class);
                    startActivity(intent);
                }
                else{
                    Intent intent=new Intent(getApplicationContext(),ProfileActivity.class);
                    startActivity(intent);
                }
            }
        });

        navView.setNavigationItemSelectedListener(
                new NavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull final MenuItem menuItem) {
                        // The item is checked and the drawer starts closing right away; the screen
                        // switch runs 400 ms later on this thread's handler.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                switch (menuItem.getItemId())
                                {
                                    // Home, bookmarks and category targets finish this activity,
                                    // so back does not return here, while about and contact leave
                                    // it on the back stack.
                                    case R.id.nav_home:
                                        Intent homeIntent=new Intent(VideosActivity.this, HomeActivity.class);
                                        startActivity(homeIntent);
                                        VideosActivity.this.finish();
                                        break;
                                    // Videos is the current screen, so selecting it does nothing
                                    // beyond closing the drawer.
                                    case R.id.nav_videos:
                                        break;
                                    case R.id.nav_bookmarks:
                                        Intent bookmarkIntent = new Intent(VideosActivity.this, BookmarkActivity.class);
                                        startActivity(bookmarkIntent);
                                        VideosActivity.this.finish();

                                        break;
                                    case R.id.about_us:
                                        Intent aboutIntent = new Intent(VideosActivity.this, AboutUsActivity.class);
                                        startActivity(aboutIntent);

                                        break;
                                    case R.id.contact_us:
                                        Intent contactIntent = new Intent(VideosActivity.this, ContactUsActivity.class);
                                        startActivity(contactIntent);
                                        break;
                                    case R.id.logout:
                                        logoutUser();
                                        break;
                                    // Any id not listed above is taken as a category:
                                    // addCategoryMenu gives each category item its sub item id, so
                                    // that id and the item title are passed as the category
                                    // extras.
                                    default:
                                        String categoryName =String.valueOf(menuItem.getTitle());
                                        Intent intentCategory = new Intent(VideosActivity.this, CategoryActivity.class);
                                        intentCategory.putExtra("com.fenvidex.app.fenvidex.categoryid",menuItem.getItemId());
                                        intentCategory.putExtra("com.fenvidex.app.fenvidex.category",categoryName);
                                        startActivity(intentCategory);
                                        VideosActivity.this.finish();
                                        break;
                                }
                            }
                        },400);

                        menuItem.setChecked(true);
                        mDrawerLayout.closeDrawers();
                        return true;
                    }
                });
    }


    /**
     * Posts the change to the layout's message queue, so it runs on the UI thread after pending
     * work, including the first layout pass when called from onCreate.
     */
    @Override
    public void setLoadingIndicator(final boolean active) {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(active);
            }
        });
    }

    /**
     * Nothing extra is saved, so after a rotation onCreate builds the component again and the data
     * is requested again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * Fills the featured card, using a YouTube thumbnail built from the video id, and sets up its
     * tap to open the player.
     */
    @Override
    public void showRecentFeaturedVideos(final VideoItems videoItems) {
        Glide.with(getApplicationContext())
                .load("https://img.youtube.com/vi/"+videoItems.mVideoId+"/maxresdefault.jpg")
                .into(mFeaturedVideoImg);
        mFeaturedVideoTitle.setText(videoItems.getmVideoTitle());
        // Date, duration and view count are all passed through UtilsFunctions formatters before
        // display; the count is formatted the same way for the player extra.
        mFeaturedVideoPublishedDate.setText(UtilsFunctions.getFeedsDate(videoItems.getmVideoPublishedDate()));
        mFeaturedVideoDuration.setText(UtilsFunctions.getVideoDuration(videoItems.mVideoDuration));
        mFeaturedVideoViews.setText(UtilsFunctions.formatCounts(videoItems.getmVideoCount()));

        // The listener captures this videoItems, so a later featured video replaces both the card
        // contents and the target of the tap.
        mFeaturedVideoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent videoPlayerActivity= new Intent(getApplicationContext(), VideoPlayerActivity.class);

                videoPlayerActivity.putExtra("com.fenvidex.app.fenvidex.videoid",videoItems.getmVideoId());
                videoPlayerActivity.putExtra("com.fenvidex.app.fenvidex.videotitle",videoItems.getmVideoTitle());
                videoPlayerActivity.putExtra("com.fenvidex.app.fenvidex.videodescription",videoItems.getmVideoDescription());
                videoPlayerActivity.putExtra("com.fenvidex.app.fenvidex.videopublisheddate",videoItems.getmVideoPublishedDate());
                videoPlayerActivity.putExtra("com.fenvidex.app.fenvidex.videocount", UtilsFunctions.formatCounts(videoItems.getmVideoCount()));
                // FEEDS marks the player as opened from a feed list, and every tap handler on this
                // screen passes the same value.
                videoPlayerActivity.putExtra("com.fenvidex.app.fenvidex.feedinitiater",FeedInitiater.FEEDS);

                startActivity(videoPlayerActivity);
                UtilsFunctions.trackEvent("Videos Views","Video Feeds",videoItems.getmVideoTitle());
            }
        });
        // The three horizontal rows are requested only here, five items each, so they load only
        // after a featured video has been shown.
        mPresenter.loadPopularVideos(5,false,false,"");
        mPresenter.loadAndroidPlaylists(5,false,false,"");
        mPresenter.loadiPhonePlaylists(5,false,false,"");

    }

    /**
     * A new adapter is built on every call; taps look up the position in the list captured here,
     * so the adapter and the list must stay in step.
     */
    @Override
    public void showRecentVideos(final ArrayList<VideoItems> videoItems) {
        RecentVideoAdapter recentVideoAdapter= new RecentVideoAdapter(videoItems,VideosActivity.this);
        mRecentVideos.setAdapter(recentVideoAdapter);
        recentVideoAdapter.setOnItemClickListener(new RecentVideoAdapter.SetOnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                Intent videoPlayerActivity= new Intent(getApplicationContext(), VideoPlayerActivity.class);

                videoPlayerActivity.putExtra("com.fenvidex.app.fenvidex.videoid",videoItems.get(position).getmVideoId());
                videoPlayerActivity.putExtra("com.fenvidex.app.fenvidex.videotitle",videoItems.get(position).getmVideoTitle());
                videoPlayerActivity.putExtra("com.fenvidex.app.fenvidex.videodescription",videoItems.get(position).getmVideoDescription());
                videoPlayerActivity.putExtra("com.fenvidex.app.fenvidex.videopublisheddate",videoItems.get(position).getmVideoPublishedDate());
                videoPlayerActivity.putExtra("com.fenvidex.app.fenvidex.videocount", UtilsFunctions.formatCounts(videoItems.get(position).getmVideoCount()));
                videoPlayerActivity.putExtra("com.fenvidex.app.fenvidex.feedinitiater",FeedInitiater.FEEDS);

                startActivity(videoPlayerActivity);
                UtilsFunctions.trackEvent("Videos Views","Video Feeds",videoItems.get(position).getmVideoTitle());
            }
        });

    }

    /**
     * Shows a string resource as a toast; duration is passed straight to Toast, so it should be
     * one of its length constants.
     */
    @Override
    public void showMessage(int resId,int duration) {
        Toast.makeText(getApplicationContext(),getResources().getString(resId),duration).show();
    }

    /**
     * Replaces the Android row's adapter; tap handling matches the other rows, using the position
     * in this call's list.
     */
    @Override
    public void showAndroidPlaylist(final ArrayList<VideoItems> videoItems) {
        mVideoAdapter= new VideoAdapter(videoItems);
        mAndroidVideos.setAdapter(mVideoAdapter);
        mVideoAdapter.setOnItemClickListener(new VideoAdapter.SetOnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                Intent videoPlayerActivity= new Intent(getApplicationContext(), VideoPlayerActivity.class);

                videoPlayerActivity.putExtra("com.fenvidex.app.fenvidex.videoid",videoItems.get(position).getmVideoId());
                videoPlayerActivity.putExtra("com.fenvidex.app.fenvidex.videotitle",videoItems.get(position).getmVideoTitle());
                videoPlayerActivity.putExtra("com.fenvidex.app.fenvidex.videodescription",videoItems.get(position).getmVideoDescription());
                videoPlayerActivity.putExtra("com.fenvidex.app.fenvidex.videopublisheddate",videoItems.get(position).getmVideoPublishedDate());
                videoPlayerActivity.putExtra("com.fenvidex.app.fenvidex.videocount",UtilsFunctions.formatCounts(videoItems.get(position).getmVideoCount()));
                videoPlayerActivity.putExtra("com.fenvidex.app.fenvidex.feedinitiater",FeedInitiater.FEEDS);

                startActivity(videoPlayerActivity);
                UtilsFunctions.trackEvent("Videos Views","Video Feeds",videoItems.get(position).getmVideoTitle());
            }
        });
    }

    /**
     * The empty-state background is hidden only when the iPhone list has items; an empty list
     * leaves it in whatever state it was.
     */
    @Override
    public void showiPhonePlaylist(final ArrayList<VideoItems> videoItems) {
        mVideoAdapter= new VideoAdapter(videoItems);
        if(videoItems.size()>0){
            mBackground_image.setVisibility(View.GONE);
        }
        miPhoneVideos.setAdapter(mVideoAdapter);
        mVideoAdapter.setOnItemClickListener(new VideoAdapter.SetOnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                Intent videoPlayerActivity= new Intent(getApplicationContext(), VideoPlayerActivity.class);

                videoPlayerActivity.putExtra("com.fenvidex.app.fenvidex.videoid",videoItems.get(position).getmVideoId());
                videoPlayerActivity.putExtra("com.fenvidex.app.fenvidex.videotitle",videoItems.get(position).getmVideoTitle());
                videoPlayerActivity.putExtra("com.fenvidex.app.fenvidex.videodescription",videoItems.get(position).getmVideoDescription());
                videoPlayerActivity.putExtra("com.fenvidex.app.fenvidex.videopublisheddate",videoItems.get(position).getmVideoPublishedDate());
                videoPlayerActivity.putExtra("com.fenvidex.app.fenvidex.videocount",UtilsFunctions.formatCounts(videoItems.get(position).getmVideoCount()));
                videoPlayerActivity.putExtra("com.fenvidex.app.fenvidex.feedinitiater",FeedInitiater.FEEDS);

                startActivity(videoPlayerActivity);
                UtilsFunctions.trackEvent("Videos Views","Video Feeds",videoItems.get(position).getmVideoTitle());
            }
        });
    }

    /**
     * Replaces the popular row's adapter with one built from this call's list, with the same tap
     * handling.
     */
    @Override
    public void showPopularVideos(final ArrayList<VideoItems> videoItems) {
        mVideoAdapter= new VideoAdapter(videoItems);
        mPopularVideos.setAdapter(mVideoAdapter);
        mVideoAdapter.setOnItemClickListener(new VideoAdapter.SetOnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                Intent videoPlayerActivity= new Intent(getApplicationContext(), VideoPlayerActivity.class);

                videoPlayerActivity.putExtra("com.fenvidex.app.fenvidex.videoid",videoItems.get(position).getmVideoId());
                videoPlayerActivity.putExtra("com.fenvidex.app.fenvidex.videotitle",videoItems.get(position).getmVideoTitle());
                videoPlayerActivity.putExtra("com.fenvidex.app.fenvidex.videodescription",videoItems.get(position).getmVideoDescription());
                videoPlayerActivity.putExtra("com.fenvidex.app.fenvidex.videopublisheddate",videoItems.get(position).getmVideoPublishedDate());
                videoPlayerActivity.putExtra("com.fenvidex.app.fenvidex.videocount",UtilsFunctions.formatCounts(videoItems.get(position).getmVideoCount()));
                videoPlayerActivity.putExtra("com.fenvidex.app.fenvidex.feedinitiater",FeedInitiater.FEEDS);

                startActivity(videoPlayerActivity);
                UtilsFunctions.trackEvent("Videos Views","Video Feeds",videoItems.get(position).getmVideoTitle());
            }
        });
    }

    /**
     * Builds the drawer menu once categories are known: it marks Videos as current, adds a
     * CATEGORIES submenu, then the footer items, then the fonts.
     */
    @Override
    public void addCategoryMenu(final ArrayList<SubMenuItem> categoryItems) {

        Menu menu = navigationView.getMenu();
        // Videos is checked and given its selected icon, and the header group is set to exclusive
        // checking so only one item there stays checked.
        menu.findItem(R.id.nav_videos).setChecked(true);
        menu.findItem(R.id.nav_videos).setIcon(R.drawable.ic_nav_videos_selected);
        menu.setGroupCheckable(R.id.nav_header,true,true);

        // Each call adds another CATEGORIES submenu and more footer items, so calling this twice
        // duplicates them.
        SubMenu subMenu = menu.addSubMenu("CATEGORIES");
        for (int  i = 0;  i < categoryItems.size(); i++) {
            // The category's own id becomes the menu item id, which the drawer listener's default
            // branch passes on as the category id.
            subMenu.add(R.id.nav_category_body,categoryItems.get(i).getmSubItemId(), 0, categoryItems.get(i).getmSubItem());
        }

        subMenu.setGroupCheckable(R.id.nav_category_body,true,true);
        subMenu.setGroupCheckable(R.id.nav_category_body,true,true);

        // Looks for a ListView child of the navigation view and notifies its wrapped adapter so
        // the added items are redrawn; if no such child exists, nothing is refreshed here.
        int count = navigationView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = navigationView.getChildAt(i);
            if (child != null && child instanceof ListView) {
                ListView menuView = (ListView) child;
                HeaderViewListAdapter adapter = (HeaderViewListAdapter) menuView.getAdapter();
                BaseAdapter wrapped = (BaseAdapter) adapter.getWrappedAdapter();
                wrapped.notifyDataSetChanged();
            }
        }

        // Footer items use orders 100, 200 and 300, so they sort after the items added with order
        // 0.
        menu.add(R.id.nav_footer,R.id.about_us,100,R.string.nav_about);
        menu.add(R.id.nav_footer,R.id.contact_us,200, R.string.nav_contact);
        // Logout is added only for signed-in users; skipped users get about and contact only.
        if(!mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.isskipped",false))
            menu.add(R.id.nav_footer,R.id.logout,300, R.string.nav_logout);
        // Styling runs last so that it also reaches the footer items just added.
        applyCustomTypeNavItems(menu);

    }

    /**
     * Restyles titles by position. Submenu items get the regular font at 16sp, the first three
     * top-level items get bold at 15sp, and all other top-level items get the regular font at 14sp
     * in the same colour with 0x99 alpha.
     */
    private void applyCustomTypeNavItems(final Menu menu){
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            if(menuItem.hasSubMenu()){
                SubMenu subMenu = menuItem.getSubMenu();
                for(int j=0;j<subMenu.size();j++){
                    MenuItem subItem = subMenu.getItem(j);
                    // Appending "" turns the title into a plain String before styling, so any
                    // earlier spans are dropped and the new styling replaces them.
                    subItem.setTitle(UtilsFunctions.applyFontToMenuItem(subItem.getTitle()+"", Color.parseColor("#222222"),getResources().getDimension(R.dimen.size_sixteen_sp),Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf")));
                }
            }
            // Only the index decides the style, so adding or reordering top-level items changes
            // which three are bold.
            if(i<3) {
                menuItem.setTitle(UtilsFunctions.applyFontToMenuItem(menuItem.getTitle()+"", Color.parseColor("#222222"),getResources().getDimension(R.dimen.size_fifteen_sp),Typeface.createFromAsset(getAssets(), "fonts/Lato-Bold.ttf")));
            }
            else{
                menuItem.setTitle(UtilsFunctions.applyFontToMenuItem(menuItem.getTitle()+"", Color.parseColor("#99222222"),getResources().getDimension(R.dimen.size_forteen_sp),Typeface.createFromAsset(getAssets(), "fonts/Lato-Regular.ttf")));
            }
        }
    }


    /**
     * Pending presenter requests are cancelled whenever the screen stops; coming back does not
     * re-request them, because loading starts only from setPresenter.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.cancelRequests();
    }

    /**
     * Called with the presenter to use; storing it and then asking for ten recent videos and the
     * categories starts all loading for this screen.
     */
    @Override
    public void setPresenter(VideosContract.Presenter presenter) {
        mPresenter=presenter;
        mPresenter.loadRecentVideos(10,false,false,"");
        mPresenter.loadCategories();
    }

    /**
     * Asks for confirmation in a dialog that cannot be dismissed by back or outside taps. On Okay
     * it clears the stored user data, resets the session and cache through the presenter, then
     * opens sign-up and finishes this activity.
     */
    private void logoutUser(){
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                        // Preferences are cleared before the presenter resets, and
                                        // the activity finishes only after sign-up has been
                                        // started.
                                        UtilsFunctions.logoutUser(mSharedPreferences);
                                        mPresenter.resetSession();
                                        mPresenter.invalidateCache();
                                        Intent intent=new Intent(VideosActivity.this,SignUpActivity.class);
                                        startActivity(intent);
                                        finish();

                                }
                            }
                ) .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setMessage(getResources().getString(R.string.logout_message)).create();
        alertDialog.show();
    }

}
