package mivetra.android_wis;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONException;
import org.json.JSONObject;

public class Mivetra {
    protected static Integer second = 60;
    protected static Long current_time = new Date().getTime() / 1000;
    protected static String _cstto = "1440";
    protected static String _csttoi = "60";
    protected static String _runi = "";
    protected static String _runv = "";
    private static View imageLayoutView;
    private static Dialog dialog;
    static int closecounter = 0;
    private static Timer timer_close = null;
    protected static SharedPreferences wis_cookie;
    protected static SharedPreferences.Editor editor;
    protected static  String createLink(Map<String,String> parameters,String currentLink){
        String pTag = "";
        String link = currentLink;
        try {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                if(!entry.getKey().startsWith("_")){
                if (pTag.equals("")) {
                    link = link + encodeForUrl(entry.getKey(), entry.getValue());
                } else {
                    link = link + encodeForUrl(entry.getKey(), entry.getValue());
                }
            }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return link;
    }



    protected static String createLinkForUserDefaults(SharedPreferences sharedPref){
        String sitekeys = "";
        try{
            SharedPreferences.Editor editor = sharedPref.edit();
            Map<String, ?> allEntries = sharedPref.getAll();
            for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                if(entry.getKey().equals("uids") || entry.getKey().equals("wis_vstp") || entry.getKey().equals("cuid2") || entry.getKey().equals("wis_referral")){
                    sitekeys = sitekeys + encodeForUrl(entry.getKey(),String.valueOf(entry.getValue()));
                }else if(entry.getKey().contains("wis_") && !entry.getKey().contains("wis_token")  && !entry.getKey().contains("wis_vstp") && entry.getValue().toString().contains(" ")){
                    // Stored as "<value> <expiry>"; expired entries are removed
                    String[] split = entry.getValue().toString().split(" ");
                    long timeInterval = 0;
                    try{
                        timeInterval = Long.parseLong(split[1]);
                    }catch(Exception e){
                        e.getMessage();
                    }
                    if(timeInterval<current_time){
                        editor.remove(entry.getKey());
                        editor.commit();
                    }else {
                        sitekeys = sitekeys + encodeForUrl(entry.getKey(), split[0]);
                    }
                }
            }
        }catch(Exception e){
            e.getMessage();
        }
        return sitekeys;
    }

