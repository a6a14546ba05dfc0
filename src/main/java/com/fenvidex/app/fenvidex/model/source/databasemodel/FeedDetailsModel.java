/*
 * Realm record holding a post's detail text and link, identified by id and postId, which have
 * setters only. Its fields match the ones DatabaseMigration creates for FeedDetailsModel, where
 * both ids are required.
 */
package com.fenvidex.app.fenvidex.model.source.databasemodel;

import io.realm.RealmObject;

//==============================================
//===================FeedDetails================
//==============================================
public class FeedDetailsModel extends RealmObject {
    private int id;
    private int postId;
    private String postDetail;
    private String postLink;

    public void setId(int id) {
        this.id = id;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public String getPostDetail() {
        return postDetail;
    }

    public void setPostDetail(String postDetail) {
        this.postDetail = postDetail;
    }


    public String getPostLink() {
        return postLink;
    }

    public void setPostLink(String postLink) {
        this.postLink = postLink;
    }


}
