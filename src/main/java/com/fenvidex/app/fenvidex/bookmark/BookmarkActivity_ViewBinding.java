/*
 * Fills the six view fields of a BookmarkActivity by looking up each id in the given root view and
 * casting the result to the field's type; findRequiredViewAsType fails when an id is missing or
 * the view is of another type. unbind nulls the same fields and drops the target. The fields must
 * stay non-private for these direct assignments.
 */
package com.fenvidex.app.fenvidex.bookmark;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidex.app.fenvidex.R;

public class BookmarkActivity_ViewBinding<T extends BookmarkActivity> implements Unbinder {
    protected T target;

    public BookmarkActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mFeeds = Utils.findRequiredViewAsType(source, R.id.feeds, "field 'mFeeds'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mAppBarTitle = Utils.findRequiredViewAsType(source, R.id.appbar_title, "field 'mAppBarTitle'", TextView.class);
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
        target.mNoBookmark = Utils.findRequiredViewAsType(source, R.id.no_bookmark, "field 'mNoBookmark'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end of the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mDrawerLayout = null;
        target.mFeeds = null;
        target.mSwipeRefreshLayout = null;
        target.mAppBarTitle = null;
        target.navigationView = null;
        target.mNoBookmark = null;

        this.target = null;
    }
}
