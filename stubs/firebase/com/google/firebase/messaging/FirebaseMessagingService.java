// Stand-in for Firebase Cloud Messaging's service (FCM can't be reached here): the service that
// FCM delivers messages and renewed tokens to; whoever plays FCM calls these methods.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
