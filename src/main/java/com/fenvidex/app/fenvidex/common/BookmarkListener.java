/*
 * Callback that receives a feed post and its new bookmark state.
 */
package com.fenvidex.app.fenvidex.common;

import com.fenvidex.app.fenvidex.model.Feed;

public interface BookmarkListener {
    void postBookmark(Feed post, boolean isBookmarked);
}
