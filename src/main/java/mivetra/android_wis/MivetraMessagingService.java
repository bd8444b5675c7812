package mivetra.android_wis;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

public class MivetraMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Store the token; if the previous state was "false", mark it sent and report it to the server.
        try{
            SharedPreferences wisprefs = getSharedPreferences("wis_defaults", MODE_PRIVATE);

            SharedPreferences.Editor editor = wisprefs.edit();
            editor.putString("wis_token", token);

            if (wisprefs.getString("_token_state", null) != null && wisprefs.getString("_token_state", null).equals("false")) {
                editor.putString("_token_state", "true");
                editor.commit();
                Map<String, String> params = new HashMap<>();
                params.put("s", Mivetra.s);
                String url = Mivetra.createRequest("push", params, getApplicationContext());
                if(!url.equals("")){
                    Mivetra.sendRequest(url);
                }

            }
        }catch (Exception e){
            e.getMessage();
        }


    }

    public void onNewToken(String token, Context context) {
        super.onNewToken(token);
        // Store the token; if the previous state was "false", mark it sent and report it to the server.
        try{
            SharedPreferences wisprefs = context.getSharedPreferences("wis_defaults", MODE_PRIVATE);

            SharedPreferences.Editor editor = wisprefs.edit();
            editor.putString("wis_token", token);

            if (wisprefs.getString("_token_state", null) != null && wisprefs.getString("_token_state", null).equals("false")) {
                editor.putString("_token_state", "true");
                editor.commit();
                Map<String, String> params = new HashMap<>();
                params.put("s", Mivetra.s);
                String url = Mivetra.createRequest("push", params, context.getApplicationContext());

                if(!url.equals("")){
                    Mivetra.sendRequest(url);
                }
            }
        }catch (Exception e){
            e.getMessage();
        }

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            if (remoteMessage.getData().size() > 0) {
                Mivetra.buildNotification(remoteMessage.getData(), getApplicationContext());
            }
            // Check if message contains a notification payload.
            if (remoteMessage.getData().size() == 0) {
                remoteMessage.getNotification();
            }
        } catch (Exception e) {
         e.getMessage();
        }

    }

    public void onMessageReceived(RemoteMessage remoteMessage, Context context) {
        try {
            if (remoteMessage.getData().size() > 0) {
                Mivetra.buildNotification(remoteMessage.getData(), context.getApplicationContext());
            }
            // Check if message contains a notification payload.
            if (remoteMessage.getData().size() == 0) {
                remoteMessage.getNotification();
            }
        } catch (Exception e) {
         e.getMessage();
        }

    }
}
