/*
 * Keeps the view given at construction and hands back that same reference from providesView.
 */
package com.fenvidex.app.fenvidex.account.signupdata;

class SignupDataViewModule {

    private SignupDataContract.View mView;

    SignupDataViewModule(SignupDataContract.View view) {
        mView = view;
    }

    public SignupDataContract.View providesView() {
        return mView;
    }


}
