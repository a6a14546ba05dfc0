package com.fenvidex.app.fenvidex.account.reset;

/**
 * This is a dagger 2 component to inject ResetPasswordActivity View with ResetPasswordPresenter Module
 */
public interface ResetPasswordPresenterComponent {
    void inject(ResetPasswordActivity activity);
}
