package com.fenvidex.app.fenvidex.postdetails;

/**
 * Holds the view instance so it can be supplied to the presenter constructor.
 */
public class PostPresenterViewModule {

    private PostViewContract.View mView;

    /**
     * ini the constructor
     */
    PostPresenterViewModule(PostViewContract.View view){
        // The view must not be null, because the generated factory rejects a null return.
        mView = view;
    }

    /**
     * Provides the view given to the module
     */
    PostViewContract.View providesVideoFragmment(){
        return mView;
    }
}
