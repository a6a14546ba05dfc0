/*
 * Dagger member injector for NotificationService. create wraps a presenter provider, and
 * injectMembers asks that provider for a NotificationPresenter and stores it in the service's
 * public mNotificationPresenter field. A null service throws NullPointerException; the provider
 * itself is checked only by assert.
 */
package com.fenvidex.app.fenvidex.notification;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationService_MembersInjector implements MembersInjector<NotificationService> {
  private final Provider<NotificationPresenter> mNotificationPresenterProvider;

  public NotificationService_MembersInjector(
      Provider<NotificationPresenter> mNotificationPresenterProvider) {
    assert mNotificationPresenterProvider != null;
    this.mNotificationPresenterProvider = mNotificationPresenterProvider;
  }

  public static MembersInjector<NotificationService> create(
      Provider<NotificationPresenter> mNotificationPresenterProvider) {
    return new NotificationService_MembersInjector(mNotificationPresenterProvider);
  }

  @Override
  public final void injectMembers(NotificationService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mNotificationPresenter = mNotificationPresenterProvider.get();
  }
}
