package mivetra.android_wis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;
import mivetra.android_wis.request.RequestQueue;

public class Mivetra {

    protected static String _cburl = "//wis.mivetra.com/";
    protected static String _cstto = "1440";
    protected static String _csttoi = "60";
    protected interface pageEnd{
        void onPageendEvent();
    }
    protected interface scrollStart{
        void onScrollStartEvent();
    }
    protected interface pageDownUp{
        void onPageDownUpEvent();
    }
    protected interface shake{
        void onShakeEvent();
    }
    protected interface pageHalfwayDown{
        void onPageHalfwayDown();
    }
    protected interface pageStart{
        void onPageStart();
    }
    protected interface custom{
        void onCustomEvent();
    }
    protected interface customAction{
        void onCustomEventInAction();
    }
    protected interface customLabel{
        void onCustomEventInLabel();
    }
    protected static pageEnd pageEndListener;
    protected static scrollStart scrollStartListener;
    protected static pageDownUp pageDownUpListener;
    protected static shake shakeListener;
    protected static pageHalfwayDown pageHalfwayDownListener;
    protected static pageStart pageStartListener;
    protected static custom customListener;
    protected static customAction customActionListener;
    protected static customLabel customLabelListener;
    protected static void setListener(custom customListener){
        Mivetra.customListener = customListener;
    }
    protected static void setListener(customAction customActionListener){
        Mivetra.customActionListener = customActionListener;
    }
    protected static void setListener(customLabel customLabelListener){
        Mivetra.customLabelListener = customLabelListener;
    }
    protected static void setListener(pageEnd pageEndListener){
        Mivetra.pageEndListener = pageEndListener;
    }
    protected static void setListener(pageDownUp pageDownUpListener){
        Mivetra.pageDownUpListener = pageDownUpListener;
    }
    protected static void setListener(shake shakeListener){
        Mivetra.shakeListener = shakeListener;
    }
    protected static void setListener(scrollStart scrollStartListener){
        Mivetra.scrollStartListener = scrollStartListener;
    }
    protected static void setListener(pageHalfwayDown pageHalfwayDownListener){
        Mivetra.pageHalfwayDownListener = pageHalfwayDownListener;
    }
    protected static void setListener(pageStart pageStartListener){
        Mivetra.pageStartListener = pageStartListener;
    }
    
    protected static String s = "";
    protected static String sscookie = "0";

    private static Dialog dialog;
    protected static SharedPreferences wis_cookie;
    protected static SharedPreferences.Editor editor;
    public static boolean wis_success;

    protected static String eventname = "";
    protected static Integer second = 60;
    protected static String s_top     = "10";
    protected static String s_btm     = "0";
    protected static String s_end     = "10";
    protected static String shkthr    = "3";
    protected static String shkto;
    protected static Long current_time = new Date().getTime() / 1000L;
    protected static Activity activity = null;
    protected static String secureflag = "0";
    protected static String _runc = "";
    protected static String _runi = "";
    protected static String _runa = "";
    protected static String _runv = "";
    protected static String _runar = "";
    protected static String _vto = "";
    protected static String _req_to = "";
    
    protected static String link = "";
    protected static Map<String, String> parametermap = null;
    
    private static boolean eventflg = false;
    private static String cat = "";
    static ArrayList<String> listOfContent = new ArrayList<>();
    static int closecounter = 0;

    protected static int request_timeout = 0;

    protected static ArrayList<String> allowedDomains;
    protected static Map<String, Map<String, String>> allowedFunctions;

    public static boolean isWis_success() {return wis_success;}

    public static void setWis_success(boolean wis_success) {
        Mivetra.wis_success = wis_success;
    }

    public void setAllowedFunctions(Map<String, Map<String, String>> allowedFunctions)  {
        Mivetra.allowedFunctions = allowedFunctions;
    }

    public void setAllowedDomains(ArrayList<String> allowedDomains) {
        Mivetra.allowedDomains = allowedDomains;
    }

    private static Timer timer = null;
    private static Timer timer_close = null;
    protected static RequestQueue queue = null;
    protected static String allowedOrientation = "0";
    private static View imageLayoutView;
    private static View webview;
    private static Context context = null;

