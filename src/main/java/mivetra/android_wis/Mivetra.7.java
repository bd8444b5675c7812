package mivetra.android_wis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;
import mivetra.android_wis.request.RequestQueue;
import mivetra.android_wis.request.Response;
import mivetra.android_wis.request.VolleyError;
import mivetra.android_wis.request.toolbox.ImageRequest;

public class Mivetra  {
    private static View  webview;
    protected static SharedPreferences wis_cookie;

    protected static String _cstto = "1440", _csttoi = "60";
    protected static String eventname = "";
    protected static String s = "";
    /**
     *  Second is used for converting minutes to second by multiplying with 60
     */
    protected static Integer second=60;

    protected static Long current_time = (new Date().getTime() / 1000L);
    protected static SharedPreferences.Editor editor;
    protected static Activity activity=null;
    protected static ArrayList<String> allowedDomains;
    protected static String _runc = "";
    protected static Map<String, String> parametermap = null;
    protected static RequestQueue queue = null;

    private static Dialog dialog;
    private static View imageLayoutView;


    /**
     *for
     * image enabled button the process
     *
     * @param activity                                   where the button is avaiable giving here
     * @param setclick                                store,details here
     * @param editor                                store from cookie here
     * @param view                                the clicked view
     */

    protected static void setClickCookie(final Activity activity,
                                         JSONObject setclick, SharedPreferences.Editor editor, View view) {

        try {

String clickendtime = _cstto;

            int padding = density(40, activity);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(padding+5, padding+5);

            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

            LayoutInflater inflater = activity.getLayoutInflater();
            View layout = inflater.inflate(R.layout.webview, null);

            final ProgressBar progress = layout.findViewById(R.id.progressbar);
            progress.setLayoutParams(params);

            WebViewClient webClient = new WebViewClient(){

                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                    view.loadUrl(request.getUrl().toString());
                    return true;
                }

                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                    progress.setVisibility(View.VISIBLE);
                }
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);



                    progress.setVisibility(View.GONE);

                }



            };
            WisUtil wisUtil = new WisUtil(activity);
            wisUtil.run_functions("C", setclick);

            JSONObject runcObject = null;
            try {
                if(setclick.getString("run") != null) {
                    runcObject = setclick.getJSONObject("run");
                    if(setclick.getString("run").equals("") || setclick.getString("run").equals(" ")){
                        runcObject = null;
                    }
                }
            }catch (JSONException e){
                runcObject = null;
            }
            String runc_function = "", runc_parameter = "", runc_class = "";
            if(runcObject != null){
                runc_function = tryCatch("","runc_function","",runcObject);
                runc_parameter = tryCatch("","runc_parameter","",runcObject);
                runc_class = tryCatch("","runc_class","",runcObject);
                if(runc_class.equals("")){
                    runc_class = activity.getLocalClassName();
                }
            }

            try {
                if (!runc_parameter.equals(""))
                    setclick.put("click_paramater", runc_parameter);
            }
            catch (JSONException e){
                e.getMessage();
            }

            if (checkAllowedFunction(runc_class, runc_function))
                invokeMethodwithJSON(activity,runc_function,setclick, runc_class);

            if (checkAllowedFunction(activity.getLocalClassName(), _runc))
                invokeMethodwithJSON(activity,_runc,setclick, activity.getLocalClassName());



            String cckie = tryCatch("1", "cckie", "1", setclick);
            tryCatch("", "u", "", setclick);
            String u_target = tryCatch("", "u_target", "", setclick);
            tryCatch("", "u_raw", "", setclick);
            String uapp = tryCatch("", "uapp", "", setclick);
            String zbid = tryCatch("0", "zbid", "0", setclick);

            /*
            Fetching global variable of i/clickend cend
             */
            String cend = tryCatch(clickendtime, "clcend",_cstto, setclick);
            tryCatch("0", "icend",_csttoi, setclick);

            String cid = tryCatch("1", "clickid", "1", setclick);

            tryCatch("0", "cend", _cstto, setclick);
String app_id = tryCatch("", "appid", "", setclick);
   tryCatch("", "c1", "", setclick);
            String ccc = tryCatch("0", "ccc","0", setclick);
String bc=tryCatch("","bc","", setclick);


