/*
 * Declares the single injection point, which fills an EmailVerifyActivity's presenter field.
 */
package com.fenvidex.app.fenvidex.account.verify;

public interface EmailVerifyPresenterComponent {

    void inject(EmailVerifyActivity emailverifyActivity);

}
