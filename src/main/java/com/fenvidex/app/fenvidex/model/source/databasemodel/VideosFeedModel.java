/*
 * Realm-stored record of one cached video, filled by LocalDataSource.addVideoCache and deleted by
 * clearLocalData. Every field is a plain value; the view count alone is converted at its
 * accessors, stored as decimal text and exposed as a BigInteger.
 */
package com.fenvidex.app.fenvidex.model.source.databasemodel;

import io.realm.RealmObject;

import java.math.BigInteger;

public class VideosFeedModel extends RealmObject{
    private String videoId;
    private String videoTitle;
    private long videoPublishedDate;
    private String videoDescription;
    private String videoDuration;
    /**
     * Held as decimal text so that getVideoCount can parse it back; it is written only through
     * setVideoCount.
     */
    private String videoCount;
    private String videoThumbNail;
    private String videoCategory;

    public String getVideoThumbNail() {
        return videoThumbNail;
    }

    public void setVideoThumbNail(String videoThumbNail) {
        this.videoThumbNail = videoThumbNail;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoDescription() {
        return videoDescription;
    }

    public void setVideoDescription(String videoDescription) {
        this.videoDescription = videoDescription;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public long getVideoPublishedDate() {
        return videoPublishedDate;
    }

    public void setVideoPublishedDate(long videoPublishedDate) {
        this.videoPublishedDate = videoPublishedDate;
    }

    /**
     * Parses the stored text on every call, so a count that was never set (null) throws
     * NullPointerException, and any non-numeric text throws NumberFormatException.
     */
    public BigInteger getVideoCount() {
        return new BigInteger(videoCount);
    }

    /**
     * String.valueOf turns a null argument into the text "null", which getVideoCount then cannot
     * parse; for 12345 it stores "12345". The return value is always null.
     */
    public String setVideoCount(BigInteger videoCount) {
        this.videoCount = String.valueOf(videoCount);
        return null;
    }

    public void setVideoCategory(String videoCategory) {
        this.videoCategory = videoCategory;
    }
}
