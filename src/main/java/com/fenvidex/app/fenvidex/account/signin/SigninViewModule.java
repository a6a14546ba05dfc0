/*
 * Dagger module that supplies the SigninContract.View given at construction to whatever needs a
 * view.
 */
package com.fenvidex.app.fenvidex.account.signin;

import dagger.Module;
import dagger.Provides;

@Module
class SigninViewModule {

    private SigninContract.View mView;
    SigninViewModule(SigninContract.View view) {
        mView = view;
    }

    @Provides
    public SigninContract.View providesView() {
        return mView;
    }
}
