package mivetra.android_wis;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class WisUtil{

    private static Context context;
    private static Long ctime = new Date().getTime()/1000;
    private static Integer sec = 60;

    public WisUtil(Context context){
        this.context = context;
    }

    public WisUtil (){
        //dummy constructor
    }

    public void run_functions(String event, JSONObject jsonObject) {
        try {
            JSONObject runobj = null;
            if (jsonObject.getString("run") != null) {
                runobj = jsonObject.getJSONObject("run");
            }
            if (runobj == null) {
                return;
            } else {
                if (runobj.getJSONArray("functions") != null) {
                    JSONArray functions = runobj.getJSONArray("functions");
                    for (int i = 0; i < functions.length(); i++) {
                        JSONObject obj = functions.getJSONObject(i);

                        if (obj.getString("type").equals(event)) {
                            String functionname = obj.getString("name");
                            String classname = obj.getString("class");

                            // "wis" refers to this class
                            if(classname.equals("wis")){
                                classname = "mivetra.android_wis.WisUtil";
                            }
                            if (obj.getString("param") != null) {
                                JSONObject param = obj.getJSONObject("param");

                                // Copy the params into the payload
                                Iterator<String> keysItr = param.keys();
                                while (keysItr.hasNext()) {
                                    String key = keysItr.next();
                                    jsonObject.put(key, String.valueOf(param.getString(key)));
                                }
                            }
                            //pass values to invoke method
                            Mivetra.invokeMethodwithJSON(WisUtil.context, functionname, jsonObject, classname);
                        }
                    }
                } else {
                    return;
                }
            }
        }catch (Exception e){
         e.getStackTrace();
        }
    }

    // wis internal function defined in class
    public void sc(JSONObject params){
        Log.v("mivetra_log", "setcookie called");

        SharedPreferences wis = context.getSharedPreferences("wis_defaults", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = wis.edit();
        try {
            String cookie_att_name = params.getString("cookie_name");
            String cookie_attr_value = params.getString("cookie_value");
            String cookie_timeout = params.getString("cookie_timeout");

            long last_synch_ts = 0;
            if (cookie_timeout != null && !cookie_timeout.equals("0") && Mivetra.isNumeric(cookie_timeout)) {
                last_synch_ts = ctime + Long.parseLong(cookie_timeout)*sec;
            }
            Log.v("mivetra_log", "cookie attr : "+cookie_att_name + " " + cookie_attr_value + " "+ cookie_timeout);
            editor.putString(cookie_att_name, cookie_attr_value + " " + last_synch_ts);
            editor.apply();

        }catch (Exception e){
            e.getStackTrace();
        }
    }

    public String gc(JSONObject params){
        String cookie_attr_ts = "";
        String cookie_attr_value = "";
        SharedPreferences wis = context.getSharedPreferences("wis_defaults", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = wis.edit();
        try {
            String cookie_att_name = params.getString("cookie_name");
            if(cookie_att_name != null && wis.getString(cookie_att_name, null) != null){
                cookie_attr_ts = wis.getString(cookie_att_name, "0");
            }

            if(cookie_attr_ts.contains(" ")){
                cookie_attr_value = cookie_attr_ts.split(" ")[0];
            } else {
                cookie_attr_value = cookie_attr_ts;
            }
        }catch (Exception e){
            e.getMessage();
        }
        return cookie_attr_value;
    }


    public void gv(Activity activity, String s) {

    }

    public void sv(Activity activity, String s) {

    }

    public void ic(JSONObject params){
        Log.v("mivetra_log", "inc cookie called");

        SharedPreferences wis = context.getSharedPreferences("wis_defaults", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = wis.edit();
        try {

            String cookie_att_name = params.getString("cookie_name");
            String cookie_attr_ts = "";
            String cookie_attr_value = "";
            if(cookie_att_name != null && wis.getString(cookie_att_name, null) != null){
                cookie_attr_ts = wis.getString(cookie_att_name, "0");
                if(cookie_attr_ts.contains(" ")){
                    cookie_attr_value = cookie_attr_ts.split(" ")[0];
                } else {
                    cookie_attr_value = cookie_attr_ts;
                }
            }


            String cookie_timeout = params.getString("cookie_timeout");
            Log.v("mivetra_log", "first cookie attr : "+cookie_att_name + " " + cookie_attr_value + " "+ cookie_timeout);
            long last_synch_ts = 0;
            if (cookie_timeout != null && !cookie_timeout.equals("0") && Mivetra.isNumeric(cookie_timeout)) {
                last_synch_ts = ctime + Long.parseLong(cookie_timeout)*sec;
            }
            if(cookie_attr_value != null && Mivetra.isNumeric(cookie_attr_value)){
                cookie_attr_value = String.valueOf(Integer.parseInt(cookie_attr_value) + 1);
            }
            Log.v("mivetra_log", "second cookie attr : "+cookie_att_name + " " + cookie_attr_value + " "+ cookie_timeout);
            editor.putString(cookie_att_name, cookie_attr_value+ " " + last_synch_ts);
            editor.apply();

        }catch (Exception e){
            e.getMessage();
        }
    }

}
