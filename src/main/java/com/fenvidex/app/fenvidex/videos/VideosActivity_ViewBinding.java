/*
 * Connects a VideosActivity to the views in its layout. The constructor looks up each view by
 * resource id under the given source view, checks its type and stores it in the matching activity
 * field. Unbind later sets every one of those fields back to null. Unbind must follow construction
 * and may run only once per instance, because it clears the stored target.
 */
package com.fenvidex.app.fenvidex.videos;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidex.app.fenvidex.R;

public class VideosActivity_ViewBinding<T extends VideosActivity> implements Unbinder {
    /**
     * The bound activity stays non-null from construction until unbind, which uses null here to
     * detect a second call.
     */
    protected T target;

    public VideosActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required. If no view with the id exists under source, or the view is not
        // of the named class, the call throws and puts the quoted field name into the error
        // message, so a layout missing any of these ids fails during construction.
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mSeeAllAndroid = Utils.findRequiredViewAsType(source, R.id.seeall_android, "field 'mSeeAllAndroid'", TextView.class);
        target.mSeeAllPopular = Utils.findRequiredViewAsType(source, R.id.seeall_popular, "field 'mSeeAllPopular'", TextView.class);
        target.mSeeAlliPhone = Utils.findRequiredViewAsType(source, R.id.seeall_iphone, "field 'mSeeAlliPhone'", TextView.class);
        target.mFeaturedVideoImg = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'mFeaturedVideoImg'", ImageView.class);
        target.mFeaturedVideoDuration = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'mFeaturedVideoDuration'", TextView.class);
        target.mFeaturedVideoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'mFeaturedVideoTitle'", TextView.class);
        target.mFeaturedVideoPublishedDate = Utils.findRequiredViewAsType(source, R.id.video_published_date, "field 'mFeaturedVideoPublishedDate'", TextView.class);
        target.mFeaturedVideoViews = Utils.findRequiredViewAsType(source, R.id.video_views, "field 'mFeaturedVideoViews'", TextView.class);
        target.mRecentVideos = Utils.findRequiredViewAsType(source, R.id.recent_videos, "field 'mRecentVideos'", RecyclerView.class);
        target.mPopularVideos = Utils.findRequiredViewAsType(source, R.id.popular_videos, "field 'mPopularVideos'", RecyclerView.class);
        target.mAndroidVideos = Utils.findRequiredViewAsType(source, R.id.android_videos, "field 'mAndroidVideos'", RecyclerView.class);
        target.miPhoneVideos = Utils.findRequiredViewAsType(source, R.id.iphone_videos, "field 'miPhoneVideos'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
        target.mAppBarTitle = Utils.findRequiredViewAsType(source, R.id.appbar_title, "field 'mAppBarTitle'", TextView.class);
        target.mBackground_image = Utils.findRequiredViewAsType(source, R.id.background_image, "field 'mBackground_image'", ImageView.class);
        target.mFeaturedVideoCard = Utils.findRequiredViewAsType(source, R.id.featured_video, "field 'mFeaturedVideoCard'", CardView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind, or any unbind after the target was cleared, fails here instead of
        // writing to a stale activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field drops the activity's references to its views, so any later use of
        // them fails with a null reference.
        target.mDrawerLayout = null;
        target.mSeeAllAndroid = null;
        target.mSeeAllPopular = null;
        target.mSeeAlliPhone = null;
        target.mFeaturedVideoImg = null;
        target.mFeaturedVideoDuration = null;
        target.mFeaturedVideoTitle = null;
        target.mFeaturedVideoPublishedDate = null;
        target.mFeaturedVideoViews = null;
        target.mRecentVideos = null;
        target.mPopularVideos = null;
        target.mAndroidVideos = null;
        target.miPhoneVideos = null;
        target.mSwipeRefreshLayout = null;
        target.navigationView = null;
        target.mAppBarTitle = null;
        target.mBackground_image = null;
        target.mFeaturedVideoCard = null;

        // Clearing the target marks this binding as spent, which the check above relies on.
        this.target = null;
    }
}
