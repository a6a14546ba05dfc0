package com.fenvidex.app.fenvidex.account.signup;

/**
 * A View Module that provides View Instance
 */
public class SignupViewModule {
    private SignUpContract.View mView;

    SignupViewModule(SignUpContract.View view) {
        this.mView = view;
    }

    public SignUpContract.View providesView() {
        return mView;
    }
}
