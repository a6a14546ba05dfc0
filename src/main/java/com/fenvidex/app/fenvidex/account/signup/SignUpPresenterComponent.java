package com.fenvidex.app.fenvidex.account.signup;

/**
 * Component for SignUp Presenter
 */
public interface SignUpPresenterComponent {
    void inject(SignUpActivity signUpActivity);
}
