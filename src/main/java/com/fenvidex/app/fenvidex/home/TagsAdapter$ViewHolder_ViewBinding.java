/*
 * Binds the trending_tag TextView of a tag row into TagsAdapter.ViewHolder and releases it again
 * through the Unbinder contract.
 */
package com.fenvidex.app.fenvidex.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvidex.app.fenvidex.R;

public class TagsAdapter$ViewHolder_ViewBinding<T extends TagsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TagsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTrendingTag = Utils.findRequiredViewAsType(source, R.id.trending_tag, "field 'mTrendingTag'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTrendingTag = null;
  }
}
