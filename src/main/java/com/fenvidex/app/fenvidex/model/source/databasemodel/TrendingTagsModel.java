/*
 * Realm record of a trending tag: its text and numeric id, both readable and writable.
 */
package com.fenvidex.app.fenvidex.model.source.databasemodel;

import io.realm.RealmObject;

//==============================================
//===================TrendingTags===============
//==============================================
public class TrendingTagsModel extends RealmObject {

    /**
     * No primary key is declared, so the same tag can be stored more than once.
     */
    private String tag;
    private int tagId;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }
}
