/*
 * Serializable summary of a post for a feed list; all fields are final except the public
 * isBookmarked flag, which can change after construction.
 */
package com.fenvidex.app.fenvidex.model;

import java.io.Serializable;

public class Feed implements Serializable {
    private final int mId;
    private final String mPostImgUrl;
    private final int mPostId;
    private final String mPostTitle;
    private final int mPostDate;
    public boolean isBookmarked;

    public Feed(final int id, final String postImgUrl, final int postId, final String postTitle, final int postDate) {
        mId = id;
        mPostImgUrl = postImgUrl;
        mPostId = postId;
        mPostTitle = postTitle;
        mPostDate = postDate;
    }

    public int getmId() {
        return mId;
    }

    public String getmPostImgUrl() {
        return mPostImgUrl;
    }

    public int getmPostId() {
        return mPostId;
    }

    public String getmPostTitle() {
        return mPostTitle;
    }

    public int getmPostDate() {
        return mPostDate;
    }


    /**
     * Sets the bookmark flag, which has the same name as this method; callers can also write the
     * public field directly.
     */
    public void isBookmarked(boolean isBookmarked) {
        this.isBookmarked = isBookmarked;
    }
}
