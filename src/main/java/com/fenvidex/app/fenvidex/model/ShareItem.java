/*
 * Serializable wrapper around a single piece of text to share.
 */
package com.fenvidex.app.fenvidex.model;

import java.io.Serializable;

public class ShareItem implements Serializable {
    private String mText;

    public ShareItem(String text) {
        mText = text;
    }

    public String getmText() {
        return mText;
    }
}
