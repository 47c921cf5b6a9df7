/*
 * Turns Firebase Cloud Messaging callbacks into in-app local broadcasts. An incoming message is
 * forwarded only when a member_id cookie exists for the main URL. It carries message, url, badge
 * and sent time as extras, with its action chosen from MainActivity.isPushChecked. A token refresh
 * goes out as a RENEW_REGISTER broadcast.
 */
package com.ralbeza.slrhybrid.FCM;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralbeza.slrhybrid.MainActivity;
import com.ralbeza.slrhybrid.R;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * 메시지 수신
     */
    @Override
    public void onMessageReceived(RemoteMessage fromServerMessage) {

        // With no member_id cookie for the main URL, the message is dropped without any broadcast.
        String cookieMemberID = MainActivity.getCookie(this.getString(R.string.main_url), "member_id");

        if (cookieMemberID != null) {
            Map<String, String> data = fromServerMessage.getData();

            // Map.get yields null for a key the server omitted, and that null is put into the
            // intent unchanged.
            String msg = data.get("message");
            String url = data.get("url");
            String badge = data.get("badge");

            Intent messageIntent = new Intent();

            // 푸시 메시지를 파라미터로 넣어줌
            messageIntent.putExtra("msg", msg);
            messageIntent.putExtra("url", url);
            messageIntent.putExtra("badge", badge);
            // Sent time in epoch milliseconds, stored as a long extra.
            messageIntent.putExtra("sentTime", fromServerMessage.getSentTime());

            // 푸시 팝업 설정에 따라 액션 지정
            if (MainActivity.isPushChecked) {
                messageIntent.setAction("ALARM_POPUP");
            } else {
                messageIntent.setAction("ALARM_NOTIFY");
            }

            // Only receivers registered with LocalBroadcastManager in this process get the intent.
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(messageIntent);
        }


    }

    /**
     * 토큰 갱신
     */
    @Override
    public void onNewToken(String token) {
        Intent renewIntent = new Intent("RENEW_REGISTER");
        // The token reuses the "msg" key that carries message text, so receivers tell the two
        // apart by action.
        renewIntent.putExtra("msg", token);
        // MessageReceiver reads badge as a number before it looks at the action.
        renewIntent.putExtra("badge", "0");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(renewIntent);
    }
}
