/*
 * Realm record for one home feed card: local id, post id, title, featured image and date.
 */
package com.fenvidex.app.fenvidex.model.source.databasemodel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

//==============================================
//===================HomeFeeds==================
//==============================================
public class HomeFeedsModel extends RealmObject {
    private int id;
    /**
     * The primary key added in DatabaseMigration's version 2 step, so Realm keeps at most one
     * record per post id; this class gives it no setter.
     */
    @PrimaryKey
    private int postId;
    private String postTitle;
    private String postFeaturedImage;
    private int postDate;


    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public HomeFeedsModel() {
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPostId() {
        return this.postId;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public String getPostFeaturedImage() {
        return postFeaturedImage;
    }

    public void setPostFeaturedImage(String postFeaturedImage) {
        this.postFeaturedImage = postFeaturedImage;
    }

    public int getPostDate() {
        return postDate;
    }

    public void setPostDate(int postDate) {
        this.postDate = postDate;
    }

}
