/*
 * Runs the post-construction step for NotificationPresenter: it rejects a null instance with a
 * NullPointerException, otherwise it calls setupListeners so the presenter registers itself with
 * its view.
 */
package com.fenvidex.app.fenvidex.notification;

import dagger.MembersInjector;

public final class NotificationPresenter_MembersInjector implements MembersInjector<NotificationPresenter> {
    public static MembersInjector<NotificationPresenter> create() {
        return new NotificationPresenter_MembersInjector();
    }

    @Override
    public void injectMembers(NotificationPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.setupListeners();
    }
}
