/*
 * Shows the feed list for one category taken from the intent extras. The screen adds endless
 * scrolling, pull-to-refresh, a follow toggle that subscribes to a messaging topic, and a
 * navigation drawer whose category entries come from the presenter. onCreate reads the category
 * and user, builds the injection graph, and wires the adapter, scroll listener, bookmark receiver
 * and refresh listener. Results come back through the CategoryContract.View callbacks: showFeeds
 * hands pages to the adapter and records a paging cursor, while isLoading and isLastPage gate
 * further requests. Every presenter call relies on setPresenter having run first.
 */
package com.fenvidex.app.fenvidex.category;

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
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvidex.app.fenvidex.FenvidexApplication;
import com.fenvidex.app.fenvidex.R;
import com.fenvidex.app.fenvidex.aboutus.AboutUsActivity;
import com.fenvidex.app.fenvidex.account.signup.SignUpActivity;
import com.fenvidex.app.fenvidex.bookmark.BookmarkActivity;
import com.fenvidex.app.fenvidex.common.BookmarkListener;
import com.fenvidex.app.fenvidex.common.FeedInitiater;
import com.fenvidex.app.fenvidex.common.FeedSource;
import com.fenvidex.app.fenvidex.common.FeedsAdapter;
import com.fenvidex.app.fenvidex.common.SubMenuItem;
import com.fenvidex.app.fenvidex.common.WrapContentLinearLayoutManager;
import com.fenvidex.app.fenvidex.contactus.ContactUsActivity;
import com.fenvidex.app.fenvidex.feedsviewer.FeedsViewerActivity;
import com.fenvidex.app.fenvidex.home.HomeActivity;
import com.fenvidex.app.fenvidex.model.Feed;
import com.fenvidex.app.fenvidex.profile.ProfileActivity;
import com.fenvidex.app.fenvidex.search.SearchActivity;
import com.fenvidex.app.fenvidex.util.UtilsFunctions;
import com.fenvidex.app.fenvidex.videos.VideosActivity;
import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;

import javax.inject.Inject;

public class CategoryActivity extends AppCompatActivity implements View.OnClickListener,CategoryContract.View,BookmarkListener {
  /**
   * Category title from the intent; it is shown in the app bar, builds the messaging topic name
   * and stops the drawer from reopening the same category.
   */
  private String mCategory;
  private CategoryContract.Presenter mPresenter;
  /**
   * isLoading and isLastPage stop the scroll listener and the refresh handler from sending
   * overlapping requests or requests past the end; the presenter callbacks set them and refresh
   * clears isLastPage.
   */
  private boolean isLoading = false;
  private boolean isLastPage = false;
  @Inject
  CategoryPresenter mCategoryPresenter;
  @BindView(R.id.coordinator_layout)
  CoordinatorLayout mCoordinatorLayout;
  @BindView(R.id.articles)
  RecyclerView mFeeds;
  private FeedsAdapter mFeedsAdapter;
  @BindView(R.id.swipe_refresh)
  SwipeRefreshLayout mSwipeRefreshLayout;
  private WrapContentLinearLayoutManager mLayoutManager;
  private SharedPreferences mSharedPreferences;
  /**
   * Post date of the last feed shown, sent as the cursor when the scroll listener asks for the
   * next page; it stays 0 until showFeeds receives a non-empty list.
   */
  private int mLastPostAt = 0;
  @BindView(R.id.drawer_layout)
  DrawerLayout mDrawerLayout;
  private BroadcastReceiver mBookmarkreceiver;
  /**
   * Falls back to 1 when the intent has no id; it is sent with feed, interest and bookmark-related
   * requests and is also the drawer menu item id to mark checked.
   */
  private int mCategoryId=0;
  @BindView(R.id.appbar_title)
  TextView mAppBarTitle;
  @BindView(R.id.no_results)
  RelativeLayout mNoResults;
  /**
   * Stored user id, 0 when absent; it goes with interest and bookmark requests.
   */
  private int mUserId=0;
  @BindView(R.id.appbar_follow)
  ImageView mAddInterest;
  private boolean isInterested=false;
  /**
   * Local copy of the stored interests count (3 if never saved); the follow toggle refuses removal
   * at 3 or fewer and saves the value after each click.
   */
  private int mInterestsCount=0;
  private NavigationView navigationView;

