/*
 * Holds the details view passed at construction and returns that same instance when asked.
 */
package com.fenvidex.app.fenvidex.feeddetails;

public class FeedDetailsViewModule {

    private FeedDetailsContract.View mView;

    FeedDetailsViewModule(FeedDetailsContract.View mView){
        this.mView = mView;
    }

    FeedDetailsContract.View providesVideoFragmment(){return mView;}
}
