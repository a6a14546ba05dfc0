package com.fenvidex.app.fenvidex.account.verify;

/**
 *  Module to allow the Presenter to communicate with the View
 *  while still being disconnected from any Android specific classes
 */

public class EmailViewModule {

    private EmailContract.View mView;

    public EmailViewModule(EmailContract.View view) {
        mView = view;
    }

    /**
     * Returns the constructor's view unchanged; a null view fails later in the provides factory.
     */
    public EmailContract.View providesView() {
        return mView;
    }


}