String buttom2=tryCatch(bc,"cBtnClr","#fff",setclick);
            String webview_set_padded = tryCatch("","mrgTop2","1",setclick);
            if(parametermap!= null && parametermap.get("_status_bar")!=null)
                webview_set_padded = parametermap.get("_status_bar");

            if(wis_cookie!= null && wis_cookie.getString("_status_bar", null) != null){
                webview_set_padded = wis_cookie.getString("_status_bar", null);
            }
            Long endTime;

            if(!cend.equals("") && isNumeric(cend)){
                endTime = current_time +  (Long.parseLong(cend) * second);
            }else{
                endTime = current_time + (Long.parseLong(_cstto) * second);
            }
            if(!cckie.equals("false") && !cckie.equals("0")) {
                editor.putString("wis_c_"+zbid, "1 " + endTime);
                editor.putString("wis_lzbid"+app_id, zbid + " " + endTime);
                editor.commit();
            }
            _clink(setclick);
        createCustomEvent("wis_click_"+zbid+"_"+cid);


            //trigger iframe

if (!uapp.equals("")) {
        if (uapp.startsWith("//")) {
        uapp = "https:" + uapp;
        }
        if (!uapp.startsWith("http") && !uapp.startsWith("//") || u_target.equals("1")) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uapp));

        if (intent.resolveActivity(activity.getPackageManager()) != null) {
        activity.startActivity(intent);
        }


        if(ccc.equals("1")){
        if (view.isShown()) {

        dialog.dismiss();


        if ((bc.equals("nt") || bc.equals("ntimg") || bc.equals("nts")||bc.equals("nth")) && imageLayoutView != null) {
        ((ViewGroup) imageLayoutView.getParent()).removeView(imageLayoutView);
        }
        }

        }
        } else {
        View webLayer = layout;
        final WebView web = webLayer.findViewById(R.id.webview);
        final Button closeButton = webLayer.findViewById(R.id.web_close);
        Integer padding2 = density(20, activity);
        RelativeLayout.LayoutParams padded = new RelativeLayout.LayoutParams(padding2 + 5, padding2 + 5);
        padded.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        padded.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        if (closeButton != null) {
        closeButton.setLayoutParams(padded);
        closeButton.setTextSize(0, padding2);
        }
        try {
        Drawable icon = DrawableCompat.wrap(VectorDrawableCompat.create(activity.getResources(), R.drawable.ic_close, null));
        DrawableCompat.setTint(icon, Color.parseColor(buttom2));
        DrawableCompat.setTintMode(icon, PorterDuff.Mode.SRC_IN);
        closeButton.setBackground(icon);
        closeButton.setText("");
        } catch (Exception e) {
        String x = e.getMessage();
        }
        web.getSettings();


final String bcType = bc;
        webLayer.setOnTouchListener(new View.OnTouchListener() {
@Override
public boolean onTouch(View v, MotionEvent event) {
WebView.HitTestResult hr = ((WebView) v).getHitTestResult();

        if (hr.getType() == 7) {
        String url = hr.getExtra();

        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        dialog.dismiss();


        closecounter++;

        if (bcType.equals("nt") || bcType.equals("ntimg") || bcType.equals("nts")) {
        if (imageLayoutView != null) {
        ((ViewGroup) imageLayoutView.getParent()).removeView(imageLayoutView);
        }
        }
        activity.finish();
        activity.startActivity(browser);
        }

        return false;
        }
        });
        web.setWebViewClient(webClient);

        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);


        if (webview_set_padded.equals("1")) {
        webLayer.setPadding(0, mivetra.android_wis.Mivetra.getStatusBarHeight(activity), 0, 0);
        } else {
        webLayer.setPadding(0, 0, 0, 0);
        }


        activity.addContentView(webLayer, params1);
        URL url1 = new URL(uapp);
        String host = url1.getHost();
        if(isAllowedDomain(host,allowedDomains))
            web.loadUrl(uapp);
        activity.getClass().getName();

        if(closeButton!=null) {

        closeButton.setOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {

        ((ViewGroup) webLayer.getParent()).removeView(webLayer);


        }
        });
        }
        }


        } else {
        if (view.isShown()) {
        dialog.dismiss();


        if (bc.equals("nt") || bc.equals("ntimg") || bc.equals("nts")) {
        if (imageLayoutView != null) {
        ((ViewGroup) imageLayoutView.getParent()).removeView(imageLayoutView);
        }
        }
        }
        }




            //close dialog box




            if (view.isShown()) {
                dialog.dismiss();

            if (bc.equals("nt") || bc.equals("ntimg") || bc.equals("nts")) {

                    if (imageLayoutView != null) {
((ViewGroup) imageLayoutView.getParent()).removeView(imageLayoutView);
    }
                    }
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     *  Set the value of tag to the cookie
     * @param prefix - prefix value of the key
     * @param key - wis_cookie key to be set
     * @param value - value to be set
     * @param endTime - expire time of the click.
     * @param editor wis_cookie editor
     */
    protected static void setCookie(String prefix, String key, String value, Long endTime, SharedPreferences.Editor editor){
        try {
            editor.putString(prefix + key, value + " " + endTime);
            editor.commit();
        }
        catch (Exception e){
            String x = e.getMessage();

        }

    }

    protected static String substring(String value, String after){
        try {
            value = value.substring(0, value.indexOf(after));
        }
        catch (Exception e){
            String x = e.getMessage();
        }
        return value;
    }


    /**
     *
     * The function stores the click cookie values of the given zbid
     *
     */

    public void szbid(JSONObject jCookie){
        try {
            String cckie = tryCatch("", "cckie","1", jCookie);
            String zbid = tryCatch("", "zbid", "0", jCookie);
            String cend = tryCatch("","clcend",_cstto,jCookie);
            String aappid= tryCatch("","appid","",jCookie);

            Long endTime;
            if(!cend.equals("") && isNumeric(cend)){
                endTime = current_time +  (Long.parseLong(cend) * second);
            }else{
                endTime = current_time + (Long.parseLong(_cstto) * second);
            }
            if(!cckie.equals("false") && !cckie.equals("0")) {
                editor.putString("wis_c_"+zbid, "1 " + endTime);
                editor.putString("wis_lzbid"+aappid, zbid + " " + endTime);
                editor.commit();
            }
        }
        catch (Exception e){
            String x = e.getMessage();

        }
    }

    /**
     *
     * The function is generate the data set and invoke for the wis API in the track method
     *
     */
    public void track(JSONObject jTrack)
    {
        try {
            String zbid = tryCatch("", "zbid", "0", jTrack);
            String di = tryCatch("", "di", "", jTrack);
            String at = tryCatch("", "at", "", jTrack);
            String bvw = tryCatch("", "bvw", "0", jTrack);

            Map<String, String> cookieMap = _gcvp("wis_i_",wis_cookie);
            String vzbid = "";

            for (Map.Entry<String, String> vzbidcookie : cookieMap.entrySet()) {
                String cookie = vzbidcookie.getValue();
                vzbid += cookie + ",";
            }

            if (!vzbid.equals("")) {
                vzbid = vzbid.substring(0, vzbid.length() - 1);
            }

            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("a", "c");
            paramMap.put("di", di);
            paramMap.put("at", at);
            paramMap.put("zbid", zbid);
            paramMap.put("vzbid", vzbid);
            paramMap.put("r", current_time.toString());


            if (isNumeric(bvw) && Integer.parseInt(bvw) != 0)
                paramMap.put("wiscfrom", "bulkview");
            else if (!isNumeric(bvw) && !bvw.equals("0"))
                paramMap.put("wiscfrom", "bulkview");

            if(activity!=null) {
                String url = createRequest("track", paramMap,activity);
                sendRequest(url);
            }
        }
        catch (Exception e){
            String x = e.getMessage();

        }

    }

    /**
     * Using the try catch method
     * @param value -- not used
     * @param name -- key of the value
     * @param value_type -- value which uses as fallback
     * @param jobject -- jobject which to be verified
     * @return -- the value under name, or value_type when it is missing or blank
     */
    protected static String tryCatch(String value, String name, String value_type, JSONObject jobject)
    {
        String special_url;

        try {
            if(jobject.getString(name) != null) {
                special_url = jobject.getString(name);
                if (jobject.getString(name).equals("") || jobject.getString(name).equals(" ")) {
                    special_url = value_type;
                }
            } else {
                special_url = value_type;
            }
        }catch (JSONException e){
            special_url = value_type;
        }

        return special_url;
    }

    /**
     * Using try-catch for JSONObject
     * @param jobject -- jobject which has to be verified
     * @param name -- name of the jsonobject
     * @return -- returns jsonobject
     */

    protected  static  JSONObject tryCatchJson(JSONObject jobject, String name){
        JSONObject obj = new JSONObject();
        try {
            if(jobject.getJSONObject(name) != null) {
                obj = jobject.getJSONObject(name);

            }


        }catch (JSONException e){
            obj=null;
        }

        return obj;
    }

    static ArrayList<String> listOfContent = new ArrayList<String>();



    static int closecounter=0;
    /**
     * Registers the show event of set_seen and checks it once the event fires
     * @param activity -- the current activity
     * @param jSetSeen -- set_seen
     */

    protected static void ui_sb(final Activity activity, JSONObject jSetSeen) {
        try {
            final ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
            listOfContent = listOfSubview(viewGroup, "", listOfContent);
            String shEvn = tryCatch("PAGEVIEW", "shEvn", "PAGEVIEW", jSetSeen);
            String shCnt = tryCatch("0", "shCnt", "99999", jSetSeen);
            String evn = tryCatch("", "evn", "", jSetSeen);
            String uvp = tryCatch(" ", "uvp", "", jSetSeen);
            final String finalShCnt = shCnt;
            final String finalUvp = uvp;
            final String finalZbid = tryCatch("0", "zbid", "0", jSetSeen);

            final String bsc = tryCatch("", "bsc", "", jSetSeen);

            if (bsc.equals("cs") || bsc.equals("csjq")) {
                checkEvent(finalUvp, finalZbid, finalShCnt, activity, jSetSeen, wis_cookie, null);
            } else {

                if (shEvn.equals("PAGEVIEW")) {
                    checkEvent(finalUvp, finalZbid, finalShCnt, activity, jSetSeen, wis_cookie, null);
                }else if(shEvn.equals("PAGEEND")){
                    final JSONObject finalJSetSeen = jSetSeen;
                    eventCalled(activity);
                    setListener(new pageEnd() {
                        @Override
                        public void onPageendEvent() {
                            String img = tryCatch("", "img", "", finalJSetSeen);
                            if (img.startsWith("//")) {
                                img = "https:" + img;
                            }
                            ImageRequest imageRequest = new ImageRequest(img, new Response.Listener<Bitmap>() {
                                @Override
                                public void onResponse(Bitmap bitmap) {
                                    checkEvent(finalUvp, finalZbid, finalShCnt, activity, finalJSetSeen, wis_cookie, bitmap);

                                }
                            }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                }
                            });
                            queue.add(imageRequest);
                        }

                    });
                }else if(shEvn.equals("SCROLLSTART")){
                    final JSONObject finalJSetSeen = jSetSeen;
                    eventCalled(activity);
                    setListener(new scrollStart() {
                        @Override
                        public void onScrollStartEvent() {
                            String img = tryCatch("","img","",finalJSetSeen);
                            if(img.startsWith("//")){
                                img = "https:" + img;
                            }
                            ImageRequest imageRequest = new ImageRequest(img, new Response.Listener<Bitmap>() {
                                @Override
                                public void onResponse(Bitmap bitmap) {
                                    checkEvent(finalUvp, finalZbid, finalShCnt, activity, finalJSetSeen, wis_cookie, bitmap);

                                }
                            },0,0, ImageView.ScaleType.CENTER_CROP,Bitmap.Config.RGB_565, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                }
                            });
                            queue.add(imageRequest);
                        }
                    });
                }else if(shEvn.equals("PAGEDOWNUP")){
                    final JSONObject finalJSetSeen = jSetSeen;
                    eventCalled(activity);
                    setListener(new pageDownUp(){
                        @Override
                        public void onPageDownUpEvent() {
                           String img = tryCatch("","img","",finalJSetSeen);
                           if(img.startsWith("//")){
                               img = "https:" + img;
                           }
                            ImageRequest imageRequest = new ImageRequest(img, new Response.Listener<Bitmap>() {
                                @Override
                                public void onResponse(Bitmap bitmap) {
                                    checkEvent(finalUvp,finalZbid,finalShCnt,activity,finalJSetSeen,wis_cookie,bitmap);
                                }
                            },0,0, ImageView.ScaleType.CENTER_CROP,Bitmap.Config.RGB_565, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                }
                            });
                            queue.add(imageRequest);
                        }
                    });
                }else if(shEvn.equals("SHAKE")){
                    final JSONObject finalJSetSeen1 = jSetSeen;
                    eventname = "SHAKE";
                    eventCalled(activity);
                    setListener(new shake(){
                        @Override
                        public void onShakeEvent() {
                            String img = tryCatch("","img","",finalJSetSeen1);
                            if(img.startsWith("//")){
                                img = "https:" + img;
                            }
                            ImageRequest imageRequest = new ImageRequest(img, new Response.Listener<Bitmap>() {
                                @Override
                                public void onResponse(Bitmap bitmap) {
                                    checkEvent(finalUvp,finalZbid,finalShCnt,activity,finalJSetSeen1,wis_cookie,bitmap);
                                }
                            },0,0, ImageView.ScaleType.CENTER_CROP,Bitmap.Config.RGB_565, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                }
                            });
                            queue.add(imageRequest);
                        }
                    });
                }else if(shEvn.equals("PAGEHALF")){
                    final JSONObject final_jSetSeen = jSetSeen;
                    eventCalled(activity);
                    setListener(new pageHalfwayDown(){
                        @Override
                        public void onPageHalfwayDown() {
                            String img = tryCatch("","img","",final_jSetSeen);
                            if(img.startsWith("//")){
                                img = "https:" + img;
                            }
                            ImageRequest imageRequest = new ImageRequest(img, new Response.Listener<Bitmap>() {
                                @Override
                                public void onResponse(Bitmap bitmap) {
                                    checkEvent(finalUvp,finalZbid,finalShCnt,activity,final_jSetSeen,wis_cookie,bitmap);
                                }
                            },0,0, ImageView.ScaleType.CENTER_CROP,Bitmap.Config.RGB_565, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                }
                            });
                            queue.add(imageRequest);
                        }
                    });
                }else if(shEvn.equals("PAGESTART")){
                    final JSONObject final_jSetSeen = jSetSeen;
                    eventCalled(activity);
                    setListener(new pageStart() {
                        @Override
                        public void onPageStart() {
                            String img = tryCatch("","img","",final_jSetSeen);
                            if(img.startsWith("//")){
                                img = "https:" + img;
                            }
                            ImageRequest imageRequest = new ImageRequest(img, new Response.Listener<Bitmap>() {
                                @Override
                                public void onResponse(Bitmap bitmap) {
                                    checkEvent(finalUvp, finalZbid, finalShCnt, activity, final_jSetSeen, wis_cookie, bitmap);

                                }
                            }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                }
                            });
                            queue.add(imageRequest);
                        }
                    });
                }else if(shEvn.equals("CUSTOMEVENT")){
                    if(evn.startsWith("wiso.custom")) {
                        // Split with . and get the last string
                        String[] c_event = evn.split(Pattern.quote("."));

                        Set<String> wisso_cookie_value = new HashSet<>();

                        if(wis_cookie.getStringSet("wiso.custom.events_" + c_event[c_event.length - 1],new HashSet<String>()) != null){
                            wisso_cookie_value = wis_cookie.getStringSet("wiso.custom.events_" + c_event[c_event.length - 1], new HashSet<String>());
                        }
                        wisso_cookie_value.add("ui_sb");

                        editor.putStringSet("wiso.custom.events_" + c_event[c_event.length - 1], wisso_cookie_value);
                        editor.commit();

                        final JSONObject final_jSetSeen = jSetSeen;
                        setListener(new custom() {
                            @Override
                            public void onCustomEvent() {
                                String img = tryCatch("","img","",final_jSetSeen);
                                if(img.startsWith("//")){
                                    img = "https:" + img;
                                }
                                ImageRequest imageRequest = new ImageRequest(img, new Response.Listener<Bitmap>() {
                                    @Override
                                    public void onResponse(Bitmap bitmap) {
                                        checkEvent(finalUvp, finalZbid, finalShCnt, activity, final_jSetSeen, wis_cookie, bitmap);

                                    }
                                }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {

                                    }
                                });
                                queue.add(imageRequest);
                            }
                        });
                    }

                }
            }
        }
        catch (Exception e){
            String x = e.getMessage();

        }
    }



    public boolean checkPlayServices(Context context)
    {
        try {
           int googlePlayServicesCheck = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            if(googlePlayServicesCheck == ConnectionResult.SUCCESS){
                return true;
            }
        }catch (Exception e){

        }
        return false;
    }




    protected interface scrollStart {
        void onScrollStartEvent();

    }

    protected interface custom {
        void onCustomEvent();

    }

    protected interface shake {
        void onShakeEvent();

    }

    protected interface pageEnd {
        void onPageendEvent();

    }

    protected interface pageDownUp {
        void onPageDownUpEvent();

    }

    protected interface pageHalfwayDown {
        void onPageHalfwayDown();

    }

    protected interface pageStart {
        void onPageStart();

    }
}
