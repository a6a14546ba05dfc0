/*
 * Realm record of a category's id and name.
 */
package com.fenvidex.app.fenvidex.model.source.databasemodel;

import io.realm.RealmObject;

//==============================================
//===================Category===================
//==============================================
public class CategoryModel extends RealmObject {
    /**
     * No primary key is declared, so Realm does not stop two records from sharing a categoryId.
     */
    private int categoryId;
    private String categoryName;

    public int getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
    
}
