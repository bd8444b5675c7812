package mivetra.android_wis;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.AndroidHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

import mivetra.android_wis.request.DefaultRetryPolicy;
import mivetra.android_wis.request.RequestQueue;
import mivetra.android_wis.request.Response;
import mivetra.android_wis.request.VolleyError;
import mivetra.android_wis.request.toolbox.StringRequest;

public class Mivetra {
    protected static Map<String, Map<String, String>> allowedFunctions;
    protected static SharedPreferences.Editor editor;
    protected static String eventname = "";
    protected static String s = "";
    protected static SharedPreferences wis_cookie;
    protected static Integer second = 60;
    protected static Long current_time = new Date().getTime() / 1000L;
    protected static Activity activity = null;
    protected static String _runa = "";
    protected static String _runar = "";
    protected static int request_timeout = 0;
    private static Timer timer = null;
    protected static RequestQueue queue = null;
    protected static String allowedOrientation = "0";

    protected interface pageEnd{
        void onPageendEvent();
    }
    protected interface pageDownUp{
        void onPageDownUpEvent();
    }
    protected interface scrollStart{
        void onScrollStartEvent();
    }
    protected interface pageHalfwayDown{
        void onPageHalfwayDown();
    }
    protected interface pageStart{
        void onPageStart();
    }
    protected interface shake{
        void onShakeEvent();
    }
    protected interface customLabel{
        void onCustomEventInLabel();
    }

