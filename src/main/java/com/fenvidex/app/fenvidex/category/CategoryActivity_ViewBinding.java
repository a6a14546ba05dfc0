/*
 * Looks up the category screen's views in a source view by resource id and stores them into the
 * activity's fields, then clears those fields again on unbind. The constructor assigns all seven
 * fields at once. unbind may run only once per binding, since it drops the stored target at the
 * end.
 */
package com.fenvidex.app.fenvidex.category;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidex.app.fenvidex.R;

public class CategoryActivity_ViewBinding<T extends CategoryActivity> implements Unbinder {
  protected T target;

  public CategoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at once with an exception naming the field when its id is absent from
    // source or the view found there has another class.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mFeeds = Utils.findRequiredViewAsType(source, R.id.feeds, "field 'mFeeds'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mAppBarTitle = Utils.findRequiredViewAsType(source, R.id.appbar_title, "field 'mAppBarTitle'", TextView.class);
    target.mAddInterest = Utils.findRequiredViewAsType(source, R.id.appbar_follow, "field 'mAddInterest'", ImageView.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mNoResults = Utils.findRequiredViewAsType(source, R.id.no_results, "field 'mNoResults'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDrawerLayout = null;
    target.mFeeds = null;
    target.mSwipeRefreshLayout = null;
    target.mAppBarTitle = null;
    target.mAddInterest = null;
    target.mCoordinatorLayout = null;
    target.mNoResults = null;

    this.target = null;
  }
}