  /**
   * Order matters here: preferences are loaded before the drawer, refresh and follow logic read
   * them, and ButterKnife.bind runs before any bound view is touched.
   */
  @Override protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_category);
    mSharedPreferences = FenvidexApplication.getInstance().provideSharedPreferences();
    ButterKnife.bind(this);
    Intent intent=getIntent();
    mInterestsCount=mSharedPreferences.getInt("com.fenvidex.app.fenvidex.interestscount",3);
    mCategory=intent.getStringExtra("com.fenvidex.app.fenvidex.category");
    mCategoryId=intent.getIntExtra("com.fenvidex.app.fenvidex.categoryid",1);
    if(mCategoryId==1){
      mAppBarTitle.setText("Android");
    }
    mAppBarTitle.setText(mCategory);
    mUserId=mSharedPreferences.getInt("com.fenvidex.app.fenvidex.userid",0);
    UtilsFunctions.trackScreenView("CategoryActivity",CategoryActivity.this);
    UtilsFunctions.trackEvent("Category Views", "Category Views", mCategory);
    // The component is built and injected before any presenter use; mPresenter itself is filled
    // only when setPresenter is called.
    DaggerCategoryPresenterComponent.builder()
        .categoryPresenterViewModule(new CategoryPresenterViewModule(this))
        .remoteDataSourceComponent(FenvidexApplication.getInstance().providesRemoteDataSource())
        .localDataSourceComponent(FenvidexApplication.getInstance().providesLocalDataSource())
        .build()
        .inject(this);
    mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    mDrawerLayout.setStatusBarBackground(R.color.colorPrimaryDark);
    navigationView = (NavigationView) findViewById(R.id.nav_view);
    // Header and item handlers are wired only when the layout contains nav_view.
    if (navigationView != null) {
      setupDrawerContent(navigationView);
    }
    // The adapter starts with an empty list; feeds reach it only through showFeeds.
    mFeedsAdapter=new FeedsAdapter(new ArrayList<Feed>(0), FenvidexApplication.getInstance().windowWidth(),this);
    mLayoutManager= new WrapContentLinearLayoutManager(this);
    mFeeds.setLayoutManager(mLayoutManager);
    mFeeds.setAdapter(mFeedsAdapter);
    mFeedsAdapter.setOnItemClickListener(new FeedsAdapter.SetOnItemClickListener() {
      @Override public void OnItemClick(View view, Feed feed) {
        Intent intent= new Intent(getApplicationContext(), FeedsViewerActivity.class);
        // The viewer gets the whole current list plus the tapped feed's index, so it can page
        // through the same feeds; indexOf gives -1 if the feed is not found in that list.
        intent.putExtra("com.fenvidex.app.fenvidex.feeds",mFeedsAdapter.getFeeds());
        intent.putExtra("com.fenvidex.app.fenvidex.feedinitiater", FeedInitiater.FEEDS);
        intent.putExtra("com.fenvidex.app.fenvidex.feedsource", FeedSource.CATEGORY);
        intent.putExtra("com.fenvidex.app.fenvidex.categoryid",mCategoryId);
        intent.putExtra("com.fenvidex.app.fenvidex.currentitem",  mFeedsAdapter.getFeeds().indexOf(feed));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_up,R.anim.zoom_exit);
        UtilsFunctions.trackEvent("News Reads", "Category Feeds", feed.getmPostTitle());
      }
    });
    mFeeds.addOnScrollListener(listerOnScroll);
    mBookmarkreceiver =new BroadcastReceiver() {
      @Override public void onReceive(Context context, Intent intent) {
        // A bookmark change made on another screen arrives as a local broadcast with a post id and
        // a new state; missing extras default to 0 and false.
        mFeedsAdapter.updateBookmarkedPost(intent.getIntExtra("com.fenvidex.app.fenvidex.postid",0),intent.getBooleanExtra("com.fenvidex.app.fenvidex.isbookmarked",false));
      }
    };
    // Registered against the application context and unregistered in onDestroy, so updates keep
    // arriving while this activity exists.
    LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mBookmarkreceiver,new IntentFilter("com.fenvidex.app.fenvidex.bookmarked"));
    mSwipeRefreshLayout.setColorSchemeColors(
        ContextCompat.getColor(this, R.color.colorPrimary),
        ContextCompat.getColor(this, R.color.colorAccent),
        ContextCompat.getColor(this, R.color.colorPrimaryDark)
    );
    mSwipeRefreshLayout.setOnRefreshListener(
        new SwipeRefreshLayout.OnRefreshListener() {
          @Override
          public void onRefresh() {
            // Refresh reloads from cursor 0 only when no load is running and the new-article flag
            // in preferences is set; otherwise the spinner that the swipe turned on is just
            // switched off.
            if(!isLoading && mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.newarticleavailable",false)){
              // Clearing the last-page state first lets scrolling page again after a fresh first
              // page.
              isLastPage=false;
              mFeedsAdapter.isLastPage(false);
              mPresenter.loadFeedsByCategory(false,mCategoryId,true,0);
            }
            else{
              setLoadingIndicator(false);
            }
          }
        }
    );

  }

  @Override public void onClick(View view) {
    switch (view.getId()){
      case R.id.appbar_search:
        startActivity(new Intent(this, SearchActivity.class));
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
        break;
      case R.id.appbar_menu:
        mDrawerLayout.openDrawer(Gravity.START);
        break;
      case R.id.appbar_follow:
        Log.d("CategoryActivity",String.valueOf(mInterestsCount));
        // Unfollowing works only while more than 3 interests remain: a count of 4 drops to 3 and
        // unsubscribes, but at 3 only a toast is shown and nothing changes.
        if(isInterested){
          if(mInterestsCount>3){
            // The topic is the category in lower case with all whitespace removed, so "Web Design"
            // becomes /topics/webdesign; subscribing below uses the same rule.
            FirebaseMessaging.getInstance().unsubscribeFromTopic("/topics/"+mCategory.toLowerCase().replaceAll("\\s+",""));
            mAddInterest.setImageResource(R.drawable.ic_menu_add);
            isInterested=!isInterested;
            mInterestsCount--;
            UtilsFunctions.trackEvent("Select Interets", "Interest Removed From Category", mCategory);
            Toast.makeText(getApplicationContext(),"Removed from Interests from category", Toast.LENGTH_SHORT).show();
            // isInterested was flipped just above, so the presenter gets the new state, false in
            // this branch.
            mPresenter.addUserInterest(mUserId,mCategoryId,isInterested);
          }
          else{
            Toast.makeText(getApplicationContext(),"At least 3 interests required to personalize your feed.", Toast.LENGTH_SHORT).show();
          }
        }
        else{
          FirebaseMessaging.getInstance().subscribeToTopic("/topics/"+mCategory.toLowerCase().replaceAll("\\s+",""));
          mAddInterest.setImageResource(R.drawable.ic_menu_checked);
          isInterested=!isInterested;
          mInterestsCount++;
          UtilsFunctions.trackEvent("Select Interets", "Interest Added From Catgeory", mCategory);
          Toast.makeText(getApplicationContext(),"Added to Interests", Toast.LENGTH_SHORT).show();
          mPresenter.addUserInterest(mUserId,mCategoryId,isInterested);
        }
        // Saved even when removal was refused, in which case the stored count is rewritten
        // unchanged.
        SharedPreferences.Editor editor=mSharedPreferences.edit();
        editor.putInt("com.fenvidex.app.fenvidex.interestscount",mInterestsCount);
        editor.apply();
        break;
    }
  }

  private RecyclerView.OnScrollListener listerOnScroll=new RecyclerView.OnScrollListener() {
    @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
    }
    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      int visibleItemCount = mLayoutManager.getChildCount();
      int totalItemCount = mLayoutManager.getItemCount();
      int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
      if (!isLoading && !isLastPage) {
        // Loads the next page when the last visible item is within two of the end, the position is
        // valid and at least 10 items exist. For example, 5 visible items from position 14 of 20
        // give 19 >= 18 and trigger a load. In the calls shown, the first flag is true only for
        // this scroll paging.
        if ((visibleItemCount + firstVisibleItemPosition) >= (totalItemCount-2) && firstVisibleItemPosition >= 0 && totalItemCount>=10) {
          mPresenter.loadFeedsByCategory(true,mCategoryId,false,mLastPostAt);
        }
      }
    }
  };

  /**
   * Fills the drawer header from stored user fields and wires header and item clicks; the
   * isskipped preference chooses between a sign-up prompt with the default picture and the user's
   * details and photo.
   */
  private void setupDrawerContent(NavigationView navigationView) {
    final View headerView=navigationView.getHeaderView(0);
    TextView userName, userEmail;
    ImageView userImage;
    LinearLayout userInfo;
    TextView signUpUser;
    userImage=(ImageView) headerView.findViewById(R.id.user_image);
    userName=(TextView) headerView.findViewById(R.id.user_name);
    userEmail=(TextView) headerView.findViewById(R.id.user_email);
    userInfo=(LinearLayout) headerView.findViewById(R.id.user_info);
    signUpUser=(TextView) headerView.findViewById(R.id.sign_up_user);
    userEmail.setText(mSharedPreferences.getString("com.fenvidex.app.fenvidex.useremail",""));
    userName.setText(mSharedPreferences.getString("com.fenvidex.app.fenvidex.username",""));

    if(mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.isskipped",false)){
      userInfo.setVisibility(View.GONE);
      signUpUser.setVisibility(View.VISIBLE);
    }
    else{
      userInfo.setVisibility(View.VISIBLE);
      signUpUser.setVisibility(View.GONE);
    }

    if(mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.isskipped",false)){
      Glide.with(this)
          .load(R.drawable.image_default_profile_picture)
          .into(userImage);
    }
    else {
      // If the stored photo fails to load, the default picture is shown instead.
      Glide.with(this)
          .load(mSharedPreferences.getString("com.fenvidex.app.fenvidex.userprofilephoto",""))
          .fitCenter()
          .error(R.drawable.image_default_profile_picture)
          .into(userImage);
    }


    // Tapping the header leads skipped users to sign-up and everyone else to their profile.
    headerView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mDrawerLayout.closeDrawers();
        if(mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.isskipped",false)){
          Intent intent = new Intent(getApplicationContext(), SignUpActivity.class);
          startActivity(intent);
        }
        else{
          Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
          startActivity(intent);
        }

      }
    });

    navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
      @Override
      public boolean onNavigationItemSelected(final MenuItem menuItem) {
        // The switch runs 400 ms later, so setChecked and closeDrawers below take effect before
        // any new screen starts.
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            switch (menuItem.getItemId()){
              // Home, videos and bookmarks replace this activity by finishing it; about and
              // contact open on top of it, and logout goes through a confirmation dialog.
              case R.id.nav_home:
                  Intent intent = new Intent(CategoryActivity.this, HomeActivity.class);
                  startActivity(intent);
                  finish();
                  break;
              case R.id.nav_videos:
                  intent = new Intent(CategoryActivity.this, VideosActivity.class);
                  startActivity(intent);
                  finish();
                  break;
              case R.id.nav_bookmarks:
                intent = new Intent(CategoryActivity.this, BookmarkActivity.class);
                startActivity(intent);
                finish();
                break;
              case R.id.about_us:
                intent = new Intent(CategoryActivity.this, AboutUsActivity.class);
                startActivity(intent);
                break;
              case R.id.logout:
                logoutUser();
                break;
              case R.id.contact_us:
                intent = new Intent(CategoryActivity.this, ContactUsActivity.class);
                startActivity(intent);
                break;
              // Any other id is a category entry added by addCategoryMenu, whose item id is the
              // category id; choosing the current category does nothing, and any other one
              // restarts this activity with the new id and title.
              default:
                if (!mCategory.trim().equals(menuItem.getTitle().toString())){
                  String title=String.valueOf(menuItem.getTitle());
                  intent = new Intent(CategoryActivity.this, CategoryActivity.class);
                  intent.putExtra("com.fenvidex.app.fenvidex.categoryid",menuItem.getItemId());
                  intent.putExtra("com.fenvidex.app.fenvidex.category",title);
                  startActivity(intent);
                  finish();
                }
            }
          }
        }, 400);
        menuItem.setChecked(true);
        mDrawerLayout.closeDrawers();
        return true;
      }
    });
  }

  /**
   * Posting to the refresh layout lets presenter callbacks change the spinner from any thread,
   * because the change runs on the UI thread.
   */
  @Override public void setLoadingIndicator(final boolean active) {
    mSwipeRefreshLayout.post(new Runnable() {
      @Override public void run() {
        mSwipeRefreshLayout.setRefreshing(active);
      }
    });
  }

  /**
   * Pending presenter requests are cancelled whenever the activity stops.
   */
  @Override
  protected void onStop() {
    super.onStop();
    mPresenter.cancelRequests();
  }

  /**
   * The last feed's post date in each received page becomes the next paging cursor before the list
   * goes to the adapter; an empty page leaves the cursor unchanged.
   */
  @Override public void showFeeds(ArrayList<Feed> feeds) {
    if(feeds.size()!=0){
      mLastPostAt=feeds.get(feeds.size()-1).getmPostDate();
    }
    mFeedsAdapter.refreshData(feeds);
  }

  @Override public void showMessage(int message, int duration) {
    Toast.makeText(getApplicationContext(),message,duration).show();
  }

  /**
   * The field is set at once so the scroll listener stops paging immediately, while the adapter
   * update is passed to the UI thread.
   */
  @Override public void isLastPage(boolean isLastPage) {
    final boolean lastPage=isLastPage;
    this.isLastPage=isLastPage;
    runOnUiThread(new Runnable() {
      @Override public void run() {
        mFeedsAdapter.isLastPage(lastPage);
      }
    });
  }

  @Override public void isLoading(boolean isLoading) {
    this.isLoading=isLoading;
  }

  /**
   * Stores the presenter and starts the three initial loads: the follow state, the first page at
   * cursor 0, and the drawer categories.
   */
  @Override public void setPresenter(CategoryContract.Presenter presenter) {
    mPresenter=presenter;
    mPresenter.checkUserInterest(mUserId,mCategoryId);
    // In the calls shown, the third flag is true only for pull-to-refresh and the first only for
    // scroll paging, so this is a plain first-page load.
    mPresenter.loadFeedsByCategory(false,mCategoryId,false,0);
    mPresenter.loadCategories();
  }

  /**
   * Keeps the state that the follow toggle reads, then swaps the icon on the UI thread.
   */
  @Override public void showUserInterest(boolean interested) {
    isInterested=interested;
    final boolean interest=interested;
    runOnUiThread(new Runnable() {
      @Override public void run() {
        if(interest){
          mAddInterest.setImageResource(R.drawable.ic_menu_checked);
        }
        else{
          mAddInterest.setImageResource(R.drawable.ic_menu_add);
        }
      }
    });
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mBookmarkreceiver);
  }

  /**
   * Appends a CATEGORIES submenu whose item ids are category ids, then the about, contact and, for
   * users who did not skip sign-up, logout entries ordered 100, 200 and 300. It then marks the
   * current category checked and restyles every title.
   */
  @Override public void addCategoryMenu(ArrayList<SubMenuItem> subMenuItems) {
    Menu menu=navigationView.getMenu();
    menu.setGroupCheckable(R.id.nav_header,true,true);
    SubMenu categoryMenu=menu.addSubMenu("CATEGORIES");
    for(int i =0;i<subMenuItems.size();i++){
      categoryMenu.add(R.id.nav_category_body,subMenuItems.get(i).getmSubItemId(),Menu.NONE,subMenuItems.get(i).getmSubItem());
    }
    // Finds the drawer's ListView and notifies its wrapped adapter so the newly added submenu
    // entries are drawn.
    int childCount = navigationView.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View v = navigationView.getChildAt(i);
      if (v != null && v instanceof ListView) {
        ListView lV = (ListView) v;
        HeaderViewListAdapter hVLA = (HeaderViewListAdapter) lV.getAdapter();
        ((BaseAdapter) hVLA.getWrappedAdapter()).notifyDataSetChanged();
      }
    }
    menu.add(R.id.nav_footer,R.id.about_us,100,R.string.nav_about);
    menu.add(R.id.nav_footer,R.id.contact_us, 200,R.string.nav_contact);
    if(!mSharedPreferences.getBoolean("com.fenvidex.app.fenvidex.isskipped",false)){
      menu.add(R.id.nav_footer, R.id.logout, 300, R.string.nav_logout);
    }
    categoryMenu.setGroupCheckable(R.id.nav_category_body,true,true);
    // findItem returns null when mCategoryId is not among the added items; the resulting exception
    // is caught, so no item is checked in that case.
    try{
      MenuItem menuItem=categoryMenu.findItem(mCategoryId);
      menuItem.setChecked(true);
    }
    catch (Exception e){}
    applyCustomTypeNavItems(menu);
  }

  @Override public void showNoResults() {
    mNoResults.setVisibility(View.VISIBLE);
  }

  /**
   * Replaces every title with a styled one: submenu entries get regular 16sp dark text, the first
   * three top-level items bold 15sp, and the rest regular 14sp in a translucent dark colour. A
   * typeface is created from assets for each item.
   */
  private void applyCustomTypeNavItems(Menu menu) {

    for (int i = 0; i < menu.size(); i++) {
      MenuItem mi = menu.getItem(i);

      if (mi.hasSubMenu()) {
        SubMenu subMenu = mi.getSubMenu();
        for (int j = 0; j < subMenu.size(); j++) {
          MenuItem subMenuItem = subMenu.getItem(j);
          subMenuItem.setTitle(UtilsFunctions.applyFontToMenuItem(""+subMenuItem.getTitle(),
              Color.parseColor("#222222"), getResources().getDimension(R.dimen.size_sixteen_sp),
              Typeface.createFromAsset(getAssets(),"fonts/Lato-Regular.ttf")));
        }
      }

      // the first three entries are the header items
      if(i<3){
        mi.setTitle(UtilsFunctions.applyFontToMenuItem(""+mi.getTitle(),
            Color.parseColor("#222222"), getResources().getDimension(R.dimen.size_fifteen_sp),
            Typeface.createFromAsset(getAssets(),"fonts/Lato-Bold.ttf")));
      }
      else {
        mi.setTitle(UtilsFunctions.applyFontToMenuItem(""+mi.getTitle(),
            Color.parseColor("#99222222"), getResources().getDimension(R.dimen.size_forteen_sp),
            Typeface.createFromAsset(getAssets(),"fonts/Lato-Regular.ttf")));
      }

    }
  }

  /**
   * Bookmark taps from the adapter reach the presenter with the stored user id and the feed's post
   * id.
   */
  @Override public void postBookmark(Feed feed, boolean isBookmarked) {
    mPresenter.userBookmark(mUserId,feed.getmPostId(),isBookmarked);
  }


  /**
   * Shows a confirmation dialog that cannot be cancelled; Okay clears the stored user data, resets
   * the presenter session and cache, then opens sign-up and finishes this activity.
   */
  private void logoutUser(){
    new AlertDialog.Builder(this)
        .setCancelable(false)
        .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            UtilsFunctions.logoutUser(mSharedPreferences);
            mPresenter.resetSession();
            mPresenter.invalidateCache();
            Intent intent= new Intent(CategoryActivity.this,SignUpActivity.class);
            startActivity(intent);
            finish();
          }
        })
        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        })
        .setMessage(getResources().getString(R.string.logout_message))
        .create()
        .show();
  }
}