    protected static void add_lbl(final JSONObject obj){
        try {
        String act_link = "";
        String placementId = tryCatch("", "id", "", obj);
        String lzbIdTracking = tryCatch("", "lzbid", "", obj);
        String trackEvents = tryCatch("PAGEVIEW", "e", "PAGEVIEW", obj);
        String customEventType = tryCatch("", "ce", "", obj);
        String visible = tryCatch("1", "v", "1", obj);
        String trackLabels = tryCatch("", "lv", "", obj);
        String timeOut = tryCatch("", "to", "0", obj);
        String labelTimeOut = tryCatch("", "lto", "", obj);
        String pageType = tryCatch("", "pt", "", obj);
        String device = tryCatch("", "di", "", obj);
        String mm_typ = tryCatch("", "wiscmmtyp", "", obj);
        String mm_delay = tryCatch("", "wiscmmdelay", "", obj);
        String mm_id = tryCatch("", "wiscmmid", "", obj);
        String transactionId= tryCatch("", "trid", "", obj);
        String aAT = tryCatch("", "at", "", obj);
        String bulkView = tryCatch("", "bvw", "0", obj);
        String spid = tryCatch("", "spid", "0", obj);
        String aName = tryCatch("", "n", "", obj);

                if (!mm_id.equals("") && isNumeric(mm_id)) {
                    Map<String, String> cookiesLzbid = _gcvp("wis_lzbid", wis_cookie);
                    Map<String, String> cookies = _gcvp("wis_c_", wis_cookie);
                    Map<String, String> viewed_cookies = _gcvp("wis_i_", wis_cookie);
                    String cookiesId = "";
                    if (lzbIdTracking.equals("1")) {
                        for (Map.Entry<String, String> entry : cookiesLzbid.entrySet()) {
                            cookiesId += entry.getValue() + ":1,";
                        }
                    } else {
                        for (Map.Entry<String, String> entry : cookies.entrySet()) {
                            cookiesId += entry.getKey().replace("wis_c_", "") + ":" + entry.getValue() + ",";
                        }
                    }
                    if (!cookiesId.equals(""))
                        cookiesId = cookiesId.substring(0, cookiesId.length() - 1);
                    String viewed_cookiesId = "";
                    for (Map.Entry<String, String> entry : viewed_cookies.entrySet()) {
                        viewed_cookiesId += entry.getValue() + ",";
                    }
                    if (!viewed_cookiesId.equals(""))
                        viewed_cookiesId = viewed_cookiesId.substring(0, viewed_cookiesId.length() - 1);

                    Map<String, String> params = new HashMap<>();
                    params.put("vzbid", viewed_cookiesId);
                    params.put("a", "a");
                    params.put("at", aAT);
                    params.put("aid", placementId);
                    params.put("di", device);
                    params.put("trid", transactionId);
                    params.put("r", current_time.toString());
                    params.put("zbid", cookiesId);
                    params.put("wiscmmdelay", mm_delay);
                    params.put("aname", aName);
                    if (isNumeric(bulkView) && Integer.parseInt(bulkView) != 0 )
                        params.put("wiscfrom", "bulkview");
                    else if(!isNumeric(bulkView) && !bulkView.equals("0")){
                        params.put("wiscfrom", "bulkview");
                    }

                    if (isNumeric(spid) && Integer.parseInt(spid) > 0)
                        params.put("spid", spid);
                    if (isNumeric(mm_typ) && Integer.parseInt(mm_typ) > 0)
                        params.put("wiscmmtyp", mm_typ);
                    if(isNumeric(mm_id) && Integer.parseInt(mm_id) > 0){
                        params.put("wiscmmid",mm_id);
                        params.put("wissubstype", "4");
                    }
                    if (activity != null)
                        act_link = createRequest("track", params, activity);
                }
        final String finalE = trackEvents;
        final String Finalact_link = act_link;
        final String finalDi = device;
        final String finalPt = pageType;
        final String finalV = visible;
        final String finalId = placementId;
        final String finalLv =trackLabels;
        final String finalTo = timeOut;
        Integer lbToInt = 0;

        final long finalTimeout = (Integer.valueOf(labelTimeOut))*second + current_time;

        if(finalE.equals("PAGEEND") || finalE.equals("SCROLLSTART") || finalE.equals("PAGEDOWNUP") || finalE.equals("PAGEHALF") || finalE.equals("PAGESTART"))
            eventCalled(activity);

        if(finalE.equals("PAGEVIEW"))
            checkLabel(finalE, finalDi, finalPt, finalV, finalId, finalLv, finalTo, finalTimeout, wis_cookie, Finalact_link);
        else if(finalE.equals("PAGEEND")) {
            setListener(new pageEnd() {
            @Override
            public void onPageendEvent() {
                checkLabel(finalE, finalDi, finalPt, finalV,finalId, finalLv, finalTo, finalTimeout, wis_cookie, Finalact_link);
            }
        });
        }else if(finalE.equals("SCROLLSTART")) {
            setListener(new scrollStart() {
            @Override
            public void onScrollStartEvent() {
                checkLabel(finalE, finalDi, finalPt, finalV,finalId, finalLv, finalTo, finalTimeout, wis_cookie, Finalact_link);
            }
        });
        }else if(finalE.equals("PAGEDOWNUP")) {
            setListener(new pageDownUp() {
            @Override
            public void onPageDownUpEvent() {
                checkLabel(finalE, finalDi, finalPt, finalV,finalId, finalLv, finalTo, finalTimeout, wis_cookie, Finalact_link);
            }
        });
        }else if(finalE.equals("SHAKE")) {
            eventname = "SHAKE";
            setListener(new Mivetra.shake() {
                @Override
                public void onShakeEvent() {
                    checkLabel(finalE, finalDi, finalPt, finalV,finalId, finalLv, finalTo, finalTimeout, wis_cookie, Finalact_link);
                }
            });
        }else if(finalE.equals("PAGEHALF")) {
            setListener(new Mivetra.pageHalfwayDown() {
                @Override
                public void onPageHalfwayDown() {
                    checkLabel(finalE, finalDi, finalPt, finalV,finalId, finalLv, finalTo, finalTimeout, wis_cookie, Finalact_link);
                }
            });
        }else if(finalE.equals("PAGESTART")) {
            setListener(new Mivetra.pageStart() {
                @Override
                public void onPageStart() {
                    checkLabel(finalE, finalDi, finalPt, finalV,finalId, finalLv, finalTo, finalTimeout, wis_cookie, Finalact_link);
                }
            });
        }else if(finalE.equals("CUSTOMEVENT")){
            if(customEventType.startsWith("wiso.custom")){
                String[] cetype = customEventType.split(Pattern.quote("."));
                Set<String> allLabels = new HashSet<>();
                // Copy the stored set; the instance returned by SharedPreferences must not be modified
                if (wis_cookie.getStringSet("wiso.custom.events_" + cetype[cetype.length - 1], new HashSet<String>()) != null)
                    allLabels = new HashSet<>(wis_cookie.getStringSet("wiso.custom.events_" + cetype[cetype.length - 1], new HashSet<String>()));
                allLabels.add("add_lbl");
                editor.putStringSet("wiso.custom.events_" + cetype[cetype.length - 1], allLabels);
                editor.commit();
                setListener(new Mivetra.customLabel() {
                    @Override
                    public void onCustomEventInLabel() {
                        checkLabel(finalE, finalDi, finalPt, finalV,finalId, finalLv, finalTo, finalTimeout, wis_cookie, Finalact_link);
                    }
                });
            }
        }
        }catch (Exception e) {
            e.getMessage();
        }
    }

