/*
 * Holds one video's thumbnail URL, id, title, duration text, view count, publish time and
 * description. Being Serializable lets it be stored in an Intent or Bundle extra.
 */
package com.fenvidex.app.fenvidex.videos;

import java.io.Serializable;
import java.math.BigInteger;

public class VideoItems implements Serializable {

    private String mTumbnailUrl;
    public String mVideoId;
    private String mVideoTitle;
    /**
     * The adapters read this and the public fields directly, as well as through the getters.
     */
    String mVideoDuration;
    /**
     * A BigInteger, so view counts beyond the long range are kept; UtilsFunctions.formatCounts
     * turns it into display text.
     */
    public BigInteger mVideoCount;
    public long mVideoPublishedDate;
    private String mVideoDescription;

    public String getmVideoDescription() {
        return mVideoDescription;
    }


    /**
     * Note the argument order: title comes before id, although the fields declare id first.
     */
    public VideoItems(String tumbnailurl, String videotitle, String videoid, String duration, BigInteger views, long publisheddate,String description) {
        mTumbnailUrl = tumbnailurl;
        mVideoId = videoid;
        mVideoTitle = videotitle;
        mVideoDuration = duration;
        mVideoCount = views;
        mVideoPublishedDate = publisheddate;
        mVideoDescription = description;
    }

    public String getmTumbnailUrl() {
        return mTumbnailUrl;
    }


    public String getmVideoId() {
        return mVideoId;
    }


    public String getmVideoDuration() {
        return mVideoDuration;
    }


    public String getmVideoTitle() {
        return mVideoTitle;
    }


    public BigInteger getmVideoCount() {
        return mVideoCount;
    }


    public long getmVideoPublishedDate() {
        return mVideoPublishedDate;
    }

}
