/*
 * Receives Firebase Cloud Messaging messages and relays the data payload to NotificationService.
 * Six known keys are each copied from the message's data map into an Intent extra under the same
 * name, and the service is then started with that Intent. A key that is absent from the payload
 * becomes a null extra.
 */
package com.fenvidex.app.fenvidex.fcm;

import android.content.Intent;
import android.util.Log;

import com.fenvidex.app.fenvidex.notification.NotificationService;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * This class will handle the push notification sent from Backend service.
 * Push notification service will delegate the notification which has data values from
 * backend service.
 */

public class PushMessageHandler extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The superclass handler runs before the payload is read.
        super.onMessageReceived(remoteMessage);

        // The payload is forwarded only when the data map is present. Otherwise the only effect is
        // a debug log line.
        if(remoteMessage.getData() != null){
            Log.d("PushMessageHandler", String.valueOf(remoteMessage.getData()));
            Intent intent = new Intent(this, NotificationService.class);
            intent.putExtra("field", remoteMessage.getData().get("field"));
            intent.putExtra("notificationData", remoteMessage.getData().get("notificationData"));
            intent.putExtra("notificationType", remoteMessage.getData().get("notificationType"));
            // If copying image and title throws, the exception goes to Crashlytics and the intent
            // is still sent with the extras set so far.
            try {
                intent.putExtra("notificationImage", remoteMessage.getData().get("notificationImage"));
                intent.putExtra("notificationTitle", remoteMessage.getData().get("notificationTitle"));
            }catch (Exception e) {
                Crashlytics.logException(e);
            }
            // Kept in its own try block, so a failure here does not stop the image and title
            // extras from being sent.
            try {
                intent.putExtra("datasets", remoteMessage.getData().get("datasets"));
            }catch (Exception e) {
                Crashlytics.logException(e);
            }
            // NotificationService receives every extra copied above, including the null ones for
            // keys the backend left out.
            startService(intent);
        }else {
            Log.d("PushMessageHandler", "Notification data is null");
        }
    }
}