    private Mivetra() {}

    public Mivetra(String url, String siteCode, String sscookie) {
        _cburl = url;  //url を取得, constructorの第一引数の値
        
        // 数字のみだったときはそのまま格納 ex.12345
        // 数字以外で「-」を含む場合は「-」の後ろをid値として格納 ex.sa-12345
        s = !isNumeric(siteCode) && siteCode.contains("-") ?
                          siteCode.substring(siteCode.indexOf("-") + 1) :
                          siteCode;
        Mivetra.sscookie = sscookie;
    }

    public static void _clink(JSONObject object){
        try {
            if(activity == null) return;
            String vzbids = "";
            if(wis_cookie != null) {
                Map<String, String> impression_cookie_map = _gcvp("wis_i_", wis_cookie);
                for (Map.Entry<String, String> entry : impression_cookie_map.entrySet()) {
                    vzbids += entry.getValue() + ",";
                }
                if(!vzbids.equals("")){
                    vzbids = vzbids.substring(0, vzbids.length() - 1);
                }
            }
            String di    = tryCatch("", "di", "", object);
            
            String at    = tryCatch("", "at", "", object);
            String bvw    = tryCatch("", "bvw", "0", object);
            // zbid
            String zbid = tryCatch("", "zbid", "0", object);
            // 有効期限設定
            String cend  = tryCatch("", "cend", _cstto, object);
            String icend = tryCatch("", "icend", _csttoi, object);
            String clcend = tryCatch("", "clcend", _cstto, object);
            String clickid = tryCatch("", "clickid", "1", object);
            String cckie = tryCatch("", "cckie", "1", object);
            Map<String, String> params_c = new HashMap<>();
            params_c.put("di", di);
            params_c.put("at", at);
            params_c.put("zbid", zbid);
            params_c.put("vzbid", vzbids);
            params_c.put("r", current_time.toString());
            params_c.put("a", "c");
            // bvwが0以外のときはbulkviewからの送信として扱う
            // 満たない場合は付与しない
            if(isNumeric(bvw) && Integer.parseInt(bvw) != 0) {
                params_c.put("wiscfrom", "bulkview");
            } else if(!isNumeric(bvw) && !bvw.equals("0")){
                params_c.put("wiscfrom", "bulkview");
            }
            
            String base_c = createRequest("track", params_c, activity);
            if(!base_c.equals("")) sendRequest(base_c);

            // cookie生成の処理
            Long end_val;
            if(isNumeric(cend)){
                if(!isNumeric(icend) || !isNumeric(clcend)){
                    // icend or clcend　のどちらかが数値ではない場合はデフォルト値をend値として出す
                    end_val = current_time + second * 1440 + Long.parseLong(cend) * second;
                } else {
                    int max = Math.max(Integer.parseInt(icend), Integer.parseInt(clcend));
                    end_val = current_time + max * second + Long.parseLong(cend) * second;                    
                }                
            } else {
                if(!isNumeric(icend) || !isNumeric(clcend)){
                    // どちらかが数値ではない場合デフォルト値
                    end_val = current_time + second * 1440;
                } else {
                    int max = Math.max(Integer.parseInt(icend), Integer.parseInt(clcend));                  
                    end_val = current_time + max * second;
                }
            }
            if(!cckie.equals("false") && !cckie.equals("0")){
                if(!hasUniqueCookie(zbid, clickid, "C", wis_cookie)){
                    addUniqueCookie(zbid, clickid, end_val, "C", wis_cookie);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }        
    }

    public boolean add_action(String di, String pt, String v, String id, String to, String lv){
        boolean ret = true;
        JSONObject object = new JSONObject();
        try {
            object = new JSONObject("{\"lzbid\":\"1\",\"n\":\"case_action\",\"e\":\"PAGEVIEW\",\"ce\":null,\"lto\":\"43200\",\"st\":\"LS\",\"uvpi\":\"p\",\"ev\":null,\"ev3\":null}");
            object.put("di", di);
            object.put("pt", pt);
            object.put("v", v);
            object.put("id", id);
            object.put("to", to);
            object.put("lv", lv);
            add_act(object);
        } catch (JSONException e) {
            ret = false;
        } catch (Exception e) {
            e.getMessage();
        }

        return ret;
    }

    protected static void add_act(JSONObject object){
        try {
            String res = "";
            final String id = tryCatch("", "id", "", object);
            final String lzbid = tryCatch("", "lzbid", "", object);
            final String e = tryCatch("PAGEVIEW", "e", "PAGEVIEW", object);
            final String ce = tryCatch("", "ce", "", object);
            final String v    = tryCatch("1", "v", "1", object);
            final String lv   = tryCatch("", "lv", "", object);
            final String to   = tryCatch("", "to", "0", object);
            final String lto  = tryCatch("", "lto", "", object);
            final String pt   = tryCatch("", "pt", "", object);
            final String di   = tryCatch("", "di", "", object);
            final String trid   = tryCatch("", "trid", "", object);
            final String wiscmmtyp = tryCatch("", "wiscmmtyp", "", object);
            final String wiscmmdelay = tryCatch("", "wiscmmdelay", "", object);
            final String wiscmmid = tryCatch("", "wiscmmid", "", object);
            String at    = tryCatch("", "at", "", object);
            String bvw    = tryCatch("", "bvw", "0", object);
            String spid   = tryCatch("", "spid", "0", object);
            String aname = tryCatch("", "n", "", object);
            Map<String, String> lzbid_cookie_map = _gcvp("wis_lzbid", wis_cookie);
            Map<String, String> camp_c_cookie_map = _gcvp("wis_c_", wis_cookie);
            Map<String, String> action_cookie_map = _gcvp("wis_i_", wis_cookie);
            String zbid = "";
            // まず最初に送信するlzbid、camp_cをセットする
            if(lzbid.equals("1")){
                for (Map.Entry<String, String> entry : lzbid_cookie_map.entrySet()) {
                    zbid += entry.getValue() + ":1" + ",";
                }
            } else {
                for (Map.Entry<String, String> entry : camp_c_cookie_map.entrySet()) {
                    String entryKey = entry.getKey();
                    zbid += entryKey.replace("wis_c_", "") + ":" + entry.getValue() + ",";
                }
            }
            if(!zbid.equals("")){
                zbid = zbid.substring(0, zbid.length() - 1);
            }

            Map<String, String> params_act = new HashMap<>();
            String vzbids = "";
            for (Map.Entry<String, String> entry : action_cookie_map.entrySet()) {
                vzbids += entry.getValue() + ",";
            }
            if(!vzbids.equals("")){
                vzbids = vzbids.substring(0, vzbids.length() - 1);
            }
            params_act.put("vzbid", vzbids);
            params_act.put("a", "a");
            params_act.put("at", at);
            params_act.put("aid", id);
            params_act.put("di", di);
            params_act.put("trid", trid);
            params_act.put("r", current_time.toString());
            params_act.put("zbid", zbid);
            params_act.put("wiscmmdelay", wiscmmdelay);
            params_act.put("aname", aname);
            // bvwが0以外のときはbulkviewからの送信として扱う
            // 満たない場合は付与しない
            if(isNumeric(bvw) && Integer.parseInt(bvw) != 0) {
                params_act.put("wiscfrom", "bulkview");
            } else if(!isNumeric(bvw) && !bvw.equals("0")){
                params_act.put("wiscfrom", "bulkview");
            }
            if(isNumeric(spid) && Integer.parseInt(spid) > 0){  // spid が入っているときだけセット
                params_act.put("spid", spid);
            }
            if(isNumeric(wiscmmtyp) && Integer.parseInt(wiscmmtyp) > 0){
                params_act.put("wiscmmtyp", wiscmmtyp);
            }
            if(isNumeric(wiscmmid) && Integer.parseInt(wiscmmid) > 0){
                params_act.put("wiscmmid", wiscmmid);
                params_act.put("wissubstype", "4");
            }
            if(activity != null) {
                res = createRequest("track", params_act, activity);
            }

            Integer val = 0;
            val = Integer.valueOf(lto);
            final long finalTimeout = val * second + current_time;
            final String base_act = res;

            if(e.equals("PAGEEND") || e.equals("SCROLLSTART") || e.equals("PAGEDOWNUP") || e.equals("PAGEHALF") || e.equals("PAGESTART")){
                eventCalled(activity);
            }

            if(e.equals("PAGEVIEW")){
                checkAction(e, di, pt, v, id, to, lv, finalTimeout, res, wis_cookie, activity, object);
            }
                // check page end
            else if(e.equals("PAGEEND")){
                setListener(new pageEnd() {
                    @Override
                    public void onPageendEvent() {
                        checkAction(e, di, pt, v, id, to, lv, finalTimeout, base_act, wis_cookie, activity, object);
                    }
                });
            }
            // scroll start
            else if(e.equals("SCROLLSTART")){
                setListener(new scrollStart() {
                    @Override
                    public void onScrollStartEvent() {
                        checkAction(e, di, pt, v, id, to, lv, finalTimeout, base_act, wis_cookie, activity, object);
                    }
                });
            }
            // page down and up
            else if(e.equals("PAGEDOWNUP")){
                setListener(new pageDownUp() {
                    @Override
                    public void onPageDownUpEvent() {
                        checkAction(e, di, pt, v, id, to, lv, finalTimeout, base_act, wis_cookie, activity, object);
                    }
                });
            }
            // shake
            else if(e.equals("SHAKE")){
                eventname = "SHAKE";
                setListener(new shake() {
                    @Override
                    public void onShakeEvent() {
                        checkAction(e, di, pt, v, id, to, lv, finalTimeout, base_act, wis_cookie, activity, object);
                    }
                });
            }
            // pageHalfwayDown
            else if(e.equals("PAGEHALF")){
                setListener(new pageHalfwayDown() {
                    @Override
                    public void onPageHalfwayDown() {
                        checkAction(e, di, pt, v, id, to, lv, finalTimeout, base_act, wis_cookie, activity, object);
                    }
                });
            }
            // pageStart
            else if(e.equals("PAGESTART")){
                setListener(new pageStart() {
                    @Override
                    public void onPageStart() {
                        checkAction(e, di, pt, v, id, to, lv, finalTimeout, base_act, wis_cookie, activity, object);
                    }
                });
            }
            // custom event
            else if(e.equals("CUSTOMEVENT") && ce.startsWith("wiso.custom")){
                String[] ss = ce.split(Pattern.quote("."));

                Set set = new HashSet<>();
                if(wis_cookie.getStringSet("wiso.custom.events_" + ss[ss.length - 1], new HashSet<String>()) != null) {
                    set = wis_cookie.getStringSet("wiso.custom.events_" + ss[ss.length - 1], new HashSet<String>());
                }
                set.add("add_act");
                editor.putStringSet("wiso.custom.events_" + ss[ss.length - 1], set);
                editor.commit();

                setListener(new customAction() {
                    @Override
                    public void onCustomEventInAction() {
                        checkAction(e, di, pt, v, id, to, lv, finalTimeout, base_act, wis_cookie, activity, object);
                    }
                });
            }
        } catch (Exception e){
            e.getMessage();
        }
    }

    public boolean add_label(String di, String pt, String v, String id, String to, String lv){
        boolean ret = true;
        JSONObject object = new JSONObject();
        try {
            object = new JSONObject("{\"lzbid\":\"1\",\"n\":\"case_action\",\"e\":\"PAGEVIEW\",\"ce\":null,\"lto\":\"43200\",\"st\":\"LS\",\"uvpi\":\"p\",\"ev\":null,\"ev3\":null}");
            object.put("di", di);
            object.put("pt", pt);
            object.put("v", v);
            object.put("id", id);
            object.put("to", to);
            object.put("lv", lv);
            add_lbl(object);
        } catch (JSONException e) {
            ret = false;
        } catch (Exception e){
            e.getMessage();
        }
        return ret;
    }
}
