/*
 * Realm-persisted copy of a bookmarked post's card data for a user: featured image, post id, local
 * id, title and date. userId has only a setter, so through this class it can be written but not
 * read back.
 */
package com.fenvidex.app.fenvidex.model.source.databasemodel;

import io.realm.RealmObject;

//==============================================
//===================BookmarkFeed===============
//==============================================
public class BookmarkFeedModel extends RealmObject {
    private int userId;
    private String postFeaturedImage;
    private int postId;
    private int id;
    private String postTitle;
    /**
     * The date is stored as an int, the same type as the date in Feed and HomeFeedsModel.
     */
    private int postDate;

    public void setUserId(int userId) {
        this.userId = userId;
    }


    public String getPostFeaturedImage() {
        return this.postFeaturedImage;
    }

    public void setPostFeaturedImage(String postFeaturedImage) {
        this.postFeaturedImage = postFeaturedImage;
    }

    public int getPostId() {
        return this.postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public int getPostDate() {
        return postDate;
    }

    public void setPostDate(int postDate) {
        this.postDate = postDate;
    }
}
