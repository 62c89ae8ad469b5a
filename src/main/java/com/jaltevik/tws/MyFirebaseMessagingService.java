package com.jaltevik.tws;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives the pushes. The data key "message" holds the link that the notification shows and
 * opens; MainActivity's receiver gets it through the local broadcast "pushNotification".
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static String url;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        url = remoteMessage.getData().get("message");
        Intent pushNotification = new Intent("pushNotification");
        pushNotification.putExtra("message", url);
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
    }
}
