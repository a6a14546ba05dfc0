/*
 * Binds SearchActivity's five view fields to views found by id and type under the given root, and
 * unbind() sets them back to null. The constructor fills every field at once, and unbind() may be
 * called only once, since it clears target.
 */
package com.fenvidex.app.fenvidex.search;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidex.app.fenvidex.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.mSearchResults = Utils.findRequiredViewAsType(source, R.id.search_results, "field 'mSearchResults'", RecyclerView.class);
    target.mClearQuery = Utils.findRequiredViewAsType(source, R.id.appbar_clear, "field 'mClearQuery'", ImageView.class);
    target.mSearchQuery = Utils.findRequiredViewAsType(source, R.id.search_query, "field 'mSearchQuery'", EditText.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mNoSearchResult = Utils.findRequiredViewAsType(source, R.id.no_search_result, "field 'mNoSearchResult'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchResults = null;
    target.mClearQuery = null;
    target.mSearchQuery = null;
    target.mSwipeRefreshLayout = null;
    target.mNoSearchResult = null;

    this.target = null;
  }
}
