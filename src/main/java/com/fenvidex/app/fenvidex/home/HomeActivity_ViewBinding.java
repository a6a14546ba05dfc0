/*
 * Binds a HomeActivity's view fields to views found by id under a source view, and clears them
 * again on unbind. The constructor looks up each field in turn and keeps the activity as its
 * target. unbind nulls those same fields and drops the target, so the activity no longer holds on
 * to the views.
 */
package com.fenvidex.app.fenvidex.home;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidex.app.fenvidex.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  protected T target;

  public HomeActivity_ViewBinding(T target,  View source) {  
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has a different type. Its
    // error message names the field described in the string argument, so a layout missing one of
    // these ids stops binding at that field.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mFeeds = Utils.findRequiredViewAsType(source, R.id.feeds, "field 'mFeeds'", RecyclerView.class);
    target.mTrendingTags = Utils.findRequiredViewAsType(source, R.id.trending_tags, "field 'mTrendingTags'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mPersonalizingMessage = Utils.findRequiredViewAsType(source, R.id.personalized_message, "field 'mPersonalizingMessage'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Reading the target into a local and returning on null makes a second unbind call do nothing.
    T target = this.target;
    if (target == null) {
      return;
    }

    target.mDrawerLayout = null;
    target.mFeeds = null;
    target.mTrendingTags = null;
    target.mSwipeRefreshLayout = null;
    target.mAppBarLayout = null;
    target.navigationView = null;
    target.mCollapsingToolbarLayout = null;
    target.mPersonalizingMessage = null;

    // Clearing the target last is what makes any later unbind return early.
    this.target = null;
  }

}
