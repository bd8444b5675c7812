package mivetra.android_wis;

import android.app.Activity;
import android.util.Log;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonArrayRequest;

public class CustomRequest extends JsonArrayRequest{
    Activity activity;
    public CustomRequest(int method, String url, JSONArray jsonRequest,
                         Response.Listener<JSONArray> listener, Response.ErrorListener errorListener, Activity activity) {
        super(method, url, jsonRequest, listener, errorListener);

        this.activity = activity;

    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {


        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));


            JSONObject jsonObject;
            JSONArray jsonArray = new JSONArray(jsonString);
            String function = "";
            String soo = "";
            String gn = "";
            String prevgn = "";

            for(int i= 0;i<jsonArray.length();i++){
                jsonObject = jsonArray.getJSONObject(i);
                function = Mivetra.tryCatch(function, "function","", jsonObject);
                JSONObject param = Mivetra.tryCatchJson(jsonObject, "params");
                if(param!=null){
                    soo = Mivetra.tryCatch(soo, "soo","0", param);
                    gn = Mivetra.tryCatch(gn, "gn", "", param);
                }

                switch (function) {
                    case "_sc":
                        Mivetra._sc(param);
                        break;
                    case "_sl":
                        Mivetra._sl(param);
                        break;
                    case "add_lbl":
                        Mivetra.add_lbl(param);
                        break;
                    case "add_act":
                        Mivetra.add_act(param);
                        break;
                    case "ui_sb":
                        if(Mivetra.parametermap.get("_wis_plt")!=null && Mivetra.parametermap.get("_wis_plt" ).equals("React-Native")){
                            Log.v("mivetra_log","NOt Called Ui_sb in react native");
                        }else{
                            if(!soo.equals("1") || !prevgn.equals(gn)) {
                                Mivetra.ui_sb(activity, param);

                            }
                            prevgn = gn;
                        }
                        break;
                }
            }

        } catch (JSONException e) {
            e.getMessage();
        } catch (UnsupportedEncodingException e){
            e.getMessage();
        }


        return super.parseNetworkResponse(response);
    }

    @Override
    protected void deliverResponse(JSONArray response) {
        super.deliverResponse(response);
    }
}
