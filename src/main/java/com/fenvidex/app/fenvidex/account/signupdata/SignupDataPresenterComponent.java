package com.fenvidex.app.fenvidex.account.signupdata;

/**
 * This is a dagger 2 component to inject SignupDataActivity View with SignupDataPresenter Module
 */
public interface SignupDataPresenterComponent {
    void inject(SignupDataActivity activity);
}
