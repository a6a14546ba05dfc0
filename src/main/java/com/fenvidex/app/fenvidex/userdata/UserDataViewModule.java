/*
 * Holds one UserDataContract.View, given at construction, and returns that same object from
 * provideView.
 */
package com.fenvidex.app.fenvidex.userdata;

public class UserDataViewModule {

    private UserDataContract.View mView;

    public UserDataViewModule(UserDataContract.View view) {
        mView = view;
    }

    public UserDataContract.View provideView() {
        return mView;
    }
}
