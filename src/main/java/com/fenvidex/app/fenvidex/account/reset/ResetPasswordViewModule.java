package com.fenvidex.app.fenvidex.account.reset;

/**
 * This class is a dagger 2 module that provides the reset password view
 */
class ResetPasswordViewModule {
    private ResetPasswordContract.View mView;

    ResetPasswordViewModule(ResetPasswordContract.View view) {
        mView = view;
    }

    public ResetPasswordContract.View providesView() {
        return mView;
    }
}
