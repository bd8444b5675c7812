package mivetra.android_wis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

public class ReferralReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            SharedPreferences wis_referrer = context.getSharedPreferences("wis_defaults", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = wis_referrer.edit();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                extras.containsKey(null);
            }
            if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {

                String referrer = intent.getStringExtra("referrer");
                if (referrer != null && !referrer.equals("")) {
                    editor.putString("wis_referral",referrer);
                    editor.commit();
                }
            }
        }catch (Exception e){
            e.getMessage();
        }
    }
}
