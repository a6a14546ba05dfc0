/*
 * Holds a tag's name and numeric id, built from both server and cached trending-tag data.
 */
package com.fenvidex.app.fenvidex.home;

public class Tagitems {

    private final String mTagName;
    private final int mTagId;

    Tagitems(String tagName, int tagId) {
        mTagName = tagName;
        mTagId = tagId;
    }

    String getmTagName() {
        return mTagName;
    }

    int getmTagId() {
        return mTagId;
    }
}
