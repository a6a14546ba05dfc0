/*
 * Holds the view passed to its constructor and returns it from providesView, so the graph can
 * supply it as the NotificationContract.View.
 */
package com.fenvidex.app.fenvidex.notification;

public class NotificationViewModule {

    private NotificationContract.View mView;

    public NotificationViewModule(NotificationContract.View view) {
        mView = view;
    }

    public NotificationContract.View providesView() {
        return mView;
    }
}
