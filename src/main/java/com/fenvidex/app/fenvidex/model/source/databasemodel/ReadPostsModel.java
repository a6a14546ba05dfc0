/*
 * Realm record pairing a user id with a post id; neither field has accessors here.
 */
package com.fenvidex.app.fenvidex.model.source.databasemodel;

import io.realm.RealmObject;

//==============================================
//===================ReadPosts==================
//==============================================
public class ReadPostsModel extends RealmObject {

    private int userId;
    private int postId;

}
