/*
 * Realm record linking a user to a category of interest.
 */
package com.fenvidex.app.fenvidex.model.source.databasemodel;

import io.realm.RealmObject;

//==============================================
//===================UserInterest===============
//==============================================
public class UserInterestModel extends RealmObject {
    /**
     * userId can only be set through this class, while categoryId can be both set and read.
     */
    private int userId;
    private int categoryId;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

}