    protected static void cookies(Activity activity,String calledFunction,JSONObject j,Bitmap bitmap){
        try {
            JSONObject jsonObject = tryCatchJson(j,"run");
            WisUtil wu = new WisUtil(activity);
            wu.run_functions("I",j);
            String run_f = "";
            String run_para = "";
            String run_class = "";
            String runClass = "";
            if(jsonObject!=null) {
                run_f = tryCatch("", "run_function", "", jsonObject);
                run_para = tryCatch("", "run_parameter", "", jsonObject);
                run_class = tryCatch("", "run_class", "", jsonObject);
                runClass = run_class.equals("") ? activity.getLocalClassName() : run_class;
            }
            if(!run_para.equals("")){
                try {
                    j.put("run_paramater", run_para);
                } catch (JSONException e) {
                    e.getMessage();
                }
            }
            if(checkAllowedFunction(runClass,run_f)){
                invokeMethodwithJSON(activity, run_f, j, runClass);
            }
            String clsde  = tryCatch("","clsde","0",j);
            final String  bc = tryCatch("","bc","",j);
            String sckie  = tryCatch("0","sckie","0",j);
            String ickie  = tryCatch("1","ickie","1",j);
            String ccend  = tryCatch("0","ccend","0",j);
            String rcend  = tryCatch("","rcend","0",j);
            String icend  = tryCatch("60","icend",_csttoi,j);
            String clcend  = tryCatch("1440","clcend",_cstto,j);
            String di  = tryCatch("","di","",j);
            String at  = tryCatch("","at","",j);
            String slc  = tryCatch("","slc","",j);
            String zbid  = tryCatch("0","zbid","0",j);
            String clickid  = tryCatch("1","clickid","1",j);
            String cend  = tryCatch("0","cend",_cstto,j);
            String zid  = tryCatch("0","zid","0",j);
            String stc  = tryCatch("0","stc","0",j);
            String cws  = tryCatch("0","cws","0",j);
            String rckie  = tryCatch("","rckie","0",j);
            String bvw  = tryCatch("","bvw","0",j);
            String vwiscmmtyp = tryCatch("0","vwiscmmtyp","0",j);
            String vwiscmmdelay = tryCatch("0","vwiscmmdelay","0",j);
            String vwiscmmid   = tryCatch("0","vwiscmmid","0",j);
            String iwiscmmdelay = tryCatch("0","iwiscmmdelay","0",j);
            String iwiscmmtyp = tryCatch("0","iwiscmmtyp","0",j);
            String iwiscmmid   = tryCatch("0","iwiscmmid","0",j);
            String spid   = tryCatch("","spid","0",j);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            String a = "";
            Map<String, String> parameters = new HashMap<>();
            parameters.put("di",di);
            parameters.put("at",at);
            parameters.put("zbid",zbid);
            parameters.put("r",current_time.toString());
            if((isNumeric(bvw) && Integer.parseInt(bvw)!=0) || (!isNumeric(bvw) && !bvw.equals("0"))){
                parameters.put("wiscfrom","bulkview");
            }
            if(isNumeric(spid) && Integer.parseInt(spid)>0){
                parameters.put("spid",spid);
            }
            if(cws.equals("1")){ // track with a=w
                a = "w";
                parameters.put("a",a);
                if(isNumeric(vwiscmmtyp) && Integer.parseInt(vwiscmmtyp)>0){
                    parameters.put("vwiscmmtyp",vwiscmmtyp);
                }else if(isNumeric(iwiscmmtyp) && Integer.parseInt(iwiscmmtyp)>0){
                    parameters.put("iwiscmmtyp",iwiscmmtyp);
                }
                if(isNumeric(vwiscmmid) && Integer.parseInt(vwiscmmid)>0){
                    parameters.put("vwiscmmid",vwiscmmid);
                }else if(isNumeric(iwiscmmid) && Integer.parseInt(iwiscmmid)>0){
                    parameters.put("iwiscmmid",iwiscmmid);
                }
                String urlForWIS = createRequest("track",parameters,activity);
                if(!calledFunction.equals("aich") || hasInlineBanner(activity,slc)){
                    if(!urlForWIS.equals("")){
                        sendRequest(urlForWIS);
                    }
                    if(checkAllowedFunction(activity.getLocalClassName(),_runi)){
                        invokeMethodwithJSON(activity,_runi,j,activity.getLocalClassName());
                    }
                    if(checkAllowedFunction(activity.getLocalClassName(),_runv)){
                        invokeMethodwithJSON(activity,_runv,j,activity.getLocalClassName());
                    }
                }
            }else if(cws.equals("0")){ // track with a=v
                a = "v";
                parameters.put("a",a);
                parameters.put("vwiscmmdelay",vwiscmmdelay);
                if(isNumeric(vwiscmmtyp) && Integer.parseInt(vwiscmmtyp)>0){
                    parameters.put("vwiscmmtyp",vwiscmmtyp);
                }
                if(isNumeric(vwiscmmid) && Integer.parseInt(vwiscmmid)>0){
                    parameters.put("vwiscmmid",vwiscmmid);
                }
                String urlForWIS = createRequest("track",parameters,activity);
                if(!calledFunction.equals("aich") || hasInlineBanner(activity,slc)){
                    if(!urlForWIS.equals("")){
                        sendRequest(urlForWIS);
                    }
                    if(checkAllowedFunction(activity.getLocalClassName(),_runv)){
                        invokeMethodwithJSON(activity,_runv,j,activity.getLocalClassName());
                    }
                }
            }

            long allcookie = 0;
            if (ccend!=null && !ccend.equals("0")) {
                if(isNumeric(ccend)){
                    allcookie = current_time + (Long.parseLong(ccend)) * second;
                }
            }else if(isNumeric(cend) && isNumeric(_cstto)){
                allcookie = current_time + (Long.parseLong(cend)) * second + (Long.parseLong(_cstto)) * second;
            }
            if(stc.equals("1") || (sckie.equals("1") || sckie.equals("true") || sckie.equals(String.valueOf(1)))){
                setCookie("wis_s_",zid, zbid, allcookie, editor);
            }
            if(rckie.equals("1")){
                if(rcend!=null && !rcend.equals("0") && isNumeric(rcend)){
                    setCookie("wis_r_", zbid, "1", current_time + (Long.parseLong(rcend))
                            * second, editor);
                }else{
                    setCookie("wis_r_", zbid, "1", allcookie, editor);
                }
            }
            long impcookie = 0;
            if (icend!=null && !icend.equals("0")) {
                if(isNumeric(icend)){
                    impcookie = current_time + (Long.parseLong(icend)) * second;
                }
            }else{
                if(isNumeric(_csttoi)){
                    impcookie = current_time + (Long.parseLong(_csttoi)) * second;
                }
            }
            long clickcookie = 0;
            if (isNumeric(cend)) {
                if(isNumeric(icend) && isNumeric(clcend)){
                    int maxiccend = Math.max(Integer.parseInt(icend), Integer.parseInt(clcend));
                    clickcookie = current_time + maxiccend * second + (Long.parseLong(cend)) * second;
                }else{
                    clickcookie = current_time + 1440 * second  + (Long.parseLong(cend)) * second;
                }
            }else{
                if(isNumeric(icend) && isNumeric(clcend)) {
                    int maxicend = Math.max(Integer.parseInt(icend), Integer.parseInt(clcend));
                    clickcookie = current_time + (maxicend * second);
                } else{
                    clickcookie = current_time + 1440 * second ;
                }
            }

            if(!ickie.equals("false") && !ickie.equals("0")) {
                setCookie("wis_i_", zid, zbid, impcookie, editor);
                if(!hasUniqueCookie(zbid,clickid,"I",wis_cookie) && !hasUniqueCookie(zbid,clickid,"V",wis_cookie)){
                    addUniqueCookie(zbid,clickid,clickcookie,"I,V",wis_cookie);
                }
            }
            createCustomEvent("wis_impression_"+zbid);
            createBanner(activity,calledFunction,j,bitmap);
            // clsde is given in seconds; close the banner after that delay
            if(isNumeric(clsde)){
                clsde = String.valueOf(Long.parseLong(clsde) * 1000);
            }
            if (!clsde.equals("0") && isNumeric(clsde)) {
                timer_close = new Timer();
                timer_close.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (imageLayoutView != null && imageLayoutView.isShown()) {
                                    dialog.dismiss();
                                    if(bc.equals("nt") && imageLayoutView!=null){
                                        ((ViewGroup)imageLayoutView.getParent()).removeView(imageLayoutView);
                                    }
                                    closecounter++;
                                }
                            }
                        });
                    }
                }, Long.parseLong(clsde));

            }
        }catch(Exception e){
            e.getMessage();
        }
    }
    protected static Integer density(Integer n,Activity activity) {
        try {
            float coef = calculateDensityCoefficent(activity);
            n = (int) (coef * n);
        }catch(Exception e){
            e.getMessage();
        }
        return n;
    }
}
