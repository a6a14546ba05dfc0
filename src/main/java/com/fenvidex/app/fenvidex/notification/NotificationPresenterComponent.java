/*
 * Lets a NotificationService receive its injected dependencies through inject.
 */
package com.fenvidex.app.fenvidex.notification;

interface NotificationPresenterComponent {
    void inject(NotificationService notificationService);
}
