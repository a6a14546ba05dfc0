/*
 * Realm record linking a user to a bookmarked post by id; userId can only be written here, while
 * postId can also be read back.
 */
package com.fenvidex.app.fenvidex.model.source.databasemodel;

import io.realm.RealmObject;

//==============================================
//===================BookmarkPosts==============
//==============================================
public class BookmarkPostModel extends RealmObject {

    private int userId;
    private int postId;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

}