    protected static void checkAction(String id, String device, String visible, String event, String placementId, String timeout, String views, long finalTimeout, String act_link, SharedPreferences wis_cookie, Activity activity, JSONObject obj) {
        try {
            String lzbId = tryCatch("", "lzbid", "", obj);
            SharedPreferences.Editor editor = wis_cookie.edit();
            Integer eventcounter = Integer.valueOf(0);
            long event_last_tracking_timestamp = 0;
            long event_visibility_window = 0;

            if (device.equals("i")) {
                if (visible.equals("v")) {
                    editor.putString("wis_l_" + placementId, event + " " + finalTimeout);
                    editor.commit();
                    sendRequest(act_link);
                    addActionUniqueCookie(lzbId, placementId, wis_cookie);
                    if (checkAllowedFunction(activity.getLocalClassName(), _runa))
                        invokeMethodwithJSON(activity, _runa, obj, activity.getLocalClassName());
                } else if (visible.equals("c")) {
                    if (wis_cookie.getString("eventcounter_" + id, null) == null) {
                        eventcounter++;
                        editor.putString("eventcounter_" + id, eventcounter + " " + current_time);
                        editor.commit();
                    } else {
                        if (wis_cookie.getString("eventcounter_" + id, null).contains(" ")) {
                            String[] parts = wis_cookie.getString("eventcounter_" + id, null).split(" ");
                            if (isNumeric(parts[0]))
                                eventcounter = Integer.valueOf(parts[0]);
                            if (isNumeric(parts[1]))
                                event_last_tracking_timestamp = Long.parseLong(parts[1]);
                        }
                        event_visibility_window = event_last_tracking_timestamp + (Integer.valueOf(timeout)) * second;
                        if (event_visibility_window > current_time) {
                            eventcounter++;
                            editor.putString("eventcounter_" + id, eventcounter + " " + current_time);
                            editor.commit();
                        } else {
                            eventcounter = 0;
                            editor.putString("eventcounter_" + id, eventcounter + " " + current_time);
                            editor.commit();
                        }
                        if (eventcounter.equals(Integer.valueOf(views))) {
                            editor.putString("wis_l_" + placementId, event + " " + finalTimeout);
                            editor.commit();
                            sendRequest(act_link);
                            addActionUniqueCookie(lzbId, placementId, wis_cookie);
                            if (checkAllowedFunction(activity.getLocalClassName(), _runa))
                                invokeMethodwithJSON(activity, _runa, obj, activity.getLocalClassName());
                        }
                    }
                }
            } else if (device.equals("d")) {
                if (wis_cookie.getString("wis_l_" + placementId, null) != null) {
                    editor.remove("wis_l_" + placementId);
                    editor.commit();
                    sendRequest(act_link);
                }
                if (checkAllowedFunction(activity.getLocalClassName(), _runar))
                    invokeMethodwithJSON(activity, _runar, obj, activity.getLocalClassName());
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    protected static boolean checkAllowedFunction(String getLocalClassName, String _func){
        boolean allowed_flag = false;
        try {
            if (allowedFunctions == null)
                allowed_flag = true;
            else if (allowedFunctions.get("*") != null)
                allowed_flag = true;
            else if (allowedFunctions.get(getLocalClassName) != null)
                if(allowedFunctions.get(getLocalClassName).get("*") != null || allowedFunctions.get(getLocalClassName).get(_func) != null)
                    allowed_flag = true;
        }catch (Exception e){
            e.getMessage();
        }

        return allowed_flag;
    }

    protected static void checkEvent(String type, final String placementId, String views, Activity activity, final JSONObject obj, SharedPreferences wis_cookie, Bitmap done) {
        String str = "1";
        try {
            Integer impressions_count, event_impressions_count, page_impressions_count, event_user_impressions_count;
            final SharedPreferences.Editor editor = wis_cookie.edit();
            if (wis_cookie.getString("usercount_" + placementId, null) != null && isNumeric(wis_cookie.getString("usercount_" + placementId, null)))
                impressions_count = Integer.valueOf(wis_cookie.getString("usercount_" + placementId, null));
            else
                impressions_count = 0;
            if (wis_cookie.getString("visitcount_" + placementId, null) != null && isNumeric(wis_cookie.getString("visitcount_" + placementId, null)))
                event_impressions_count = Integer.valueOf(wis_cookie.getString("visitcount_" + placementId, null));
            else
                event_impressions_count = 0;
            if (wis_cookie.getString("pagecount_" + placementId, null) != null && isNumeric(wis_cookie.getString("pagecount_" + placementId, null)))
                page_impressions_count = Integer.valueOf(wis_cookie.getString("pagecount_" + placementId, null));
            else
                page_impressions_count = 0;
            String visitflag = "";
            if (wis_cookie.getString("visitflag", null) != null)
                visitflag = wis_cookie.getString("visitflag", null);
            if (wis_cookie.getString("uservisitcount_" + placementId, null) != null && isNumeric(wis_cookie.getString("uservisitcount_" + placementId, null)))
                event_user_impressions_count = Integer.valueOf(wis_cookie.getString("uservisitcount_" + placementId, null));
            else
                event_user_impressions_count = 0;

            String zid = tryCatch("", "zid", "", obj);
            String RafC = tryCatch("", "rafc", "0", obj);
            String RafI = tryCatch("", "rafi", "0", obj);
            String RafS = tryCatch("", "rafs", "0", obj);
            String RafR = tryCatch("", "rafr", "0", obj);

            if (RafI.equals("1") && Mivetra.wis_cookie.getString("wis_i_" + zid, null) != null)
                return;
            if (RafS.equals("1") && Mivetra.wis_cookie.getString("wis_s_" + zid, null) != null)
                return;
            if (RafC.equals("1") && Mivetra.wis_cookie.getString("wis_c_" + placementId, null) != null)
                return;
            if (RafR.equals("1") && Mivetra.wis_cookie.getString("wis_r_" + placementId, null) != null)
                return;

            String banner = tryCatch("", "bsc", "", obj);
            String duration = tryCatch("0", "stde", "0", obj);
            String campaignImage = tryCatch("", "img", "", obj);

            if(!duration.equals("0") && isNumeric(duration))
                str = String.valueOf(Long.parseLong(duration)*1000);

            if(type.equals("u")){
                if (isNumeric(views) && impressions_count < Integer.parseInt(views)) {
                    handleImage(campaignImage, banner, str, request_timeout, obj, activity, done);
                    impressions_count++;
                    editor.putString("usercount_" + placementId, String.valueOf(impressions_count));
                    editor.commit();
                }
            }else if(type.equals("v")){
                if (isNumeric(views) && event_impressions_count < Integer.parseInt(views)) {
                    handleImage(campaignImage, banner,str, request_timeout, obj, activity, done);
                    event_impressions_count++;
                    editor.putString("visitcount_" + placementId, String.valueOf(event_impressions_count));
                    editor.commit();
                }
            }else if(type.equals("p")){
                handleImage(campaignImage, banner,str, request_timeout, obj, activity, done);
            }else if(type.equals("w")){
                if (isNumeric(views) && event_user_impressions_count < Integer.parseInt(views) && visitflag.equals("true")) {
                    handleImage(campaignImage, banner, str, request_timeout, obj, activity, done);
                    event_user_impressions_count++;
                    editor.putString("uservisitcount_" + placementId, String.valueOf(event_user_impressions_count));
                    editor.putString("visitflag","false");
                    editor.commit();
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    protected static void sendRequest(String url) {
        try {
            StringRequest stringRequest = new StringRequest(0, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(request_timeout, 1, 1.0F));
            stringRequest.setTag("Mivetra");
            queue.add(stringRequest);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    protected static void handleImage(String campaignImage, final String banner, String str, int request_timeout, final JSONObject obj, final Activity activity, Bitmap done) {
        try {
            if (campaignImage.startsWith("//"))
                campaignImage = "https:" + campaignImage;
            Bitmap b;
            if (done == null) {
                try {
                    b = getImageFromURL(campaignImage);
                } catch (Exception e) {
                    e.getMessage();
                    b = null;
                }
            }else
                b = done;

            if(!allowedOrientation.equals("0")){
                onConfigChanged(activity, banner, obj, b);
            }

            final Bitmap finalB = b;
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cookies(activity, banner, obj, finalB);
                        }
                    });
                }
            }, Long.parseLong(str));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    protected static Bitmap getImageFromURL(String url) {
        AndroidHttpClient client = null;
        InputStream rss = null;
        Bitmap result;
        result = null;
        try {
            client = AndroidHttpClient.newInstance("mivetra");
            HttpGet getRequest = new HttpGet(url);
            HttpResponse getResponse = client.execute(getRequest);
            final org.apache.http.HttpEntity getResponseEntity = getResponse.getEntity();
            rss = getResponseEntity.getContent();
            result = BitmapFactory.decodeStream(rss);
        } catch (Exception e) {
            e.getMessage();
        }
        finally {
            try{
                if(rss != null)
                    rss.close();
            } catch (IOException e) {
                e.getMessage();
            }
            if (client != null) {
                client.close();
            }
        }
        return result;
    }

    protected static void checkLabel(String type, String id, String limit, String views, String placementId, String temp_lzbid, String views_cookiefree, long finalTimeout, SharedPreferences wis_cookie, String act_link) {
        try {
            SharedPreferences.Editor editor = wis_cookie.edit();
            Integer eventcounter = Integer.valueOf(0);
            long event_last_tracking_timestamp = 0;
            long event_visibility_window = 0;

            if (id.equals("i")) {
                if (limit.equals("v")) {
                    editor.putString("wis_l_" + placementId, views + " " + finalTimeout);
                    sendRequest(act_link);
                    editor.commit();
                } else if (limit.equals("c")) {
                    if (wis_cookie.getString("eventcounter_" + type, null) == null) {
                        eventcounter++;
                        editor.putString("eventcounter_" + type, eventcounter + " " + current_time);
                        editor.commit();
                    } else {
                        if (wis_cookie.getString("eventcounter_" + type, null).contains(" ")) {
                            String[] parts = wis_cookie.getString("eventcounter_" + type, null).split(" ");
                            if (isNumeric(parts[0]))
                                eventcounter = Integer.valueOf(parts[0]);
                            if (isNumeric(parts[1]))
                                event_last_tracking_timestamp = Long.parseLong(parts[1]);
                        }
                        event_visibility_window = event_last_tracking_timestamp + (Integer.valueOf(views_cookiefree)) * second;

                        if (event_visibility_window > current_time) {
                            eventcounter++;
                            editor.putString("eventcounter_" + type, eventcounter + " " + current_time);
                            editor.commit();
                        } else {
                            eventcounter = 0;
                            editor.putString("eventcounter_" + type, eventcounter + " " + current_time);
                            editor.commit();
                        }
                        if (eventcounter.equals(Integer.valueOf(temp_lzbid))) {
                            editor.putString("wis_l_" + placementId, views + " " + finalTimeout);
                            sendRequest(act_link);
                            editor.commit();
                        }
                    }
                }
            } else if (id.equals("d")) {
                if (wis_cookie.getString("wis_l_" + placementId, null) != null) {
                    editor.remove("wis_l_" + placementId);
                    editor.commit();
                    sendRequest(act_link);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

}
