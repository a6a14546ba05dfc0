/*
 * Immutable pair of a submenu label and its integer id, both set in the constructor.
 */
package com.fenvidex.app.fenvidex.common;

public class SubMenuItem {
    private String mSubItem;
    private int mSubItemId;

    public SubMenuItem(String mSubItem, int mSubItemId) {
        this.mSubItem = mSubItem;
        this.mSubItemId = mSubItemId;
    }

    public int getmSubItemId() {
        return mSubItemId;
    }

    public String getmSubItem() {
        return mSubItem;
    }
}
