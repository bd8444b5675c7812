/*
 * Runs an in-app campaign client. execute records visit and user counters in the "wis_defaults"
 * preferences, stores settings and queues the main request. ui_sb, add_act and add_lbl take
 * campaign JSON and either act at once or register a handler that eventCalled's scroll observer, a
 * shake sensor or createEvent fires later. A show rule passes checkEvent's caps, then handleImage
 * waits and cookies sends view tracking, writes "value expiry" entries and calls createBanner to
 * build a dialog, overlay, web view or inline frame. All state is static, so execute must run
 * first: the other paths read activity, wis_cookie, editor, queue and current_time, which it sets.
 */
package mivetra.android_wis;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mivetra {

    /**
     * Base address for every request, protocol-relative by default. The constructor replaces it
     * and execute stores it as "_cburl" in preferences. createRequest reads that stored copy back,
     * prefixes "https:" when it starts with "//" and makes sure it ends with a slash, so a value
     * set here only matters until execute has persisted one.
     */
    protected static String _cburl = "//wis.mivetra.com/";
    /**
     * Default click lifetime in minutes, kept as text because it is parsed in many places;
     * multiplied by second it gives seconds, so "1440" means 86400 seconds. execute replaces it
     * from the "_cstto" parameter, and the click-cookie writers fall back to it whenever a rule's
     * own lifetime is missing or not numeric.
     */
    protected static String _cstto = "1440";
    /**
     * Default impression lifetime in minutes; "60" becomes 3600 seconds in cookies(). execute
     * replaces it from the "_csttoi" parameter.
     */
    protected static String _csttoi = "60";
    /**
     * Trigger fired once per scroll observer when the scroll position reaches the bottom of the
     * content, within s_btm pixels.
     */
    protected interface pageEnd{
        void onPageendEvent();
    }
    /**
     * Trigger fired on the first scroll change seen after the observer is attached, however small
     * the movement.
     */
    protected interface scrollStart{
        void onScrollStartEvent();
    }
    /**
     * Trigger fired once after the content has been scrolled to the bottom and then back to within
     * s_top pixels of the top.
     */
    protected interface pageDownUp{
        void onPageDownUpEvent();
    }
    /**
     * Trigger fired by the accelerometer listener that eventCalled registers when eventname is
     * "SHAKE".
     */
    protected interface shake{
        void onShakeEvent();
    }
    /**
     * Trigger fired once when the scroll position passes half of the scrollable range.
     */
    protected interface pageHalfwayDown{
        void onPageHalfwayDown();
    }
    /**
     * Trigger fired once when, after having scrolled past s_top, the view returns above it.
     */
    protected interface pageStart{
        void onPageStart();
    }
    /**
     * The three custom triggers differ only in who registers them: ui_sb sets custom, add_act sets
     * customAction and add_lbl sets customLabel. createEvent and createCustomEvent call each slot
     * only when the event's stored name set holds the matching method name.
     */
    protected interface custom{
        void onCustomEvent();
    }
    protected interface customAction{
        void onCustomEventInAction();
    }
    protected interface customLabel{
        void onCustomEventInLabel();
    }
    /**
     * Static slots holding the current handler for each trigger. With one slot per kind, a second
     * SHAKE rule replaces the first; only pageEnd keeps earlier handlers. eventCalled's listeners
     * read these fields at the moment the event happens, so a handler registered after the
     * observer exists still runs.
     */
    protected static pageEnd pageEndListener;
    protected static scrollStart scrollStartListener;
    protected static pageDownUp pageDownUpListener;
    protected static shake shakeListener;
    protected static pageHalfwayDown pageHalfwayDownListener;
    protected static pageStart pageStartListener;
    protected static custom customListener;
    protected static customAction customActionListener;
    protected static customLabel customLabelListener;
    /**
     * setListener is overloaded by interface type; the compiler picks the overload from the
     * anonymous class passed in, so each call touches exactly one slot.
     */
    protected static void setListener(custom customListener){
        Mivetra.customListener = customListener;
    }
    protected static void setListener(customAction customActionListener){
        Mivetra.customActionListener = customActionListener;
    }
    protected static void setListener(customLabel customLabelListener){
        Mivetra.customLabelListener = customLabelListener;
    }
    /**
     * pageEnd is the only trigger that accumulates: when a handler is already present the new one
     * is wrapped together with it, the older one running first. Registering A, then B, then C
     * gives a chain that calls A, B, C in that order. execute clears the slot at its start so the
     * chain does not grow across runs.
     */
    protected static void setListener(final pageEnd pageEndListener){
        final pageEnd previous = Mivetra.pageEndListener;
        Mivetra.pageEndListener = previous == null ? pageEndListener : new pageEnd() {
            @Override
            public void onPageendEvent() {
                previous.onPageendEvent();
                pageEndListener.onPageendEvent();
            }
        };
    }
    /**
     * Unlike pageEnd, these triggers simply replace the previous handler.
     */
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
    
    // Company key that enables the test parameters
    protected static String s = "";
    /**
     * Value from the constructor's third argument; execute copies it into parametermap as
     * "sscookie", so createUrlSuffix adds it to every request URL built in that run.
     */
    protected static String sscookie = "0";

    /**
     * The single dialog built by the latest createBanner call. Close buttons, the auto-close
     * timer, the rotation listener and onChangeState all reach it through this field, so they act
     * on the most recent banner.
     */
    private static Dialog dialog;
    /**
     * Preferences file "wis_defaults" used as a cookie jar; execute and buildNotification assign
     * it. Most methods read it without a null check, so one of those two must have run first,
     * otherwise their catch blocks end them without effect.
     */
    protected static SharedPreferences wis_cookie;
    /**
     * Editor opened from wis_cookie by execute or buildNotification; writers call commit right
     * after each change so later reads in the same flow see the new value.
     */
    protected static SharedPreferences.Editor editor;
    /**
     * Becomes true in execute only after the main request has been queued; it reports that the
     * request was handed off, not that a response arrived.
     */
    public static boolean wis_success;

    /**
     * Selects the shake path in eventCalled; add_act, add_lbl and ui_sb set it to "SHAKE" just
     * before calling eventCalled for a shake rule.
     */
    protected static String eventname = "";
    /**
     *  Second is used for converting minutes to second by multiplying with 60
     */
    protected static Integer second = 60;
    /**
     * Scroll thresholds in pixels read by eventCalled: s_top is the offset counted as having
     * started scrolling and also the band treated as the top; s_btm is the slack before the bottom
     * counts as reached. execute may override each from the parameter map.
     */
    protected static String s_top     = "10";
    protected static String s_btm     = "0";
    protected static String s_end     = "10";
    /**
     * Shake threshold in m/s² compared with the absolute value of every accelerometer axis.
     */
    protected static String shkthr    = "3";
    protected static String shkto;
    /**
     * Current time in epoch seconds, refreshed at each execute. Every expiry written or checked
     * uses this value, so all computations between two executes are relative to the last execute,
     * not to the wall clock.
     */
    protected static Long current_time = new Date().getTime() / 1000L;
    /**
     * Activity from the latest execute; used for UI work, resource lookups and as the package
     * source for reflective calls.
     */
    protected static Activity activity = null;
    /**
     * Copy of the "_secureonly" parameter; createRequest reads the stored preference instead of
     * this field.
     */
    protected static String secureflag = "0";
    /**
     * Names of developer methods called by reflection: _runc on a click, _runi on an impression
     * tracked with cws "1", _runa when an action fires, _runv on a view, _runar when an action is
     * removed. Each name must pass checkAllowedFunction before it is called.
     */
    protected static String _runc = "";
    protected static String _runi = "";
    protected static String _runa = "";
    protected static String _runv = "";
    protected static String _runar = "";
    /**
     * Visit timeout in minutes from "_vto", default "30"; a gap longer than this between two
     * executes starts a new visit.
     */
    protected static String _vto = "";
    /**
     * Request timeout in milliseconds from "_req_to", default "6000"; parsed into request_timeout.
     */
    protected static String _req_to = "";
    
    /**
     * URL of the last main request built by execute.
     */
    protected static String link = "";
    /**
     * Caller's parameter map from the latest execute. createUrlSuffix appends its entries, except
     * keys starting with "_", to every request URL, and setClickCookie reads "_status_bar" from
     * it.
     */
    protected static Map<String, String> parametermap = null;
    
    /**
     * Guard that lets eventCalled set up listeners only once per execute.
     */
    private static boolean eventflg = false;
    /**
     * Banner kind ("bc") of the latest banner, used by onChangeState to decide whether the banner
     * is an overlay that must be detached from its parent.
     */
    private static String cat = "";
    /**
     * View descriptions gathered by ui_sb; each call appends to this same list.
     */
    static ArrayList<String> listOfContent = new ArrayList<>();
    /**
     * Counts banner closes in the current run; onConfigChanged rebuilds the banner on rotation
     * only while it is 0, and execute resets it.
     */
    static int closecounter = 0;

    /**
     * Timeout in milliseconds for Volley retry policies and message requests; 0 until execute
     * parses _req_to.
     */
    protected static int request_timeout = 0;

    /**
     * Host names the in-app web layer may load; null or empty allows every host, see
     * isAllowedDomain.
     */
    protected static ArrayList<String> allowedDomains;
    /**
     * Gate for reflective calls keyed by class name, then function name; "*" at either level
     * allows everything at that level, and a null map allows all calls.
     */
    protected static Map<String, Map<String, String>> allowedFunctions;

    public static boolean isWis_success() {return wis_success;}

    public static void setWis_success(boolean wis_success) {
        Mivetra.wis_success = wis_success;
    }

    /**
     * Instance setter that writes a static field, so it affects every caller and every later
     * instance.
     */
    public void setAllowedFunctions(Map<String, Map<String, String>> allowedFunctions)  {
        Mivetra.allowedFunctions = allowedFunctions;
    }

    public void setAllowedDomains(ArrayList<String> allowedDomains) {
        Mivetra.allowedDomains = allowedDomains;
    }

    /**
     * Timer for the delayed banner display scheduled by handleImage; destroyAll cancels the one
     * held here.
     */
    private static Timer timer = null;
    /**
     * Timer that closes the banner after clsde seconds, scheduled by cookies.
     */
    private static Timer timer_close = null;
    /**
     * Manager and listener of the shake detector, kept so eventCalled can unregister the old
     * listener before adding a new one and destroyAll can remove it.
     */
    private static SensorManager shakeSensorManager = null;
    private static SensorEventListener shakeSensorListener = null;
    /**
     * Orientation listener from onConfigChanged; the old one is disabled before a new one is
     * stored, so only one is active.
     */
    private static OrientationEventListener orientationListener = null;
    /**
     * Volley queue shared by all requests; created lazily by execute, saveTestParameters or
     * buildNotification.
     */
    protected static RequestQueue queue = null;
    /**
     * Copy of "_enable_orientation"; any value other than "0" makes handleImage install the
     * rotation listener.
     */
    protected static String allowedOrientation = "0";
    /**
     * Root view of the current banner, shared with the close handlers and the rotation listener.
     */
    private static View imageLayoutView;
    /**
     * Inflated web layout used by the web-based banner modes; its close handler removes it from
     * its parent.
     */
    private static View webview;
    private static Context context = null;

    /**
     * Hidden no-argument constructor; instances come from the three-argument constructor, which
     * configures static state.
     */
    private Mivetra() {}

    // Site address handed to the constructor; the "mivetra.host" system property points it at another server
    public static String host() {
        return System.getProperty("mivetra.host", "//ido.mivetra.com/");
    }

    /**
     * Stores its configuration in static fields, so a later instance overwrites the settings of
     * earlier ones. isNumeric accepts a leading minus, so "-5" is kept whole while "ab-5" becomes
     * "5"; a code without a dash such as "abc" is kept as is.
     */
    public Mivetra(String url, String siteCode, String sscookie) {
        _cburl = url;  //url を取得, constructorの第一引数の値
        
        // 数字のみだったときはそのまま格納 ex.12345
        // 数字以外で「-」を含む場合は「-」の後ろをid値として格納 ex.sa-12345
        s = !isNumeric(siteCode) && siteCode.contains("-") ?
                          siteCode.substring(siteCode.indexOf("-") + 1) :
                          siteCode;
        Mivetra.sscookie = sscookie;
    }

    /**
     * Sends click tracking with action "c", listing every stored impression id as vzbid, then
     * records a "C" token for this zbid and clickid in the unique-cookie store. Nothing happens
     * before execute has set activity, and any failure inside ends the method quietly.
     */
    public static void _clink(JSONObject object){
        try {
            if(activity == null) return;
            String vzbids = "";
            if(wis_cookie != null) {
                // _gcvp returns the first space-separated part of each wis_i_ value; joining them
                // gives e.g. "55,56" from "55 1700000000" and "56 1700003600". HashMap iteration
                // decides the order of the ids.
                Map<String, String> impression_cookie_map = _gcvp("wis_i_", wis_cookie);
                for (Map.Entry<String, String> entry : impression_cookie_map.entrySet()) {
                    vzbids += entry.getValue() + ",";
                }
                if(!vzbids.equals("")){
                    vzbids = vzbids.substring(0, vzbids.length() - 1);
                }
            }
            // tryCatch returns its third argument when the key is missing or blank; its first
            // argument is not read.
            String di    = tryCatch("", "di", "", object);
            
            String at    = tryCatch("", "at", "", object);
            String bvw    = tryCatch("", "bvw", "0", object);
            // zbid
            String zbid = tryCatch("", "zbid", "0", object);
            // 有効期限設定
            String cend  = tryCatch("", "cend", _cstto, object);
            // All three lifetimes are in minutes; missing values fall back to _cstto and _csttoi.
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
            // Action "c" marks this as a click hit; "r" carries current_time, which changes only
            // when execute runs.
            params_c.put("a", "c");
            // bvwが0以外のときはbulkviewからの送信として扱う
            // 満たない場合は付与しない
            if(isNumeric(bvw) && Integer.parseInt(bvw) != 0) {
                // Bulk-view rule: a numeric value other than 0, or any non-numeric text other than
                // "0", marks the hit as coming from a bulk view. "2" and "-1" qualify, "0" does
                // not, and "abc" does.
                params_c.put("wiscfrom", "bulkview");
            } else if(!isNumeric(bvw) && !bvw.equals("0")){
                params_c.put("wiscfrom", "bulkview");
            }
            
            // createRequest returns an empty string when building fails, in which case no hit is
            // sent.
            String base_c = createRequest("track", params_c, activity);
            if(!base_c.equals("")) sendRequest(base_c);

            // cookie生成の処理
            Long end_val;
            // Click-marker expiry: now plus the longer of icend and clcend plus cend, all in
            // minutes. With icend 60, clcend 1440 and cend 30: T + 1440*60 + 30*60 = T + 88200
            // seconds. A non-numeric icend or clcend uses 1440 minutes instead of the maximum; a
            // non-numeric cend drops its term.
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
            // cckie "false" or "0" turns off the click marker. hasUniqueCookie keeps the token
            // list free of duplicates, so a second click on the same zbid and clickid leaves the
            // stored entry and its expiry unchanged.
            if(!cckie.equals("false") && !cckie.equals("0")){
                if(!hasUniqueCookie(zbid, clickid, "C", wis_cookie)){
                    addUniqueCookie(zbid, clickid, end_val, "C", wis_cookie);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }        
    }

    /**
     * Public entry that builds an action rule from a fixed template plus the caller's values and
     * hands it to add_act. The template sets lzbid "1", event PAGEVIEW and lto 43200 minutes,
     * which is 2,592,000 seconds or 30 days. Only a JSONException makes it return false; add_act
     * swallows its own failures, so true does not mean the action fired.
     */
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

    /**
     * Turns an action rule into a click-back hit: builds the track URL with action "a", computes
     * the action-entry expiry, then either checks the action now (PAGEVIEW) or registers a handler
     * for the rule's trigger that calls checkAction later. For custom events it also records
     * "add_act" under the event name so createEvent knows to fire the action slot.
     */
    protected static void add_act(JSONObject object){
        try {
            String res = "";
            final String id = tryCatch("", "id", "", object);
            final String lzbid = tryCatch("", "lzbid", "", object);
            // e defaults to PAGEVIEW both when missing and when blank, so an empty event behaves
            // like an immediate check.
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
            // Snapshots of the cookie jar taken now; deferred handlers send the URL built from
            // them, so cookies written between registration and firing are not reflected in that
            // hit.
            Map<String, String> lzbid_cookie_map = _gcvp("wis_lzbid", wis_cookie);
            Map<String, String> camp_c_cookie_map = _gcvp("wis_c_", wis_cookie);
            Map<String, String> action_cookie_map = _gcvp("wis_i_", wis_cookie);
            String zbid = "";
            // まず最初に送信するlzbid、camp_cをセットする
            if(lzbid.equals("1")){
                // With lzbid "1" each last-click entry becomes "<value>:1"; e.g. wis_lzbid3 = "55
                // 1700000000" yields "55:1".
                for (Map.Entry<String, String> entry : lzbid_cookie_map.entrySet()) {
                    zbid += entry.getValue() + ":1" + ",";
                }
            } else {
                // Otherwise each click entry becomes "<zbid>:<value>", e.g. wis_c_55 = "1
                // 1700000000" yields "55:1". The trailing comma is trimmed below.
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
            // vzbid lists every stored impression value, comma-separated, as in _clink.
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
            // spid, wiscmmtyp and wiscmmid are sent only when numeric and above zero; a wiscmmid
            // also adds wissubstype "4".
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
            // Without an activity the URL stays empty and later sendRequest calls receive an empty
            // address.
            if(activity != null) {
                res = createRequest("track", params_act, activity);
            }

            Integer val = 0;
            // lto must be numeric: a blank lto leaves the fallback "" and Integer.valueOf throws,
            // which abandons the whole rule before any handler is registered.
            val = Integer.valueOf(lto);
            // Expiry of the action entry wis_l_<id>: lto minutes after the current time; 43200
            // gives T + 2,592,000.
            final long finalTimeout = val * second + current_time;
            final String base_act = res;

            // Scroll-based triggers need eventCalled to install the scroll observer. It runs once
            // per execute, and the handler set afterwards is read by the observer only when the
            // event happens.
            if(e.equals("PAGEEND") || e.equals("SCROLLSTART") || e.equals("PAGEDOWNUP") || e.equals("PAGEHALF") || e.equals("PAGESTART")){
                eventCalled(activity);
            }

            if(e.equals("PAGEVIEW")){
                // checkAction takes its arguments by position: the event name keys the counter, di
                // selects insert or delete, pt selects immediate or counted, v is written into the
                // stored entry, id names the entry, to is the counting window in minutes and lv
                // the required count.
                checkAction(e, di, pt, v, id, to, lv, finalTimeout, res, wis_cookie, activity, object);
            }
                // check page end
            else if(e.equals("PAGEEND")){
                // The anonymous handler captures the rule's values and the prebuilt base_act URL,
                // so firing later sends the URL as built now.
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
                // Setting eventname before eventCalled selects its shake path; if another trigger
                // already ran eventCalled in this execute, the guard returns and no sensor is
                // registered.
                eventname = "SHAKE";
                eventCalled(activity);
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
                // ce such as "wiso.custom.promo" splits on literal dots into its last part
                // "promo", giving the key "wiso.custom.events_promo" that createEvent("promo")
                // reads.
                String[] ss = ce.split(Pattern.quote("."));

                Set set = new HashSet<>();
                // The stored set is copied into a new HashSet before adding, since an instance
                // returned by getStringSet must not be changed in place.
                if(wis_cookie.getStringSet("wiso.custom.events_" + ss[ss.length - 1], new HashSet<String>()) != null) {
                    set = new HashSet<>(wis_cookie.getStringSet("wiso.custom.events_" + ss[ss.length - 1], new HashSet<String>()));
                }
                set.add("add_act");
                // Uses the shared static editor, which exists only after execute or
                // buildNotification.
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

    /**
     * Label counterpart of add_action: same template and arguments, handed to add_lbl; returns
     * false only when the JSON cannot be built.
     */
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

    /**
     * Label version of add_act. A click-back URL is built only when wiscmmid is numeric, otherwise
     * act_link stays empty. checkLabel then runs now for PAGEVIEW or from the handler registered
     * for the rule's trigger, and a custom event records "add_lbl" in its name set.
     */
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

                // An empty or non-numeric wiscmmid skips URL building entirely; the zbid and vzbid
                // lists below follow the same rules as in add_act.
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

        // As in add_act, lto must be numeric or the rule is dropped; 60 minutes gives T + 3600.
        final long finalTimeout = (Integer.valueOf(labelTimeOut))*second + current_time;

        if(finalE.equals("PAGEEND") || finalE.equals("SCROLLSTART") || finalE.equals("PAGEDOWNUP") || finalE.equals("PAGEHALF") || finalE.equals("PAGESTART"))
            eventCalled(activity);

        // checkLabel's arguments by position: event name, di, pt, v, id, then lv before to, so lv
        // becomes the required count and to the window in minutes.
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
            eventCalled(activity);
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
            // Custom label rules must name an event starting with "wiso.custom"; other names
            // register nothing.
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

    /**
     * Applies an action once its trigger fires. With device "i" and visible "v" it stores
     * wis_l_<placementId> as "<event> <expiry>", sends the hit, marks the action in the
     * unique-cookie store and calls _runa. With "c" it counts occurrences in eventcounter_<id> as
     * "<count> <time>" and does the same only when the count equals views. With "d" it removes the
     * entry and sends the hit only if the entry existed.
     */
    protected static void checkAction(String id, String device, String visible, String event, String placementId, String timeout, String views, long finalTimeout, String act_link, SharedPreferences wis_cookie, Activity activity, JSONObject obj) {
        try {
            // Read from the rule object, not from the arguments, to choose which click list
            // addActionUniqueCookie walks.
            String lzbId = tryCatch("", "lzbid", "", obj);
            // Uses its own editor on the passed preferences rather than the static one.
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
                    // Reflection runs only when allowedFunctions permits _runa for the current
                    // activity's class name.
                    if (checkAllowedFunction(activity.getLocalClassName(), _runa))
                        invokeMethodwithJSON(activity, _runa, obj, activity.getLocalClassName());
                } else if (visible.equals("c")) {
                    // The first occurrence only creates the counter at 1 with the current time; it
                    // is not compared with views.
                    if (wis_cookie.getString("eventcounter_" + id, null) == null) {
                        eventcounter++;
                        editor.putString("eventcounter_" + id, eventcounter + " " + current_time);
                        editor.commit();
                    } else {
                        // A stored value without a space leaves count 0 and timestamp 0, so the
                        // window test below resets the count.
                        if (wis_cookie.getString("eventcounter_" + id, null).contains(" ")) {
                            String[] parts = wis_cookie.getString("eventcounter_" + id, null).split(" ");
                            if (isNumeric(parts[0]))
                                eventcounter = Integer.valueOf(parts[0]);
                            if (isNumeric(parts[1]))
                                event_last_tracking_timestamp = Long.parseLong(parts[1]);
                        }
                        // Window end = last count time + timeout minutes. With timeout 5 and
                        // stored "2 1000", a call at 1200 is inside 1300 and raises the count to
                        // 3; a call at 1400 is outside and resets it to 0. In both cases the
                        // stored time moves to now.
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
                        // Fires only on an exact match, so with views 3 the third counted
                        // occurrence fires and a fourth inside the window does not.
                        // Integer.valueOf throws for a non-numeric views, which the catch absorbs.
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
                // Removal sends the hit only when there was something to remove; the removal
                // method _runar runs even when nothing was stored.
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

    /**
     * True when the map is null, when it has a "*" key, or when the class entry has "*" or the
     * function name. Example: {"MainActivity": {"onView": ""}} allows only onView on MainActivity;
     * the presence of the key counts and its value is ignored.
     */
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

        // Any exception during lookup leaves the answer false.
        return allowed_flag;
    }

    /**
     * Decides whether a show rule may display now and, if so, hands it to handleImage. Four
     * counters per placement are read, missing or non-numeric ones as 0. Flags rafi, rafs, rafc
     * and rafr skip the rule when an impression, shown, click or r entry already exists. Type "u"
     * caps over the user's lifetime, "v" per visit, "p" never caps, and "w" shows once per visit
     * for up to views visits.
     */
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
            // visitflag is "true" from the start of a visit until a "w" rule consumes it.
            String visitflag = "";
            if (wis_cookie.getString("visitflag", null) != null)
                visitflag = wis_cookie.getString("visitflag", null);
            if (wis_cookie.getString("uservisitcount_" + placementId, null) != null && isNumeric(wis_cookie.getString("uservisitcount_" + placementId, null)))
                event_user_impressions_count = Integer.valueOf(wis_cookie.getString("uservisitcount_" + placementId, null));
            else
                event_user_impressions_count = 0;

            // zid keys the impression and shown entries, while placementId keys the click and r
            // entries.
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

            // bsc is passed on unchanged as the banner mode string.
            String banner = tryCatch("", "bsc", "", obj);
            String duration = tryCatch("0", "stde", "0", obj);
            String campaignImage = tryCatch("", "img", "", obj);

            // stde is a delay in seconds; "3" becomes "3000" ms. Without it the delay stays "1"
            // ms.
            if(!duration.equals("0") && isNumeric(duration))
                str = String.valueOf(Long.parseLong(duration)*1000);

            if(type.equals("u")){
                // views is the cap: with views "2" and usercount 2 nothing is shown. A non-numeric
                // cap shows nothing. The counter rises after the display is scheduled, not after
                // it appears.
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
                // Type "p" shows on every qualifying trigger and keeps no counter.
                handleImage(campaignImage, banner,str, request_timeout, obj, activity, done);
            }else if(type.equals("w")){
                if (isNumeric(views) && event_user_impressions_count < Integer.parseInt(views) && visitflag.equals("true")) {
                    handleImage(campaignImage, banner, str, request_timeout, obj, activity, done);
                    event_user_impressions_count++;
                    editor.putString("uservisitcount_" + placementId, String.valueOf(event_user_impressions_count));
                    // Clearing visitflag here limits "w" rules to one display per visit; execute
                    // sets it again when a new visit starts.
                    editor.putString("visitflag","false");
                    editor.commit();
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Fires a GET (method 0) whose response and errors are ignored. The retry policy uses
     * request_timeout ms, one retry and backoff multiplier 1.0; the "Mivetra" tag lets pending
     * requests be cancelled as a group. A null queue or an unusable address ends quietly.
     */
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

    /**
     * Prepares the banner image, optionally installs the rotation listener, then waits str
     * milliseconds on a Timer thread before switching to the UI thread to call cookies. A
     * preloaded bitmap from ui_sb's Volley request skips the download; otherwise the image is
     * fetched synchronously and a failure leaves it null, so the banner is built without a
     * picture.
     */
    protected static void handleImage(String campaignImage, final String banner, String str, int request_timeout, final JSONObject obj, final Activity activity, Bitmap done) {
        try {
            // Protocol-relative image addresses get an "https:" scheme.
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

            // Rotation handling is opt-in through "_enable_orientation".
            if(!allowedOrientation.equals("0")){
                onConfigChanged(activity, banner, obj, b);
            }

            final Bitmap finalB = b;
            // A new Timer each call replaces the field, so destroyAll cancels only the latest
            // scheduled display.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Views may only be touched on the UI thread, so the timer task just posts
                    // cookies there.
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

    /**
     * Downloads and decodes an image with a blocking HTTP GET using the agent name "mivetra".
     * Returns null for any failure, including a body BitmapFactory cannot decode. The finally
     * block closes the stream and the client even when decoding fails.
     */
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

    /**
     * Label counterpart of checkAction. By position: type is the event name keying eventcounter_,
     * id is insert "i" or delete "d", limit is "v" immediate or "c" counted, views is written into
     * wis_l_<placementId> with the expiry, temp_lzbid is the required count and views_cookiefree
     * the window in minutes. Unlike checkAction it records no unique cookie and calls no developer
     * method.
     */
    protected static void checkLabel(String type, String id, String limit, String views, String placementId, String temp_lzbid, String views_cookiefree, long finalTimeout, SharedPreferences wis_cookie, String act_link) {
        try {
            SharedPreferences.Editor editor = wis_cookie.edit();
            Integer eventcounter = Integer.valueOf(0);
            long event_last_tracking_timestamp = 0;
            long event_visibility_window = 0;

            if (id.equals("i")) {
                if (limit.equals("v")) {
                    editor.putString("wis_l_" + placementId, views + " " + finalTimeout);
                    // Here the hit is queued before the commit; the stored entry and the request
                    // do not depend on each other.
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
                        // Same window rule as checkAction: last time + minutes*60; outside it the
                        // count restarts at 0.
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
                        // Exact match only, e.g. temp_lzbid "2" fires on the second counted
                        // occurrence inside the window.
                        if (eventcounter.equals(Integer.valueOf(temp_lzbid))) {
                            editor.putString("wis_l_" + placementId, views + " " + finalTimeout);
                            sendRequest(act_link);
                            editor.commit();
                        }
                    }
                }
            } else if (id.equals("d")) {
                // Deletion sends the hit only if the label entry existed.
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

    /**
     * Builds and shows a banner from the rule JSON. Style values are read with fallbacks, "px"
     * sizes are density-scaled and finalMetrics caps the result to the screen minus margins. A
     * custom template named by "tpl" is used when such a layout exists, otherwise the built-in
     * popwindow layout. The mode then picks a dialog, a web dialog, a slide-in overlay or an
     * inline frame, and click, close and touch handlers are wired last.
     */
    protected static void createBanner(final Activity activity, String mode, final JSONObject jsonObject, final Bitmap bitmap) {

        try {

            // ok button font size plus padding, reused for the banner button height
            Integer sf = 0;

            // cat keeps this kind for onChangeState.
            final String bc = tryCatch("","bc","", jsonObject);
            cat = bc;

            // ccc "1" lets a touch on the banner close it in the non-image modes, and closes it
            // after an external link opens.
            final String ccc = tryCatch("0", "ccc", "0", jsonObject);
            // c10 is the page address loaded by the "svc" and "ajx" web modes.
            final String url = tryCatch("","c10","", jsonObject);
            String bgc = tryCatch("#6666FF","bgc","#6666FF", jsonObject);
            String cap = tryCatch("Caption Text","cap","", jsonObject);
            String sub = tryCatch("Sub Text","sub","", jsonObject);
            String btx = tryCatch("Button Text","btx","", jsonObject);
            String xtx = tryCatch("Cancel Button Text","xtx","", jsonObject);
            // With an image and no "w"/"h" in the JSON the sizes become the bitmap's plain pixel
            // counts such as "640", which the numeric branch below scales by density.
            String width = "600px", height = "600px";
            if(bitmap != null) {
                width = tryCatch(width, "w", String.valueOf(bitmap.getWidth()), jsonObject);
                height = tryCatch(height, "h", String.valueOf(bitmap.getHeight()), jsonObject);
            }else{
                width = tryCatch(width, "w", "600px", jsonObject);
                height = tryCatch(height, "h", "600px", jsonObject);
            }
            String cfc = tryCatch("#FFFFFF","cfc","#FFFFFF", jsonObject);
            String sfc = tryCatch("#FFFFFF","sfc","#FFFFFF", jsonObject);
            // tryCatch ignores its first argument, so a missing bfc gives "#000000" and a missing
            // bbgc "#FFFFFF"; the third argument is the real default.
            String bfc = tryCatch("#FFFFFF","bfc","#000000", jsonObject);
            String xfc = tryCatch("#b3a5a5","xfc","#b3a5a5", jsonObject);

            String sfs = tryCatch("50px","sfs","21px", jsonObject);
            String cfs = tryCatch("100px","cfs","35px", jsonObject);
            String bfs = tryCatch("40px","bfs","16px", jsonObject);
            String xfs = tryCatch("40px","xfs","16px", jsonObject);

            // The nt kinds reread the font sizes with smaller fallbacks: a size given in the JSON
            // wins, a missing one becomes 12px or 15px instead of 16px to 35px.
            if(bc.equals("nt") || bc.equals("nts")) {
                sfs = tryCatch(sfs,"sfs","12px", jsonObject);
                cfs = tryCatch(cfs,"cfs","15px", jsonObject);
                bfs = tryCatch(bfs,"bfs","12px", jsonObject);
                xfs = tryCatch(xfs,"xfs","12px", jsonObject);
            }

            // cBtn "1" shows the close button; coc "1" makes the dialog cancellable.
            String cBtn = tryCatch("1","cBtn","1", jsonObject);
            String coc = tryCatch("1","coc","1", jsonObject);

            String xbgc = tryCatch("#FFFFFF","xbgc","#FFFFFF", jsonObject);
            String bbgc = tryCatch("#00C42E","bbgc","#FFFFFF", jsonObject);

            // rtn divides "px" sizes after density scaling; "2" halves them.
            String rtn = tryCatch("1","rtn","1", jsonObject);

            // Margins are raw numbers; non-numeric parts fall back to 10 below, and density is
            // applied where they are used.
            String mrgLeft = tryCatch("10", "mrgLeft", "10px", jsonObject);
            String mrgRight = tryCatch(mrgLeft, "mrgRight", "10px", jsonObject);
            String mrgTop = tryCatch(mrgLeft, "mrgTop", "10px", jsonObject);
            String mrgBottom = tryCatch(mrgLeft, "mrgBottom", "10px", jsonObject);

            // Close-button image and offsets; "0" for an offset means unset, and top wins over
            // bottom, right over left.
            String cBtnImg = tryCatch("","cBtnImg","", jsonObject);
            String cBtnTop = tryCatch("","cBtnTop","0", jsonObject);
            String cBtnRight = tryCatch("","cBtnRight","0", jsonObject);
            String cBtnBottom = tryCatch("","cBtnBottom","0", jsonObject);
            String cBtnLeft = tryCatch("","cBtnLeft","0", jsonObject);
            String cBtnW = tryCatch("30px","cBtnW","0px", jsonObject);
            String cBtnH = tryCatch("30px","cBtnH","0px", jsonObject);
            String cBtnClr = tryCatch("#ffffff","cBtnClr","#ffffff", jsonObject);

            // Template name: c8 first, then tpl if present; "std" means the built-in layout.
            String tpl = tryCatch("", "c8", "std", jsonObject);
            tpl = tryCatch("", "tpl", tpl, jsonObject);

            String slc = tryCatch("", "slc", "", jsonObject);

            Resources resources=activity.getResources();
            // getIdentifier returns 0 when no layout of that name exists, which sends the build
            // down the built-in path.
            int resourceId = resources.getIdentifier(tpl, "layout", activity.getPackageName());

            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity)activity).getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // Ratio used to keep proportions when sizes are capped; "300px" by "250px" gives 1.2.
            final float ratio = findRatio(width, height, bitmap);
            //-------------------------------------Button font size
            bfs = substring(bfs, "p");
            // substring keeps the text before "p", so "16px" becomes "16"; at 320 dpi density
            // turns 16 into 32 px. A value without "p" is kept, and a non-numeric one is skipped
            // by the setTextSize checks later.
            if(isNumeric(bfs)){
                bfs = String.valueOf(density(Integer.parseInt(bfs), activity));
            }

            //-------------------------------------Title font size
            cfs = substring(cfs, "p");
            if(isNumeric(cfs)){
                cfs = String.valueOf(density(Integer.parseInt(cfs), activity));
            }

            //-------------------------------------Sub-Title font size
            sfs = substring(sfs, "p");
            if(isNumeric(sfs)){
                sfs = String.valueOf(density(Integer.parseInt(sfs), activity));
            }

            //-------------------------------------Cancel button font size
            xfs = substring(xfs, "p");
            if(isNumeric(xfs)){
                xfs = String.valueOf(density(Integer.parseInt(xfs), activity));
            }

            //calculate width
            final int w = metrics.widthPixels;
            String calW = "";
            // Width rules: "300px" at 320 dpi is 600, then divided by rtn; "80%" of 1080 is 864; a
            // bare number is density-scaled; anything else becomes density(600).
            if(width.contains("p")){
                calW = substring(width, "p");
                if(isNumeric(calW)){
                    calW = String.valueOf(density(Integer.parseInt(calW), activity));
                    // Integer division, so rtn "3" turns 600 into 200 and 700 into 233.
                    if(isNumeric(rtn)){
                        calW = String.valueOf(Integer.parseInt(calW)/Integer.parseInt(rtn));
                    }
                }
            }
            else if(width.contains("%")){
                calW = substring(width,"%");
                if(isNumeric(calW)){
                    calW = findPercentage(w, calW);
                }
            }
            else if(isNumeric(width)){
                calW = String.valueOf(density(Integer.parseInt(width), activity));
            }else{
                calW = String.valueOf(density(600, activity));
            }

            //calculate height
            String calH = "";
            // Height follows the same rules as width, with percentages of the screen height.
            final Integer h = metrics.heightPixels;
            if(height.contains("p")){
                calH = substring(height, "p");
                if(isNumeric(calH)){
                    calH = String.valueOf(density(Integer.parseInt(calH), activity));
                    if(isNumeric(rtn)){
                        calH = String.valueOf(Integer.parseInt(calH)/Integer.parseInt(rtn));
                    }
                }
            }
            else if(height.contains("%")){
                calH = substring(height,"%");
                if(isNumeric(calH)){
                    calH = findPercentage(h, calH);
                }
            }
            else if(isNumeric(height)){
                calH = String.valueOf(density(Integer.parseInt(height), activity));
            }else{
                calH = String.valueOf(density(600, activity));
            }

            String mlp = substring(mrgLeft,"p"); //margin left number part
            String mrp = substring(mrgRight,"p"); //margin right number part
            String mbp = substring(mrgBottom,"p"); //margin bottom number part
            String mtp = substring(mrgTop,"p"); //margin top number part
            // Margins: "16px" gives 16, "abc" gives 10.
            final int mrgL = isNumeric(mlp) ? Integer.parseInt(mlp): 10;
            final int mrgB = isNumeric(mbp) ? Integer.parseInt(mbp): 10;
            final int mrgR = isNumeric(mrp) ? Integer.parseInt(mrp): 10;
            final int mrgT = isNumeric(mtp) ? Integer.parseInt(mtp): 10;

            // Close-button offsets and size reduced to their numeric part; a missing value stays
            // "0".
            String cBtnBP = substring(cBtnBottom,"p"); //close btn bottom num.
            String cBtnLP = substring(cBtnLeft,"p"); //close btn left num.
            String cBtnRP = substring(cBtnRight,"p"); //close btn right num.
            String cBtnTP = substring(cBtnTop,"p"); //close btn top num.
            String cBtnWP = substring(cBtnW,"p"); //close btn width num.
            String cBtnHP = substring(cBtnH,"p"); //close btn height num.
            cBtnImg = cBtnImg.startsWith("//") ? "https:" + cBtnImg: cBtnImg;

            // cimg is only tested when sizing the close button; the image itself is applied by the
            // Volley request further down.
            Bitmap cimg = null;
            try {
                cimg = getImageFromURL(cBtnImg);
            }catch (Exception e){
                e.getMessage();
            }

            // Status bar height from the system "status_bar_height" dimension, 0 if absent.
            int statusBarHeight = 0;
            int resourceIdH = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceIdH > 0)
                statusBarHeight = activity.getResources().getDimensionPixelSize(resourceIdH);

            /*Deductions for small devices */

            Integer maxHeight = h - statusBarHeight - density(mrgT, activity) - density(mrgB, activity);
            // Space left for the banner: screen minus status bar and density-scaled margins. With
            // 1080×1920, a 72 px bar and margins of 10 at 320 dpi (20 px each): width 1080 - 40 =
            // 1040, height 1920 - 72 - 40 = 1808.
            Integer maxWidth = w - density(mrgL, activity) - density(mrgR, activity);

            // finalMetrics fits the requested size into that space keeping the ratio; non-numeric
            // sizes count as 0.
            Pair<String, String> pair = finalMetrics(maxWidth,
                    maxHeight,
                    (isNumeric(calW) ? Integer.parseInt(calW): 0),
                    (isNumeric(calH) ? Integer.parseInt(calH): 0),
                    ratio);

            // From here calW and calH are plain pixel counts used for the image and the dialog
            // window.
            calH = pair.second;
            calW = pair.first;

            ImageView img = null;
            Button okbtn = null;
            Button xbtn = null;
            Button cbtn = null;
            TextView sbtx = null;
            TextView cptx = null;
            View layout = null;
            Button webClose = null;
            // A custom template needs both a non-std name and an existing layout.
            if(!tpl.equals("std") && resourceId != 0){

                LayoutInflater inflater = activity.getLayoutInflater();

                if(resourceId != 0)
                    layout = inflater.inflate(resourceId, null);

                ArrayList<String> temp = new ArrayList<String>();

                if(layout != null) {
                    // Views are found by tag: each entry reads "<view><tag>!<id>", so a Button
                    // tagged "wis_okbutton" with id 2131 is looked up by the id after "!". Tags
                    // match by substring, so any tag containing "wis_sub" counts as the subtitle.
                    ArrayList<String> li = listOfViewByTag(layout, "", temp);

                    for(int i = 0; i < li.size(); i++){
                        if(li.get(i).contains("wis_okbutton")){
                            okbtn = (Button) layout.findViewById(Integer.parseInt(li.get(i).split("!")[1]));
                        }
                        if(li.get(i).contains("wis_cancelbutton")){
                            xbtn = (Button) layout.findViewById(Integer.parseInt(li.get(i).split("!")[1]));
                        }

                        if(li.get(i).contains("wis_closebutton")){
                            cbtn = (Button) layout.findViewById(Integer.parseInt(li.get(i).split("!")[1]));
                        }

                        if(li.get(i).contains("wis_image")){
                            img = (ImageView) layout.findViewById(Integer.parseInt(li.get(i).split("!")[1]));
                        }

                        if(li.get(i).contains("wis_caption")){
                            cptx = (TextView) layout.findViewById(Integer.parseInt(li.get(i).split("!")[1]));
                        }

                        if(li.get(i).contains("wis_sub")){
                            sbtx = (TextView) layout.findViewById(Integer.parseInt(li.get(i).split("!")[1]));
                        }
                    }
                }else{
                    img = null;
                    okbtn = null;
                    xbtn = null;
                    cbtn = null;
                    sbtx = null;
                    cptx = null;
                }

                // Without a bitmap the image view shows a background colour; the nt kinds use the
                // layout_bg drawable, tinted with bgc when it is a GradientDrawable.
                if(bitmap != null && img != null) {
                    img.setImageBitmap(bitmap);
                }else if(img != null){
                    try {
                        if(bc.equals("nt") || bc.equals("nth") || bc.equals("nts") || bc.equals("nti")) {
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                                img.setBackground(activity.getResources().getDrawable(R.drawable.layout_bg, null));
                            }else{
                                img.setBackground(activity.getResources().getDrawable(R.drawable.layout_bg));
                            }
                            GradientDrawable drawable = null;
                            try{
                                drawable = (GradientDrawable) img.getBackground();
                            }catch(Exception e){
                                e.getMessage();
                            }
                            if(drawable != null){
                                drawable.setColor(Color.parseColor(bgc));
                            }else if(xbtn != null){
                                Drawable drawableBg = xbtn.getBackground();
                                drawableBg.setColorFilter(Color.parseColor(xbgc), PorterDuff.Mode.SRC_IN);
                                xbtn.setBackground(drawableBg);
                            }
                        }else{
                            img.setBackgroundColor(Color.parseColor(bgc));
                        }

                        img.setScaleType(ImageView.ScaleType.FIT_XY);
                    }catch(Exception e){
                        e.getMessage();
                    }
                }

            }else{

                // Built-in layout with fixed view ids; all six views are expected to exist.
                LayoutInflater inflater = activity.getLayoutInflater();
                layout = inflater.inflate(R.layout.popwindow, null);

                img = (ImageView) layout.findViewById(R.id.imageView2);
                sbtx = (TextView) layout.findViewById(R.id.subTxt);
                cptx = (TextView) layout.findViewById(R.id.capTxt);
                okbtn = (Button) layout.findViewById(R.id.okBtn);
                xbtn = (Button) layout.findViewById(R.id.xBtn);
                cbtn = (Button) layout.findViewById(R.id.closeBtn);

                // Button backgrounds are recoloured directly when they are GradientDrawables;
                // otherwise a colour filter is applied below.
                GradientDrawable dw = null;
                GradientDrawable dw1 = null;

                try{
                    dw = (GradientDrawable) okbtn.getBackground();
                }catch(Exception e){
                    e.getMessage();
                }

                try{
                    dw1 = (GradientDrawable) xbtn.getBackground();
                }catch(Exception e){
                    e.getMessage();
                }

                // The image fills the layout; par further down sets its final size.
                img.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

                if(bitmap != null) {
                    img.setImageBitmap(bitmap);
                }else{
                    try {
                        if(bc.equals("nt") || bc.equals("ntimg") || bc.equals("nts")) {
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                                img.setBackground(activity.getResources().getDrawable(R.drawable.layout_bg, null));
                            }else{
                                img.setBackground(activity.getResources().getDrawable(R.drawable.layout_bg));
                            }
                            GradientDrawable drawable = null;
                            try{
                                drawable = (GradientDrawable) img.getBackground();
                            }catch(Exception e){
                            }
                            if(drawable != null){
                                drawable.setColor(Color.parseColor(bgc));
                            }
                        }
                        else{
                            img.setBackgroundColor(Color.parseColor(bgc));
                        }
                    }catch(Exception e){
                        e.getMessage();
                    }

                }

                img.setScaleType(ImageView.ScaleType.FIT_XY);

                // sf starts as the button font size in px and gains density(20): a 32 px font at
                // 320 dpi gives a 72 px button. The slide-in text modes reuse sf for the button
                // height.
                sf = isNumeric(bfs) ? Integer.parseInt(bfs): 0;

                if(isNumeric(bfs))
                    okbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, Integer.parseInt(bfs));

                sf += density(20, activity);
                RelativeLayout.LayoutParams okpar = new RelativeLayout.LayoutParams((int)RelativeLayout.LayoutParams.WRAP_CONTENT, sf);
                okpar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                okpar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                okpar.setMargins(0, 0, density(20, activity), density(20, activity));

                okbtn.setPadding(density(15, activity), density(5, activity), density(15, activity), density(5, activity));

                okbtn.setLayoutParams(okpar);

                try{
                    okbtn.setTextColor(Color.parseColor(bfc));

                    if(dw != null){
                        dw.setColor(Color.parseColor(bbgc));
                    }else{
                        Drawable bckB = okbtn.getBackground();
                        bckB.setColorFilter(Color.parseColor(bbgc), PorterDuff.Mode.SRC_IN);
                        okbtn.setBackground(bckB);
                    }

                }catch(Exception e){
                    e.getMessage();
                }

                Integer xsf = 0;
                if(isNumeric(xfs))
                    xsf = Integer.parseInt(xfs);

                if(isNumeric(xfs))
                    xbtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, Integer.parseInt(xfs));

                // Cancel button height: font size plus density(20), as for the OK button.
                xsf += density(20, activity);

                RelativeLayout.LayoutParams xpar = new RelativeLayout.LayoutParams(
                        (int)RelativeLayout.LayoutParams.WRAP_CONTENT,
                        xsf);

                xpar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                xpar.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                xpar.setMargins(density(20, activity), 0, 0, density(20, activity));
                xbtn.setPadding(density(15, activity), density(5, activity), density(15, activity), density(5, activity));
                xbtn.setLayoutParams(xpar);

                xbtn.setVisibility(View.VISIBLE);

                try{

                    xbtn.setTextColor(Color.parseColor(xfc));

                    if(dw1 != null){
                        dw1.setColor(Color.parseColor(xbgc));
                    }else{
                        Drawable bckB = xbtn.getBackground();
                        bckB.setColorFilter(Color.parseColor(xbgc), PorterDuff.Mode.SRC_IN);
                        xbtn.setBackground(bckB);
                    }

                }
                catch(Exception e){
                    e.getMessage();
                }

                try{

                    sbtx.setTextColor(Color.parseColor(sfc));

                }catch(Exception e){
                    e.getMessage();
                }

                if(isNumeric(sfs))
                    sbtx.setTextSize(TypedValue.COMPLEX_UNIT_PX, Integer.parseInt(sfs));

                try{

                    cptx.setTextColor(Color.parseColor(cfc));

                }catch(Exception e){
                    e.getMessage();
                }

                if(isNumeric(cfs))
                    cptx.setTextSize(TypedValue.COMPLEX_UNIT_PX, Integer.parseInt(cfs));

                // Close button: a density(15) square unless both cBtnW and cBtnH are numeric and
                // non-zero.
                Integer cBnW = density(15, activity);
                Integer cBnH;
                RelativeLayout.LayoutParams cBtnPar;


                if(!cBtnWP.equals("0") && !cBtnHP.equals("0") && isNumeric(cBtnHP) && isNumeric(cBtnWP)){
                    cBnW = density(Integer.parseInt(cBtnWP), activity);
                    cBnH = density(Integer.parseInt(cBtnHP), activity);

                    cBtnPar = new RelativeLayout.LayoutParams(cBnW, cBnH);
                }else{

                    if(cimg != null){
                        cBnW = density(15, activity);
                        cBtnPar = new RelativeLayout.LayoutParams(cBnW, cBnW);
                    }else{
                        cBtnPar = new RelativeLayout.LayoutParams(cBnW, cBnW);
                    }
                }

                Integer cWPar = cBtnPar.width;
                Integer cHPar = cBtnPar.height;

                int cBtnTv = 0;
                int cBtnRv = 0;
                int cBtnBv = 0;
                int cBtnLv = 0;

                int cBtnTopOffset = 0;
                int cBtnHeightOffset = 0;
                int cBtnWidthOffset = 0;


                // A negative top offset is remembered in cBtnTopOffset and cBtnHeightOffset and
                // the button is placed at 0, the image being pushed down later to make room.
                if(!cBtnTP.equals("0") && isNumeric(cBtnTP)){
                    cBtnTv = density(Integer.parseInt(cBtnTP), activity);
                    cBtnTopOffset = cBtnTv;
                    if(cBtnTv < 0){
                        cBtnHeightOffset = cBtnTv;

                        cBtnTv = 0;
                    }


                } else if(!cBtnBP.equals("0") && isNumeric(cBtnBP)){
                    cBtnBv = density(Integer.parseInt(cBtnBP), activity);
                    // Bottom offset converted to a top margin: with calH 600, bottom 20 px and
                    // button height 30, top = 600 - 20 - 30 = 550.
                    cBtnTv = Integer.parseInt(calH) - cBtnBv - cHPar;
                    if(cBtnBv < 0){
                        cBtnHeightOffset = cBtnBv;
                    }
                }

                if(!cBtnRP.equals("0") && isNumeric(cBtnRP)){

                    cBtnRv = density(Integer.parseInt(cBtnRP), activity);
                    // Right offset converted to a left margin: calW 500, right 20 px and width 30
                    // give 450.
                    cBtnLv = (cBtnRv < 0 ? Integer.parseInt(calW): Integer.parseInt(calW)) - cBtnRv - cWPar;
                    cBtnWidthOffset = cBtnRv;
                }else if(!cBtnLP.equals("0") && isNumeric(cBtnLP)){

                    cBtnLv = density(Integer.parseInt(cBtnLP), activity);

                    // A negative left offset is clamped to 0.
                    cBtnLv = cBtnLv < 0 ? 0: cBtnLv;
                }
                else{
                    // No horizontal offset puts the button at the right edge: left = calW - width.
                    cBtnLv = Integer.parseInt(calW) - cWPar;
                }

                // With no offsets at all the button is aligned top-right with 15 px margins
                // instead of absolute margins.
                if(cBtnTP.equals("0") && cBtnLP.equals("0") && cBtnRP.equals("0") && cBtnBP.equals("0")){
                    cBtnPar.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    cBtnPar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    cBtnPar.setMargins(0, 15, 15, 0);
                }else{
                    cBtnPar.setMargins(cBtnLv, cBtnTv, 0, 0);
                }

                try{

                    cbtn.setTextColor(Color.parseColor(cBtnClr));

                }catch(Exception e){
                    e.getMessage();
                }

                try{
                    // The default close icon is the ic_close vector tinted with cBtnClr; an
                    // invalid colour leaves the button unchanged.
                    Drawable ico = DrawableCompat.wrap(VectorDrawableCompat.create(activity.getResources(), R.drawable.ic_close, null));
                    DrawableCompat.setTint(ico, Color.parseColor(cBtnClr));
                    DrawableCompat.setTintMode(ico, PorterDuff.Mode.SRC_IN);
                    cbtn.setBackground(ico);
                    cbtn.setText("");
                }catch(Exception e){
                    e.getMessage();
                }
                final Button finalCloseBtn = cbtn;
                // The close-button image arrives asynchronously and replaces the tinted icon when
                // it decodes; on error the icon stays. Width and height 0 mean no downscaling, and
                // RGB_565 uses two bytes per pixel.
                ImageRequest imgRequest = new ImageRequest(cBtnImg, new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        if(response != null){
                            BitmapDrawable bd = new BitmapDrawable(activity.getResources(), response);
                            int curapiVersion = Build.VERSION.SDK_INT;
                            if(curapiVersion >= Build.VERSION_CODES.JELLY_BEAN){
                                finalCloseBtn.setBackground(bd);
                            }else{
                                finalCloseBtn.setBackgroundDrawable(bd);
                            }

                            finalCloseBtn.setText("");


                        }
                    }
                }, 0, 0, ImageView.ScaleType.FIT_XY, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

                queue.add(imgRequest);

                cbtn.setLayoutParams(cBtnPar);

                // Image size equals the final banner size unless a negative close-button offset
                // enlarges the window below.
                RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(Integer.parseInt(calW), Integer.parseInt(calH));
                if(isNumeric(cBtnTP) && Integer.parseInt(cBtnTP) < 0 ||
                        isNumeric(cBtnRP) && Integer.parseInt(cBtnRP) < 0 ||
                        isNumeric(cBtnLP) && Integer.parseInt(cBtnLP) < 0 ||
                        isNumeric(cBtnBP) && Integer.parseInt(cBtnBP) < 0){

                    // A negative right offset widens calW by its size and shifts the image right
                    // by half: -40 px widens by 40 and sets a left margin of 20.
                    if(cBtnWidthOffset < 0 ){
                        calW = String.valueOf(Integer.parseInt(calW) + Math.abs(cBtnWidthOffset));
                        par.leftMargin = Math.abs(cBtnWidthOffset) / 2;
                    }

                    // A negative top offset adds its size to calH and to the image's top margin,
                    // so the button sits above the image inside the window.
                    if(cBtnTopOffset < 0 ){
                        calH = String.valueOf(Integer.parseInt(calH) + Math.abs(cBtnTopOffset));
                        par.topMargin = Math.abs(cBtnTopOffset);
                    }

                    // A negative bottom offset, and a negative top through cBtnHeightOffset, also
                    // add their size to calH.
                    if(cBtnHeightOffset < 0){
                        calH = String.valueOf(Integer.parseInt(calH) + Math.abs(cBtnHeightOffset));
                    }


                }

                // The nt kinds keep the image's own layout parameters.
                if(!bc.equals("nt") && !bc.equals("nts") && !bc.equals("ntimg")) {
                    img.setLayoutParams(par);
                }

            }

            // Texts are parsed as HTML, so tags such as <b> render as styling;
            // FROM_HTML_MODE_LEGACY is used on Android N and later.
            if(okbtn != null){

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    okbtn.setText(Html.fromHtml(btx, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
                } else{
                    okbtn.setText(Html.fromHtml(btx), TextView.BufferType.SPANNABLE);
                }
            }

            if(xbtn != null){

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    xbtn.setText(Html.fromHtml(xtx, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
                } else{
                    xbtn.setText(Html.fromHtml(xtx), TextView.BufferType.SPANNABLE);
                }
            }

            if(cptx != null){

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    cptx.setText(Html.fromHtml(cap, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
                } else{
                    cptx.setText(Html.fromHtml(cap), TextView.BufferType.SPANNABLE);
                }
            }

            if(sbtx != null){

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    sbtx.setText(Html.fromHtml(sub, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
                } else{
                    sbtx.setText(Html.fromHtml(sub), TextView.BufferType.SPANNABLE);
                }
            }

            // Stored globally so the close handlers, rotation listener and onChangeState can reach
            // this banner.
            imageLayoutView = layout;

            // A dialog is created for every mode, overlays included, because the close handlers
            // call dismiss on it.
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // setContentView gives the layout a parent; the overlay modes detach it again before
            // addContentView.
            if(imageLayoutView != null){
                dialog.setContentView(imageLayoutView);
            }

            Window dialog_window = dialog.getWindow();
            // Dialog window size in pixels from the capped banner size.
            dialog_window.setLayout(Integer.parseInt(calW), Integer.parseInt(calH));

            // coc "1" allows back-button and outside cancel, "0" forbids it, other values keep the
            // Dialog default.
            if(isNumeric(coc) && Integer.parseInt(coc) == 1){
                dialog.setCancelable(true);
            }else if(isNumeric(coc) && Integer.parseInt(coc) == 0){
                dialog.setCancelable(false);
            }

            // Cancelling raises closecounter so a rotation no longer rebuilds the banner.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog1) {
                    closecounter++;
                }
            });

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            final LayoutInflater ln = activity.getLayoutInflater();
            // Inflated for every mode; only the web modes use it.
            webview = ln.inflate(R.layout.webview, null);

            // Image-and-text dialog: parts with empty text are hidden but keep their space.
            if(mode.equals("imgtxt")) {

                if (cap == null || cap.equals("")) {
                    if (cptx != null) {
                        cptx.setVisibility(View.INVISIBLE);
                    }
                }

                if (sub == null || sub.equals("")) {
                    if (sbtx != null) {
                        sbtx.setVisibility(View.INVISIBLE);
                    }
                }

                if (btx == null || btx.equals("")) {
                    if (okbtn != null) {
                        okbtn.setVisibility(View.INVISIBLE);
                    }
                }

                if (xtx == null || xtx.equals("")) {
                    if (xbtn != null) {
                        xbtn.setVisibility(View.INVISIBLE);
                    }
                }

                if (cBtn.equals("1")) {
                    if (cbtn != null) {
                        cbtn.setVisibility(View.VISIBLE);
                    }
                }

                if (!cBtn.equals("1")) {
                    if (cbtn != null) {
                        cbtn.setVisibility(View.INVISIBLE);
                    }
                }

                // Showing a dialog for a finishing activity would fail, so it is skipped then.
                if (!activity.isFinishing()) {
                    if (imageLayoutView != null) {
                        dialog.show();
                    }
                }


            }else if(mode.equals("img")){

                if(cptx != null){
                    cptx.setVisibility(View.INVISIBLE);
                }

                if(sbtx != null){
                    sbtx.setVisibility(View.INVISIBLE);
                }

                if(okbtn != null){
                    okbtn.setVisibility(View.INVISIBLE);
                }

                if(xbtn != null){
                    xbtn.setVisibility(View.INVISIBLE);
                }

                if(cBtn.equals("1")) {
                    if (cbtn != null) {
                        cbtn.setVisibility(View.VISIBLE);
                    }
                }

                if(!cBtn.equals("1")) {
                    if (cbtn != null) {
                        cbtn.setVisibility(View.INVISIBLE);
                    }
                }

                if(!activity.isFinishing()) {
                    if (imageLayoutView != null){
                        dialog.show();
                    }
                }


            } else if(mode.equals("svc") || mode.equals("ajx")){
                // Web dialog: loads the c10 page; tapping a link closes the dialog, finishes the
                // activity and opens the link in another app.
                Button close = (Button) webview.findViewById(R.id.web_close);
                WebView mWebView = (WebView) webview.findViewById(R.id.webview);
                final ProgressBar progressBar = (ProgressBar) webview.findViewById(R.id.progressbar);

                // Close button and progress sizes scale with density: 30 becomes 60 px at 320 dpi,
                // plus 5.
                Integer size = density(30, activity);
                RelativeLayout.LayoutParams closePar = new RelativeLayout.LayoutParams(size + 5, size + 5);
                closePar.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                closePar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                if(close != null) {
                    close.setLayoutParams(closePar);
                    close.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                }

                try{
                    Drawable ico = DrawableCompat.wrap(VectorDrawableCompat.create(activity.getResources(), R.drawable.ic_close, null));
                    DrawableCompat.setTint(ico, Color.parseColor(cBtnClr));
                    DrawableCompat.setTintMode(ico, PorterDuff.Mode.SRC_IN);
                    close.setBackground(ico);
                    close.setText("");
                }catch(Exception e){
                    e.getMessage();
                }

                size = density(40, activity);
                RelativeLayout.LayoutParams progressPar = new RelativeLayout.LayoutParams(size + 5, size+5);
                progressPar.addRule(RelativeLayout.CENTER_HORIZONTAL);
                progressPar.addRule(RelativeLayout.CENTER_VERTICAL);

                progressBar.setLayoutParams(progressPar);

                // Navigation inside the page stays in this web view, and the progress bar is
                // visible while a page loads.
                mWebView.setWebViewClient(new WebViewClient() {
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        view.loadUrl(request.getUrl().toString());
                        return true;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        progressBar.setVisibility(View.GONE);
                    }
                });

                WebSettings webSettings = mWebView.getSettings();
                webSettings.setDomStorageEnabled(true);
                webSettings.setJavaScriptEnabled(true);

                // The touch listener reads the hit test on every touch; touching a link finishes
                // the activity and starts an ACTION_VIEW intent for it. It returns false so the
                // web view still handles the touch.
                mWebView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        WebView.HitTestResult hr = ((WebView) v).getHitTestResult();

                        if(hr.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE){

                            Uri u = Uri.parse( hr.getExtra() );
                            Intent intent = new Intent(Intent.ACTION_VIEW, u);
                            dialog.dismiss();
                            closecounter++;
                            activity.finish();
                            activity.startActivity(intent);
                        }

                        return false;
                    }
                });

                mWebView.loadUrl(url);


                // The web layout replaces the banner layout as the dialog content.
                dialog.setContentView(webview);


                if(cptx != null){
                    cptx.setVisibility(View.INVISIBLE);
                }

                if(sbtx != null){
                    sbtx.setVisibility(View.INVISIBLE);
                }

                if(okbtn != null){
                    okbtn.setVisibility(View.INVISIBLE);
                }

                if(xbtn != null){
                    xbtn.setVisibility(View.INVISIBLE);
                }

                if(cBtn.equals("1")) {
                    if (close != null) {
                        close.setVisibility(View.VISIBLE);
                    }
                }

                if(!cBtn.equals("1")) {
                    if (close != null) {
                        close.setVisibility(View.INVISIBLE);
                    }
                }

                if(!activity.isFinishing()) {
                    dialog.show();
                }

                // Kept so the shared web close handler below is attached.
                webClose = close;

            } else if(mode.equals("cs")){

                // "cs": nothing is shown or added; only the controls are hidden.
                if(cptx != null){
                    cptx.setVisibility(View.INVISIBLE);
                }

                if(sbtx != null){
                    sbtx.setVisibility(View.INVISIBLE);
                }

                if(okbtn != null){
                    okbtn.setVisibility(View.INVISIBLE);
                }

                if(xbtn != null){
                    xbtn.setVisibility(View.INVISIBLE);
                }

                if (cbtn != null) {
                    cbtn.setVisibility(View.INVISIBLE);
                }

            } else if(mode.equals("csjq")){

                // "csjq" behaves the same way as "cs".
                if(cptx != null){
                    cptx.setVisibility(View.INVISIBLE);
                }

                if(sbtx != null){
                    sbtx.setVisibility(View.INVISIBLE);
                }

                if(okbtn != null){
                    okbtn.setVisibility(View.INVISIBLE);
                }

                if(xbtn != null){
                    xbtn.setVisibility(View.INVISIBLE);
                }

                if (cbtn != null) {
                    cbtn.setVisibility(View.INVISIBLE);
                }

            } else if(mode.equals("lbcs")){

                // "lbcs": HTML built by createHTMLContent is loaded into the web dialog with an
                // empty base URL.
                String html = createHTMLContent(jsonObject);

                Button close = (Button) webview.findViewById(R.id.web_close);
                WebView mWebView = (WebView) webview.findViewById(R.id.webview);

                final ProgressBar progressBar = (ProgressBar) webview.findViewById(R.id.progressbar);

                //-------------------------------------closebutton
                Integer size = density(30, activity);
                RelativeLayout.LayoutParams closePar = new RelativeLayout.LayoutParams(size + 5, size + 5);
                closePar.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                closePar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                if(close != null) {
                    close.setLayoutParams(closePar);
                    close.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                }

                try{
                    Drawable ico = DrawableCompat.wrap(VectorDrawableCompat.create(activity.getResources(), R.drawable.ic_close, null));
                    DrawableCompat.setTint(ico, Color.parseColor(cBtnClr));
                    DrawableCompat.setTintMode(ico, PorterDuff.Mode.SRC_IN);
                    close.setBackground(ico);
                    close.setText("");
                }catch(Exception e){
                    e.getMessage();
                }
                //---------------------------------------size progressbar
                size = density(30, activity);
                RelativeLayout.LayoutParams progressPar = new RelativeLayout.LayoutParams(size + 5, size + 5);
                progressPar.addRule(RelativeLayout.CENTER_HORIZONTAL);
                progressPar.addRule(RelativeLayout.CENTER_VERTICAL);

                progressBar.setLayoutParams(progressPar);

                WebViewClient webClient = new WebViewClient() {
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        view.loadUrl(request.getUrl().toString());
                        return true;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        progressBar.setVisibility(View.GONE);
                    }
                };

                // JavaScript and DOM storage are on because the generated page runs scripts; zoom
                // and wide viewport let it lay out at device width.
                if(mWebView != null && mWebView.getSettings() != null) {

                    WebSettings webSettings = mWebView.getSettings();

                    webSettings.setDomStorageEnabled(true);
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setBuiltInZoomControls(true);

                    webSettings.setUseWideViewPort(true);
                }

                // Pages from file URLs may not read other files or origins.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    if(mWebView != null && mWebView.getSettings() != null) {
                        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
                    }

                if(mWebView != null){
                    mWebView.setWebViewClient(webClient);
                    mWebView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            WebView.HitTestResult hr = ((WebView) v).getHitTestResult();

                            if(hr.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE){

                                Uri u = Uri.parse( hr.getExtra() );
                                Intent intent = new Intent(Intent.ACTION_VIEW, u);
                                dialog.dismiss();
                                closecounter++;
                                activity.finish();
                                activity.startActivity(intent);
                            }

                            return false;
                        }
                    });
                }

                if(mWebView != null){
                    mWebView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
                }

                dialog.setContentView(webview);

                if(cptx != null){
                    cptx.setVisibility(View.INVISIBLE);
                }

                if(sbtx != null){
                    sbtx.setVisibility(View.INVISIBLE);
                }

                if(okbtn != null){
                    okbtn.setVisibility(View.INVISIBLE);
                }

                if(xbtn != null){
                    xbtn.setVisibility(View.INVISIBLE);
                }

                if(cBtn.equals("1")) {
                    if (close != null) {
                        close.setVisibility(View.VISIBLE);
                    }
                }

                if(!cBtn.equals("1")) {
                    if (close != null) {
                        close.setVisibility(View.INVISIBLE);
                    }
                }

                // Shown only when the banner layout exists, although the dialog content is the web
                // layout.
                if(!activity.isFinishing() && imageLayoutView != null) {
                    dialog.show();
                }

                webClose = close;




            } else if(mode.equals("bl") || mode.equals("br") || mode.equals("bc") || mode.equals("bs") || mode.equals("tl") || mode.equals("tr") || mode.equals("tc") || mode.equals("ts")){

                // Slide-in text panels (b bottom, t top; l, c, r, s for left, centre, right,
                // stretched) added over the activity content instead of the dialog.
                Button close = cbtn;

                float density = density(20, activity);
                if(close != null){
                    close.setTextSize(TypedValue.COMPLEX_UNIT_PX, density);
                }

                // setContentView attached the layout to the dialog, and addContentView rejects a
                // view that already has a parent, so it is detached first.
                if(imageLayoutView != null && imageLayoutView.getParent() != null) {
                    ((ViewGroup)imageLayoutView.getParent()).removeView(imageLayoutView);
                }
                // Text views are measured at most density(196) wide, or the screen width for
                // stretched panels, to learn their line counts.
                int wi = View.MeasureSpec.makeMeasureSpec(density(196, activity), View.MeasureSpec.AT_MOST);
                int hi = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

                if(mode.equals("bs") || mode.equals("ts")){
                    wi = View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST);
                }

                // Button height: sf minus density(5); sf is set only on the built-in layout path.
                Integer hei = sf - density(5, activity);

                RelativeLayout.LayoutParams recipanel = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, hei);

                recipanel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                recipanel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                recipanel.setMargins(density(10, activity), density(10, activity), density(10, activity), density(10, activity));
                if(okbtn != null) {
                    okbtn.setLayoutParams(recipanel);
                    okbtn.measure(wi, hi);

                }

                RelativeLayout.LayoutParams capTexP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                capTexP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                capTexP.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                capTexP.setMargins(density(10, activity), density(10, activity), density(10, activity), density(5, activity));
                if(cptx != null) {
                    cptx.setLayoutParams(capTexP);
                    cptx.setGravity(Gravity.LEFT);
                    cptx.measure(wi, hi);
                }

                RelativeLayout.LayoutParams subTexP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                subTexP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                subTexP.addRule(RelativeLayout.ALIGN_LEFT);
                if(cptx != null)
                    subTexP.addRule(RelativeLayout.BELOW, cptx.getId());
                subTexP.setMargins(density(10, activity), 0, density(10, activity), density(10, activity));
                if(sbtx != null) {
                    sbtx.setGravity(Gravity.LEFT);
                    sbtx.setPadding(0, 0, 0, density(7, activity));
                    sbtx.setLayoutParams(subTexP);
                    sbtx.measure(wi, hi);
                }

                // totalHeight is in density-independent units: lines × line height / coefficient.
                // A 2-line caption at 48 px with coefficient 2 gives 48, a 1-line subtitle at 42
                // px gives 21, a 1-line button at 36 px gives 18; 87 + 50 = 137 units, 274 px.
                // With no text the height is 30.
                float cd = calculateDensityCoefficent((Activity) activity);



                double xx = 0.0;

                double xy = 0;

                double xz = 0.0;

                if(cptx != null){
                    xx = (double) cptx.getLineCount();
                }
                if(sbtx != null){
                    xy = (double) sbtx.getLineCount();
                }

                if(okbtn != null){
                    xz = (double) okbtn.getLineCount();
                }

                double totalHeight = 0.0;

                if (cap != null && (!cap.equals(""))) {
                        if (cptx != null) {
                            totalHeight += xx* Math.ceil((double) cptx.getLineHeight() / cd);
                        }
                }


                if (sub != null && (!sub.equals("")) ) {
                    if (sbtx != null) {
                        totalHeight +=  Math.ceil((double) sbtx.getLineHeight() / (cd)) * xy;
                    }
                }

                if (btx != null && (!btx.equals(""))) {
                    if (okbtn != null) {
                        totalHeight += xz * Math.ceil(okbtn.getLineHeight()) / (cd);
                    }
                }

                if(totalHeight != 0){
                    totalHeight = 50 + totalHeight;
                }else{
                    totalHeight = 30;
                }


                String realWidth1 = String.valueOf(density(216, activity));
                String realHeight1 = String.valueOf(density((int)totalHeight, activity));


                // Empty parts are removed, not just hidden, so the RelativeLayout closes the gap.
                if (cap == null || cap.equals("")) {
                    if (cptx != null) {
                        cptx.setVisibility(View.INVISIBLE);
                        if(cptx.getParent() != null && cptx.getParent() instanceof ViewGroup)
                            ((ViewGroup)cptx.getParent()).removeView(cptx);
                    }
                }

                if (sub == null || sub.equals("")) {
                    if (sbtx != null) {
                        sbtx.setVisibility(View.INVISIBLE);
                        if(sbtx.getParent() != null && sbtx.getParent() instanceof ViewGroup)
                            ((ViewGroup)sbtx.getParent()).removeView(sbtx);
                    }
                }

                if (btx == null || btx.equals("")) {
                    if (okbtn != null) {
                        okbtn.setVisibility(View.INVISIBLE);
                        if(okbtn.getParent() != null && okbtn.getParent() instanceof ViewGroup)
                            ((ViewGroup)okbtn.getParent()).removeView(okbtn);
                    }
                }

                if (xtx == null || xtx.equals("")) {
                    if (xbtn != null) {
                        xbtn.setVisibility(View.INVISIBLE);
                        if(xbtn.getParent() != null && xbtn.getParent() instanceof ViewGroup)
                            ((ViewGroup)xbtn.getParent()).removeView(xbtn);
                    }
                }


                if(cBtn.equals("1")) {
                    if (close != null) {
                        close.setVisibility(View.VISIBLE);
                    }
                }

                if(!cBtn.equals("1")) {
                    if (close != null) {
                        close.setVisibility(View.INVISIBLE);
                        if(close.getParent() != null && close.getParent() instanceof ViewGroup)
                            ((ViewGroup)close.getParent()).removeView(close);
                    }
                }

                // Panel is density(216) wide; the gravity chosen below decides its corner.
                FrameLayout.LayoutParams flevelpanel = new FrameLayout.LayoutParams(Integer.parseInt(realWidth1), Integer.parseInt(realHeight1));

                Animation animLoad = null;
                if(mode.equals("tl")){

                    flevelpanel.gravity = Gravity.LEFT | Gravity.TOP  ;
                    animLoad = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
                }else if(mode.equals("tc")){
                    flevelpanel.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                    animLoad = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
                }else if(mode.equals("tr")){
                    flevelpanel.gravity = Gravity.RIGHT | Gravity.TOP;
                    animLoad = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
                }
                else if(mode.equals("ts")) {
                    // Stretched panels span the full width.
                    flevelpanel = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Integer.parseInt(realHeight1));
                    flevelpanel.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                    animLoad = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
                }else if(mode.equals("bl")){
                    flevelpanel.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    animLoad = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
                }else if(mode.equals("bc")){
                    flevelpanel.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    animLoad = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
                }else if(mode.equals("br")){
                    flevelpanel.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                    animLoad = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
                }
                else if(mode.equals("bs"))
                {
                    flevelpanel = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Integer.parseInt(realHeight1));
                    flevelpanel.gravity = Gravity.BOTTOM;
                    animLoad = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
                }

                if(animLoad != null){
                    imageLayoutView.startAnimation(animLoad);
                }

                // Centred panels get only the margin toward their edge; the others get all four.
                if(mode.equals("bc") || mode.equals("tc")){
                    if(mode.equals("bc")){
                        flevelpanel.setMargins(0,0,0, density(mrgB, activity));
                    }else if(mode.equals("tc")) {
                        flevelpanel.setMargins(0, density(mrgT, activity), 0, 0);
                    }
                }
                else{
                    flevelpanel.setMargins(density(mrgL, activity), density(mrgT, activity), density(mrgR, activity), density(mrgB, activity));
                }
                // The panel sits over the activity's content and stays until a close handler
                // removes it.
                activity.addContentView(imageLayoutView, flevelpanel);



            } else if(mode.equals("nsbl") || mode.equals("nsbr") || mode.equals("nsbc") || mode.equals("nsbs") || mode.equals("nstl") || mode.equals("nstr") || mode.equals("nstc") || mode.equals("nsts")){

                // Side-image text panels: 280 by 120 units, image on the left 80 units high, text
                // to its right, background bgc.
                Button close = cbtn;

                float density = density(20, activity);
                if(close != null){
                    close.setTextSize(TypedValue.COMPLEX_UNIT_PX, density);
                }

                if(imageLayoutView != null && imageLayoutView.getParent() != null) {
                    ((ViewGroup)imageLayoutView.getParent()).removeView(imageLayoutView);
                }

                imageLayoutView.setBackgroundColor(Color.parseColor(bgc));

                // Text is measured against 280 raw pixels.
                int wi = View.MeasureSpec.makeMeasureSpec(280, View.MeasureSpec.AT_MOST);
                int hi = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

                int imgWidth = 0;

                if(bitmap != null && img != null) {
                    img.setImageBitmap(bitmap);

                    // Image width keeps the bitmap ratio: a 160×80 bitmap has ratio 2, so 80 high
                    // means 160 wide and the text starts at 160 + 40 = 200 units.
                    float ratio1 = findRatio("", "", bitmap);

                    int imgHeight = 80;
                    imgWidth = (int)(ratio1 * (float) imgHeight);

                    RelativeLayout.LayoutParams recipanel = new RelativeLayout.LayoutParams(density(imgWidth, activity), density(80, activity));

                    recipanel.setMargins(density(20, activity), density(20, activity), density(20, activity), density(20, activity));

                    img.setLayoutParams(recipanel);

                }

                imgWidth += 40;

                RelativeLayout.LayoutParams capTexP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                capTexP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                capTexP.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                capTexP.setMargins(density(imgWidth, activity), density(15, activity), density(10, activity), density(5, activity));

                if(cptx != null) {
                    cptx.setLayoutParams(capTexP);
                    cptx.setGravity(Gravity.LEFT);
                    cptx.measure(wi, hi);
                }

                RelativeLayout.LayoutParams subTexP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                subTexP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                subTexP.addRule(RelativeLayout.ALIGN_LEFT);
                if(cptx != null)
                    subTexP.addRule(RelativeLayout.BELOW, cptx.getId());
                subTexP.setMargins(density(imgWidth, activity), 0, density(10, activity), density(10, activity));
                if(sbtx != null) {
                    sbtx.setGravity(Gravity.LEFT);
                    sbtx.setPadding(0, 0, 0, density(7, activity));
                    sbtx.setLayoutParams(subTexP);
                    sbtx.measure(wi, hi);
                }


                // Fixed panel size of 280 by 120 units, 560×240 px at 320 dpi.
                String realWidth = String.valueOf(density(280, activity));
                String realHeight = String.valueOf(density(120, activity));

                if (cap == null || cap.equals("")) {
                    if (cptx != null) {
                        cptx.setVisibility(View.INVISIBLE);
                        if(cptx.getParent() != null && cptx.getParent() instanceof ViewGroup)
                            ((ViewGroup)cptx.getParent()).removeView(cptx);
                    }
                }

                if (sub == null || sub.equals("")) {
                    if (sbtx != null) {
                        sbtx.setVisibility(View.INVISIBLE);
                        if(sbtx.getParent() != null && sbtx.getParent() instanceof ViewGroup)
                            ((ViewGroup)sbtx.getParent()).removeView(sbtx);
                    }
                }


                if(cBtn.equals("1")) {
                    if (close != null) {
                        close.setVisibility(View.VISIBLE);
                    }
                }

                if(!cBtn.equals("1")) {
                    if (close != null) {
                        close.setVisibility(View.INVISIBLE);
                        if(close.getParent() != null && close.getParent() instanceof ViewGroup)
                            ((ViewGroup)close.getParent()).removeView(close);
                    }
                }

                FrameLayout.LayoutParams flevelpanel = new FrameLayout.LayoutParams(Integer.parseInt(realWidth), Integer.parseInt(realHeight));

                Animation animLoad = null;
                if(mode.equals("nstl")){

                    flevelpanel.gravity = Gravity.LEFT | Gravity.TOP  ;
                    animLoad = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
                }else if(mode.equals("nstc")){
                    flevelpanel.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                    animLoad = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
                }else if(mode.equals("nstr")){
                    flevelpanel.gravity = Gravity.RIGHT | Gravity.TOP;
                    animLoad = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
                }
                else if(mode.equals("nsts")) {
                    flevelpanel = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Integer.parseInt(realHeight));
                    flevelpanel.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                    animLoad = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
                }else if(mode.equals("nsbl")){
                    flevelpanel.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    animLoad = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
                }else if(mode.equals("nsbc")){
                    flevelpanel.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    animLoad = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
                }else if(mode.equals("nsbr")){
                    flevelpanel.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                    animLoad = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
                }
                else if(mode.equals("nsbs"))
                {
                    flevelpanel = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Integer.parseInt(realHeight));
                    flevelpanel.gravity = Gravity.BOTTOM;
                    animLoad = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
                }

                if(animLoad != null){
                    imageLayoutView.startAnimation(animLoad);
                }

                if(mode.equals("nsbc") || mode.equals("nstc")){
                    if(mode.equals("nsbc")){
                        flevelpanel.setMargins(0,0,0, density(mrgB, activity));
                    }else if(mode.equals("nstc")) {
                        flevelpanel.setMargins(0, density(mrgT, activity), 0, 0);
                    }
                }
                else{
                    flevelpanel.setMargins(density(mrgL, activity), density(mrgT, activity), density(mrgR, activity), density(mrgB, activity));
                }

                // No buttons in this layout; the panel itself is the click target.
                if (okbtn != null) {
                    okbtn.setVisibility(View.INVISIBLE);
                }

                if (xbtn != null) {
                    xbtn.setVisibility(View.INVISIBLE);
                }

                activity.addContentView(imageLayoutView, flevelpanel);


            } else if(mode.equals("nitl") || mode.equals("nitc") || mode.equals("nits") || mode.equals("nitr") || mode.equals("nibl") || mode.equals("nibc") || mode.equals("nibs") || mode.equals("nibr")){

                // Image-only panels sized from the bitmap: at most 216 units wide, or the whole
                // free area for stretched panels.
                Button close = cbtn;

                if(close != null){
                    close.setTextSize(TypedValue.COMPLEX_UNIT_PX, density(20, activity));
                }

                if(imageLayoutView != null && imageLayoutView.getParent() != null) {
                    ((ViewGroup)imageLayoutView.getParent()).removeView(imageLayoutView);
                }

                int maxW = 216;
                int imgHeight = 0;
                if(bitmap != null){
                    imgHeight = bitmap.getHeight();
                }

                if(mode.equals("nibs") || mode.equals("nits")){
                    maxW = maxWidth;
                    imgHeight = maxHeight;
                }

                // Without a bitmap the panel keeps calW by calH.
                String realHeight = calH;
                String realWidth = calW;

                if(bitmap != null && img != null){

                    img.setImageBitmap(bitmap);

                    float ratio1 = findRatio("", "", bitmap);

                    // finalMetrics caps the bitmap to maxW keeping ratio: 400×200 becomes 216×108,
                    // 432×216 px at 320 dpi; 100×50 stays 100×50, 200×100 px.
                    Pair<String, String> pp = finalMetrics(maxW, imgHeight, bitmap.getWidth(), bitmap.getHeight(), ratio1);

                    realWidth = String.valueOf(density(Integer.parseInt(pp.first), activity));
                    realHeight = String.valueOf(density(Integer.parseInt(pp.second), activity));

                    // Stretched panels pass maxW + 1 as width so finalMetrics clamps to maxW: with
                    // maxW 1040 and ratio 2 the panel is 1040×520 px, already in pixels and not
                    // density-scaled.
                    if(mode.equals("nibs") || mode.equals("nits")){
                        Pair<String, String> pp1 = finalMetrics(maxW, imgHeight, maxW + 1, bitmap.getHeight(), ratio1);
                        realWidth = pp1.first;
                        realHeight = pp1.second;
                    }

                }

                if(cBtn.equals("1")) {
                    if (close != null) {
                        close.setVisibility(View.VISIBLE);
                    }
                }

                if(!cBtn.equals("1")) {
                    if (close != null) {
                        close.setVisibility(View.INVISIBLE);
                        if(close.getParent() != null && close.getParent() instanceof ViewGroup)
                            ((ViewGroup)close.getParent()).removeView(close);
                    }
                }

                FrameLayout.LayoutParams flevelpanel = new FrameLayout.LayoutParams(Integer.parseInt(realWidth), Integer.parseInt(realHeight));

                Animation animLoad = null;
                if(mode.equals("nitl")){

                    flevelpanel.gravity = Gravity.LEFT | Gravity.TOP  ;
                    animLoad = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
                }else if(mode.equals("nitc")){
                    flevelpanel.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                    animLoad = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
                }else if(mode.equals("nitr")){
                    flevelpanel.gravity = Gravity.RIGHT | Gravity.TOP;
                    animLoad = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
                }
                else if(mode.equals("nits")) {
                    flevelpanel = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Integer.parseInt(realHeight));
                    flevelpanel.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                    animLoad = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
                }else if(mode.equals("nibl")){
                    flevelpanel.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    animLoad = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
                }else if(mode.equals("nibc")){
                    flevelpanel.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    animLoad = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
                }else if(mode.equals("nibr")){
                    flevelpanel.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                    animLoad = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
                }
                else if(mode.equals("nibs"))
                {
                    flevelpanel = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Integer.parseInt(realHeight));
                    flevelpanel.gravity = Gravity.BOTTOM;
                    animLoad = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
                }

                if(animLoad != null){
                    imageLayoutView.startAnimation(animLoad);
                }

                if(mode.equals("nibc") || mode.equals("nitc")){
                    if(mode.equals("nibc")){
                        flevelpanel.setMargins(0,0,0, density(mrgB, activity));
                    }else if(mode.equals("nitc")) {
                        flevelpanel.setMargins(0, density(mrgT, activity), 0, 0);
                    }
                }
                else{
                    flevelpanel.setMargins(density(mrgL, activity), density(mrgT, activity), density(mrgR, activity), density(mrgB, activity));
                }

                if(cptx != null){
                    cptx.setVisibility(View.INVISIBLE);
                }

                if(sbtx != null){
                    sbtx.setVisibility(View.INVISIBLE);
                }

                if(okbtn != null){
                    okbtn.setVisibility(View.INVISIBLE);
                }

                if(xbtn != null){
                    xbtn.setVisibility(View.INVISIBLE);
                }

                activity.addContentView(imageLayoutView, flevelpanel);


            } else if(mode.equals("nhtl") || mode.equals("nhtc") || mode.equals("nhts") || mode.equals("nhtr") || mode.equals("nhbl") || mode.equals("nhbc") || mode.equals("nhbs") || mode.equals("nhbr")){

                // HTML slide-in panels: the web layout with generated HTML is added over the
                // activity, density(216) wide and density(calH) high.
                if(imageLayoutView != null && imageLayoutView.getParent() != null) {
                    ((ViewGroup)imageLayoutView.getParent()).removeView(imageLayoutView);
                }


                String realWidth2 = String.valueOf(density(Integer.valueOf(216), activity));
                String realHeight2 = String.valueOf(density(Integer.valueOf(Integer.parseInt(calH)), activity));

                Button close = (Button) webview.findViewById(R.id.web_close);
                WebView mWebView = (WebView) webview.findViewById(R.id.webview);
                final ProgressBar progressBar = (ProgressBar) webview.findViewById(R.id.progressbar);

                Integer size = density(20, activity);
                RelativeLayout.LayoutParams closePar = new RelativeLayout.LayoutParams(size + 5, size + 5);
                closePar.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                closePar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                // These close-button margins are raw pixels.
                closePar.setMargins(0,10,10,0);

                if(close != null) {
                    close.setLayoutParams(closePar);
                    close.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

                    try{
                        close.setTextColor(Color.parseColor(cBtnClr));
                    }catch(Exception e){
                        e.getMessage();
                    }

                    try{
                        Drawable ico = DrawableCompat.wrap(VectorDrawableCompat.create(activity.getResources(), R.drawable.ic_close, null));
                        DrawableCompat.setTint(ico, Color.parseColor(cBtnClr));
                        DrawableCompat.setTintMode(ico, PorterDuff.Mode.SRC_IN);
                        close.setBackground(ico);
                        close.setText("");
                    }catch(Exception e){
                        e.getMessage();
                    }
                }

                size = density(30, activity);
                RelativeLayout.LayoutParams progressPar = new RelativeLayout.LayoutParams(size + 5, size+5);
                progressPar.addRule(RelativeLayout.CENTER_HORIZONTAL);
                progressPar.addRule(RelativeLayout.CENTER_VERTICAL);

                progressBar.setLayoutParams(progressPar);

                WebViewClient webClient = new WebViewClient() {
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        view.loadUrl(request.getUrl().toString());
                        return true;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        progressBar.setVisibility(View.GONE);
                    }
                };

                if(mWebView != null && mWebView.getSettings() != null) {

                    WebSettings webSettings = mWebView.getSettings();

                    webSettings.setDomStorageEnabled(true);
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setBuiltInZoomControls(true);


                    webSettings.setUseWideViewPort(true);
                }

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    if(mWebView != null && mWebView.getSettings() != null) {
                        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
                    }

                if(mWebView != null){
                    mWebView.setWebViewClient(webClient);

                    mWebView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            WebView.HitTestResult hr = ((WebView) v).getHitTestResult();

                            if(hr.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE){

                                Uri u = Uri.parse( hr.getExtra() );
                                Intent intent = new Intent(Intent.ACTION_VIEW, u);
                                // This variant checks that the dialog is showing before dismissing
                                // it.
                                if(dialog != null && dialog.isShowing())
                                    dialog.dismiss();
                                closecounter++;
                                activity.finish();
                                activity.startActivity(intent);
                            }

                            return false;
                        }
                    });
                }

                String html = createHTMLContent(jsonObject);
                if(mWebView != null){
                    mWebView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
                }


                if(cBtn.equals("1")) {
                    if (close != null) {
                        close.setVisibility(View.VISIBLE);
                    }
                }

                if(!cBtn.equals("1")) {
                    if (close != null) {
                        close.setVisibility(View.INVISIBLE);
                    }
                }

                FrameLayout.LayoutParams flevelpanel = new FrameLayout.LayoutParams(Integer.parseInt(realWidth2), Integer.parseInt(realHeight2));

                Animation animLoad = null;
                if(mode.equals("nhtl")){

                    flevelpanel.gravity = Gravity.LEFT | Gravity.TOP  ;
                    animLoad = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
                }else if(mode.equals("nhtc")){
                    flevelpanel.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                    animLoad = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
                }else if(mode.equals("nhtr")){
                    flevelpanel.gravity = Gravity.RIGHT | Gravity.TOP;
                    animLoad = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
                }
                else if(mode.equals("nhts")) {

                    flevelpanel = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Integer.parseInt(realHeight2));
                    flevelpanel.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

                    animLoad = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
                }else if(mode.equals("nhbl")){
                    flevelpanel.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    animLoad = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
                }else if(mode.equals("nhbc")){
                    flevelpanel.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                    animLoad = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
                }else if(mode.equals("nhbr")){
                    flevelpanel.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                    animLoad = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
                }
                else if(mode.equals("nhbs"))
                {
                    flevelpanel = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Integer.parseInt(realHeight2));
                    flevelpanel.gravity = Gravity.BOTTOM;
                    animLoad = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
                }

                if(animLoad != null){
                    webview.startAnimation(animLoad);
                }

                // nhbs and nhts match this branch but get no margin.
                if(mode.equals("nhbs") || mode.equals("nhts") || mode.equals("nhbc") || mode.equals("nhtc")){
                    if(mode.equals("nhbc")){
                        flevelpanel.setMargins(0,0,0, density(mrgB, activity));
                    }else if(mode.equals("nhtc")) {
                        flevelpanel.setMargins(0, density(mrgT, activity), 0, 0);
                    }
                }
                else{
                    flevelpanel.setMargins(density(mrgL, activity), density(mrgT, activity), density(mrgR, activity), density(mrgB, activity));
                }

                // Here the web layout, not the banner layout, is added and animated.
                activity.addContentView(webview, flevelpanel);

                webClose = close;

            } else if(mode.equals("aich")){

                // Inline mode: the HTML goes into an existing FrameLayout of the activity whose
                // description contains slc, such as its id name.
                String html = createHTMLContent(jsonObject);

                ViewGroup root = (ViewGroup)activity.getWindow().getDecorView();

                ArrayList<String> templli = new ArrayList<String>();
                ViewGroup ch = null;
                templli = listOfSubview(root, "", templli);

                for(int i = 0; i < templli.size(); i++){

                    // An empty slc never matches; the search stops at the first matching
                    // description.
                    if(!slc.equals("") && templli.get(i).toString().contains(slc) &&  templli.get(i).toString().contains("FrameLayout") ){

                        ch = returnLayout(root, "", new ArrayList<>(), slc, "FrameLayout");
                        break;
                    }

                }

                if(ch != null){

                    // A slot hidden in the layout becomes visible here.
                    ch.setVisibility(View.VISIBLE);

                    final LayoutInflater aich = activity.getLayoutInflater();

                    View webframe = aich.inflate(R.layout.webview, null);

                    WebView wi = null;

                    wi = (WebView) webframe.findViewById(R.id.webview);

                    if(wi != null) {

                        if(wi != null && wi.getSettings() != null) {

                            wi.getSettings().setDomStorageEnabled(true);
                            wi.getSettings().setJavaScriptEnabled(true);
                            wi.setVerticalScrollBarEnabled(false);
                            wi.setHorizontalScrollBarEnabled(false);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                wi.getSettings().setAllowUniversalAccessFromFileURLs(false);
                                wi.getSettings().setAllowFileAccessFromFileURLs(false);
                            }
                        }

                    }

                    // Margins here default to 0 rather than 10 when not numeric, and are applied
                    // to the slot's own layout parameters.
                    int s_mrgL = isNumeric(mlp) ? density(Integer.parseInt(mlp), activity): 0;
                    int s_mrgT = isNumeric(mtp) ? density(Integer.parseInt(mtp), activity) : 0;
                    int s_mrgR = isNumeric(mrp) ? density(Integer.parseInt(mrp), activity) : 0;
                    int s_mrgB = isNumeric(mbp) ? density(Integer.parseInt(mbp), activity) : 0;

                    if(wi != null) {
                        wi.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
                    }

                    if(ch != null && ch.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){

                        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) ch.getLayoutParams();
                        p.setMargins(s_mrgL, s_mrgT, s_mrgR, s_mrgB);
                        ch.requestLayout();
                    }

                    ch.setVerticalScrollBarEnabled(false);
                    ch.setHorizontalScrollBarEnabled(false);

                    // The web view is detached from the inflated frame before being added to the
                    // slot.
                    if(wi != null && wi.getParent() != null) {
                        ((ViewGroup) wi.getParent()).removeView(wi);
                    }

                    if(wi != null) {
                        ch.addView(wi);

                        wi.setOnTouchListener(new View.OnTouchListener() {

                            // Per-listener state: clickflag lets the first touch of any kind
                            // record a click once through saveClickCookie and _clink; value only
                            // counts touches.
                            int value = 0;
                            boolean clickflag = true;

                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                value++;

                                if(clickflag) {
                                    saveClickCookie(jsonObject);
                                    _clink(jsonObject);
                                    clickflag = false;
                                }

                                // Move events are consumed so the inline page does not scroll;
                                // other events pass on to the web view.
                                if(event.getAction() == MotionEvent.ACTION_MOVE)
                                    return true;

                                return false;
                            }
                        });
                    }

                }

            }

            // Touch on the banner root: in non-image modes it closes the banner only with ccc "1"
            // and is passed on; in "img" mode or for ntimg/nts kinds any touch closes it and
            // records a click, and the touch is consumed.
            if(!mode.equals("img") && !bc.equals("ntimg") && !bc.equals("nts")) {

                if(imageLayoutView != null) {
                    imageLayoutView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {

                            if (ccc.equals("1")) {
                                if (imageLayoutView.isShown()) {
                                    dialog.dismiss();
                                    closecounter++;
                                }
                            }

                            return false;
                        }
                    });
                }
            }else{

                imageLayoutView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        if(imageLayoutView.isShown()){
                            dialog.dismiss();
                            if(bc.equals("ntimg") || bc.equals("nts")){
                                ((ViewGroup)imageLayoutView.getParent()).removeView(imageLayoutView);
                            }
                            closecounter++;
                        }

                        // setClickCookie runs even when the banner was not shown, and handles
                        // tracking and the click target.
                        setClickCookie(activity, jsonObject, editor, imageLayoutView);


                        return true;
                    }
                });
            }

            // OK records a click; the cancel button below only closes.
            if(okbtn != null){
                okbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(imageLayoutView.isShown()){
                            dialog.dismiss();
                            closecounter++;
                        }

                        setClickCookie(activity, jsonObject, editor, imageLayoutView);

                    }
                });
            }

            if(xbtn != null){

                xbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(imageLayoutView.isShown()){
                            dialog.dismiss();
                            closecounter++;
                        }
                    }
                });
            }

            if(cbtn != null){
                cbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(imageLayoutView.isShown()){
                            dialog.dismiss();
                            // Overlay kinds are also detached, since dismissing the dialog does
                            // not remove a view added to the activity.
                            if(bc.equals("nt") || bc.equals("ntimg") || bc.equals("nts")){
                                ((ViewGroup)imageLayoutView.getParent()).removeView(imageLayoutView);
                            }
                            closecounter++;
                        }else if(closecounter >= 1 && imageLayoutView != null && imageLayoutView.getParent() != null){
                            ((ViewGroup)imageLayoutView.getParent()).removeView(imageLayoutView);
                            dialog.dismiss();
                        }
                    }
                });

            }

            // Web close removes the web layout from its parent, covering both the dialog and
            // overlay forms.
            if(webClose != null){
                webClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(webview.isShown()){
                            if(dialog != null && dialog.isShowing())
                                dialog.dismiss();
                            if(webview != null && webview.isShown()) {
                                ((ViewGroup) webview.getParent()).removeView(webview);
                            }
                            closecounter++;
                        }
                    }
                });

            }

            // If the activity began finishing while the banner was being built, everything is torn
            // down at once.
            if (activity.isFinishing()) {
                if(imageLayoutView.isShown()){
                    dialog.dismiss();
                    if(bc.equals("nt") || bc.equals("ntimg") || bc.equals("nts")) {
                        ((ViewGroup)imageLayoutView.getParent()).removeView(imageLayoutView);
                    }
                    closecounter++;
                }

                if(webview != null && webview.isShown()){
                    ((ViewGroup)webview.getParent()).removeView(webview);
                }
            }


        }
        catch (final Exception e) {
            e.getMessage();
        }

    }
    /**
     * Appends "&name=value" for each entry, URL-encoded, skipping keys that start with "_" so
     * settings such as "_vto" never appear in URLs. Example: {"a":"v","_vto":"30"} gives "&a=v".
     * Entries follow map iteration order.
     */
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



    /**
     * Adds stored identifiers and live cookies to a URL. uids, wis_vstp, cuid2 and wis_referral go
     * in as stored; other keys containing "wis_", except wis_token and wis_vstp, go in only when
     * their value is "<value> <expiry>" and unexpired. Example: wis_c_55 = "1 1700000000" at
     * current_time 1690000000 adds "&wis_c_55=1". Expired entries are deleted as a side effect.
     */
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
                    // An expiry that fails to parse stays 0 and counts as expired, so the entry is
                    // deleted.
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

    /**
     * Runs on the UI thread after the display delay: calls the impression functions and the rule's
     * run_function, sends view tracking, writes impression, shown and r cookies, fires the
     * impression custom event, builds the banner and schedules auto-close. calledFunction is the
     * banner mode string.
     */
    protected static void cookies(Activity activity,String calledFunction,JSONObject j,Bitmap bitmap){
        try {
            // tryCatchJson gives null when "run" is missing, leaving all run names empty.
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
                    // The developer method reads this parameter under the key "run_paramater".
                    j.put("run_paramater", run_para);
                } catch (JSONException e) {
                    e.getMessage();
                }
            }
            if(checkAllowedFunction(runClass,run_f)){
                invokeMethodwithJSON(activity, run_f, j, runClass);
            }
            // clsde is the auto-close delay in seconds, "0" for none.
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
            // cend falls back to _cstto, so with defaults allcookie below is T + 1440*60 + 1440*60
            // = T + 172800.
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
            // Same bulk-view rule as _clink.
            if((isNumeric(bvw) && Integer.parseInt(bvw)!=0) || (!isNumeric(bvw) && !bvw.equals("0"))){
                parameters.put("wiscfrom","bulkview");
            }
            if(isNumeric(spid) && Integer.parseInt(spid)>0){
                parameters.put("spid",spid);
            }
            // cws "1" tracks with action "w" and calls _runi and _runv; cws "0" tracks with "v"
            // and calls only _runv; other values send nothing. For "w" a view type or id wins over
            // the impression one.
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
                // For the inline mode the hit is sent only when the target slot exists in the
                // current layout.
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

            // Shown-cookie expiry: ccend minutes when set, else cend plus _cstto minutes; ccend
            // "30" gives T + 1800.
            long allcookie = 0;
            if (ccend!=null && !ccend.equals("0")) {
                if(isNumeric(ccend)){
                    allcookie = current_time + (Long.parseLong(ccend)) * second;
                }
            }else if(isNumeric(cend) && isNumeric(_cstto)){
                allcookie = current_time + (Long.parseLong(cend)) * second + (Long.parseLong(_cstto)) * second;
            }
            // stc "1", or sckie "1"/"true", stores wis_s_<zid> = "<zbid> <expiry>", which rafs
            // checks in checkEvent.
            if(stc.equals("1") || (sckie.equals("1") || sckie.equals("true") || sckie.equals(String.valueOf(1)))){
                setCookie("wis_s_",zid, zbid, allcookie, editor);
            }
            // rckie "1" stores wis_r_<zbid> = "1 <expiry>", using rcend minutes when given and the
            // shown-cookie expiry otherwise.
            if(rckie.equals("1")){
                if(rcend!=null && !rcend.equals("0") && isNumeric(rcend)){
                    setCookie("wis_r_", zbid, "1", current_time + (Long.parseLong(rcend))
                            * second, editor);
                }else{
                    setCookie("wis_r_", zbid, "1", allcookie, editor);
                }
            }
            // Impression expiry: icend minutes, or _csttoi when icend is "0"; the default 60 gives
            // T + 3600.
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
            // Unique-marker expiry, same rule as in _clink: icend 60, clcend 1440 and cend 1440
            // give T + 1440*60 + 1440*60 = T + 172800.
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

            // ickie "false" or "0" skips both the impression cookie and its marker.
            if(!ickie.equals("false") && !ickie.equals("0")) {
                setCookie("wis_i_", zid, zbid, impcookie, editor);
                // "I,V" is appended only when neither token is recorded; addUniqueCookie stores it
                // as two tokens, so a stored "C" becomes "C,I,V <expiry>".
                if(!hasUniqueCookie(zbid,clickid,"I",wis_cookie) && !hasUniqueCookie(zbid,clickid,"V",wis_cookie)){
                    addUniqueCookie(zbid,clickid,clickcookie,"I,V",wis_cookie);
                }
            }
            // Fires listeners registered for "wiso.custom.wis_impression_<zbid>", since
            // createCustomEvent looks up "wiso.custom.events_" plus this name.
            createCustomEvent("wis_impression_"+zbid);
            // The banner is built after all tracking, so a failure inside createBanner does not
            // undo the hits.
            createBanner(activity,calledFunction,j,bitmap);
            // clsde is given in seconds; close the banner after that delay
            if(isNumeric(clsde)){
                // Seconds to milliseconds: "5" becomes "5000".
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
                                // The timer closes only a banner still on screen; overlays of kind
                                // "nt" are also detached.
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
            // Converts density-independent units to pixels: n × densityDpi / 160, truncated. At
            // 480 dpi 20 becomes 60, at 240 dpi 15 becomes 22. On failure n is returned unchanged.
            n = (int) (coef * n);
        }catch(Exception e){
            e.getMessage();
        }
        return n;
    }

    /**
     * Starts a run for an activity: resets per-run state, stores settings and identifiers, updates
     * visit and page counters, handles push-token registration and queues the main request. A null
     * context or one that is not an Activity returns before any work. Returns this for chaining;
     * failures end the run quietly.
     */
    public Mivetra execute(final Context context, final Map parameterMap) {

        try {
            eventflg = false;
            // Clearing the chained page-end handler keeps handlers from earlier runs from firing.
            pageEndListener = null;
            Mivetra.wis_success = false;
            closecounter = 0;

            if (context == null) return this;

            // The caller's map is used directly and later receives "s" and "sscookie".
            final Map parametermap = parameterMap == null ? new HashMap() : parameterMap;
            // Fixes the clock for this run; every expiry and window below uses it.
            current_time = new Date().getTime() / 1000;

            // getting the activity
            if (context instanceof Activity) activity = (Activity) context;
            else return this;

            // preparing the request queue
            if (Mivetra.queue == null) {
                // One queue is reused for the life of the process.
                Mivetra.queue = Volley.newRequestQueue(context);
            }

            Mivetra.parametermap = parametermap;

            // persisting stuff for the webview
            Mivetra.wis_cookie = context.getSharedPreferences("wis_defaults", Context.MODE_PRIVATE);
            Mivetra.editor = Mivetra.wis_cookie.edit();

            // Repeats the constructor's rule so s holds only the part after the first dash, e.g.
            // "sa-12345" becomes "12345".
            if (!isNumeric(Mivetra.s) && Mivetra.s.contains("-")) {
                int dashpos = Mivetra.s.indexOf("-");
                Mivetra.s = Mivetra.s.substring(dashpos + 1);
            }

            // Site id and base URL are persisted so paths that run without execute, such as
            // buildNotification and saveTestParameters, can build URLs.
            Mivetra.editor.putString("_s", Mivetra.s);
            Mivetra.editor.putString("_cburl", _cburl);
            Mivetra.editor.commit();

            if (activity != null) activity.getClass().getName();


            if (!_cburl.endsWith("/")) _cburl += "/";

            // enabling orientation
            if (parametermap.get("_enable_orientation") != null) {
                // Parameters are cast to String; a non-String value throws ClassCastException and
                // ends the run.
                allowedOrientation = (String) parametermap.get("_enable_orientation");
            }

            if (parametermap.get("s_top") != null) {
                s_top = (String) parametermap.get("s_top");
            }

            if (parametermap.get("s_btm") != null) {
                s_btm = (String) parametermap.get("s_btm");
            }

            if (parametermap.get("s_end") != null) {
                s_end = (String) parametermap.get("s_end");
            }

            if (parametermap.get("shkthr") != null) {
                shkthr = (String) parametermap.get("shkthr");
            }

            if (parametermap.get("_secureonly") != null) {
                Mivetra.editor.putString("_secureonly", parametermap.get("_secureonly").toString());
                Mivetra.editor.commit();
                secureflag = (String) parametermap.get("_secureonly");
            }

            if (parametermap.get("_runc") != null) {
                _runc = (String) parametermap.get("_runc");
            }

            if (parametermap.get("_runv") != null) {
                _runv = (String) parametermap.get("_runv");
            }

            if (parametermap.get("_runa") != null) {
                _runa = (String) parametermap.get("_runa");
            }

            if (parametermap.get("_runi") != null) {
                _runi = (String) parametermap.get("_runi");
            }

            // Three-way rule: "1" from the caller turns push on; otherwise the stored value is
            // kept; with none stored it starts as "0". A caller value other than "1" never turns
            // it off; disable_push does that.
            if (parametermap.get("_enable_push") != null && parametermap.get("_enable_push").toString().equals("1")) {
                Mivetra.editor.putString("_enable_push", "1");
                Mivetra.editor.commit();
            } else if (Mivetra.wis_cookie.getString("_enable_push", null) != null) {
                Mivetra.editor.putString("_enable_push", Mivetra.wis_cookie.getString("_enable_push", null));
                Mivetra.editor.commit();
            } else {
                Mivetra.editor.putString("_enable_push", "0");
                Mivetra.editor.commit();
            }


            // Only "0" is taken from the caller; the default "1" makes setClickCookie pad its web
            // layer below the status bar.
            if (parametermap.get("_status_bar") != null && parametermap.get("_status_bar").toString().equals("0")) {
                Mivetra.editor.putString("_status_bar", "0");
                Mivetra.editor.commit();
            } else if (Mivetra.wis_cookie.getString("_status_bar", null) != null) {
                Mivetra.editor.putString("_status_bar", Mivetra.wis_cookie.getString("_status_bar", null));
                Mivetra.editor.commit();
            } else {
                Mivetra.editor.putString("_status_bar", "1");
                Mivetra.editor.commit();
            }

            // Hash that preview links must match in saveTestParameters; "0" means no check.
            if (parametermap.get("_enable_hash") != null) {
                Mivetra.editor.putString("_enable_hash", parametermap.get("_enable_hash").toString());
                Mivetra.editor.commit();
            } else if (Mivetra.wis_cookie.getString("_enable_hash", null) != null) {
                Mivetra.editor.putString("_enable_hash", Mivetra.wis_cookie.getString("_enable_hash", null));
                Mivetra.editor.commit();
            } else {
                Mivetra.editor.putString("_enable_hash", "0");
                Mivetra.editor.commit();
            }

            // Domain prefixed to "/"-relative notification images.
            if (parametermap.get("_default_cdn_domain") != null) {
                Mivetra.editor.putString("_default_cdn_domain", parametermap.get("_default_cdn_domain").toString());
                Mivetra.editor.commit();
            } else {
                Mivetra.editor.putString("_default_cdn_domain", "//cdn.tracker.example");
                Mivetra.editor.commit();
            }

            // Read before it is overwritten so the push block below can tell whether cuid changed.
            String previousCuid = Mivetra.wis_cookie.getString("_cuid", null);
            if (parametermap.get("cuid") != null) {
                Mivetra.editor.putString("_cuid", parametermap.get("cuid").toString());
                Mivetra.editor.putString("cuid2", parametermap.get("cuid").toString());
                Mivetra.editor.commit();
            } else {
                // Without cuid the stored _cuid is cleared, but cuid2 keeps its last value.
                Mivetra.editor.putString("_cuid", "");
                Mivetra.editor.commit();
            }

            /* Persisting end */
            // getting request object
            String ls = parametermap.get("ls") != null ? parametermap.get("ls").toString() : "|";
            if (parametermap.get("ps") != null) parametermap.get("ps").toString();

            // p is the page title handed to sanitize below.
            String _s = parametermap.get("p") != null && parametermap.get("p") != "" ? parametermap.get("p").toString() : "";

            // Action sent with the main request, "a" by default.
            String a = parametermap.get("a") != null ? parametermap.get("a").toString() : "a";

            // _vto and _req_to are accepted only when numeric; otherwise 30 minutes and 6000 ms.
            if (parametermap.get("_vto") != null && isNumeric(parametermap.get("_vto").toString())) {
                _vto = parametermap.get("_vto").toString();
            } else {
                _vto = "30";
            }

            if (parametermap.get("_req_to") != null && isNumeric(parametermap.get("_req_to").toString())) {
                _req_to = parametermap.get("_req_to").toString();
            } else {
                _req_to = "6000";
            }

            if (parametermap.get("_runar") != null) {
                _runar = parametermap.get("_runar").toString();
            }

            // Added to the caller's map so createUrlSuffix appends them to every URL built during
            // this run.
            parametermap.put("s", Mivetra.s);
            parametermap.put("sscookie", sscookie);

            request_timeout = Integer.parseInt(_req_to);

            if (parametermap.get("_cstto") != null) {
                _cstto = (String) parametermap.get("_cstto");
            }

            if (parametermap.get("_csttoi") != null) {
                _csttoi = (String) parametermap.get("_csttoi");
            }


            // Last activity time; 0 when missing, which always starts a new visit.
            long vt = Mivetra.wis_cookie.getString("vt", null) != null && isNumeric(Mivetra.wis_cookie.getString("vt", null)) ? Long.parseLong(Mivetra.wis_cookie.getString("vt", null)) : 0;

            Map<String, ?> allvisitedpages = Mivetra.wis_cookie.getAll();

            long vto = 1800, vc;

            // vto in seconds: "30" gives 1800.
            if (isNumeric(_vto))
                vto = (Long.parseLong(_vto) * second);

            // New visit when the last execute was more than vto seconds ago: vt 1000, vto 1800,
            // now 3000 gives 2800 < 3000. vc goes up by one (an unparsable value counts as 0), pvc
            // restarts at 0, the previous vt is kept as wis_vstp, visitcount_* entries are removed
            // and visitflag is set for "w" rules.
            if (vt + vto < current_time) {
                vc = 0;
                // checking if the visitor cookie exists
                if (Mivetra.wis_cookie.getString("vc", null) == null) {
                    vc++;
                } else {
                    try {
                        vc = Long.parseLong(Mivetra.wis_cookie.getString("vc", null));
                    } catch (Exception e) {
                        e.getMessage();
                    }

                    vc++;
                }

                Mivetra.editor.putString("pvc", String.valueOf(0));
                Mivetra.editor.putString("vc", String.valueOf(vc));
                Mivetra.editor.putString("vt", String.valueOf(current_time));
                Mivetra.editor.putString("wis_vstp", String.valueOf(vt));

                for (Map.Entry<String, ?> entry : allvisitedpages.entrySet()) {
                    if (entry.getKey().toString().startsWith("visitcount_")) {
                        Mivetra.editor.remove(entry.getKey());
                        Mivetra.editor.commit();
                    }
                }
                Mivetra.editor.putString("visitflag", "true");
                Mivetra.editor.commit();

            } else {
                // Within a visit only the timestamps move; vc is reloaded below when uids exists.
                vc = 0;
                Mivetra.editor.putString("vt", String.valueOf(current_time));
                Mivetra.editor.putString("wis_vstp", String.valueOf(vt));
                Mivetra.editor.commit();
            }

            long fvt = 0;
            long pvc = 0;

            // First run ever: a random uid, and uids = uid plus first, previous and last visit
            // times joined by ls, e.g. "<uuid>|1700000000|1700000000|1700000000"; vc and pvc start
            // at 1.
            if (Mivetra.wis_cookie.getString("uids", null) == null) {
                String uid = UUID.randomUUID().toString();

                String uids = uid + ls + current_time + ls + current_time + ls + current_time;

                pvc = 1;

                Mivetra.editor.putString("uid", String.valueOf(uid));
                Mivetra.editor.putString("uids", String.valueOf(uids));
                Mivetra.editor.putString("vt", String.valueOf(current_time));
                Mivetra.editor.putString("fvt", String.valueOf(current_time));
                Mivetra.editor.putString("pvc", String.valueOf(pvc));
                Mivetra.editor.putString("wis_vstp", String.valueOf(current_time));

                vc = 1;

                Mivetra.editor.putString("vc", String.valueOf(vc));
                Mivetra.editor.putString("visitflag", "true");
                Mivetra.editor.commit();

            } else if (Mivetra.wis_cookie.getString("uids", null) != null) {
                // Returning user: vt, fvt, pvc and vc are reloaded and pvc goes up by one, so the
                // first page of a new visit has pvc 1. uids is rebuilt from uid, fvt, vt and now.
                String uid = Mivetra.wis_cookie.getString("uid", null);
                long last_visit_time = current_time;

                vt = current_time;
                if (Mivetra.wis_cookie.getString("vt", null) != null) {
                    try {
                        vt = Long.parseLong(Mivetra.wis_cookie.getString("vt", null));
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

                fvt = current_time;
                if (Mivetra.wis_cookie.getString("fvt", null) != null) {
                    try {
                        fvt = Long.parseLong(Mivetra.wis_cookie.getString("fvt", null));
                    } catch (Exception e) {
                        e.getMessage();
                        // An unparsable first-visit time becomes 0.
                        fvt = 0;
                    }
                }

                if (Mivetra.wis_cookie.getString("pvc", null) != null) {
                    try {
                        pvc = Long.parseLong(Mivetra.wis_cookie.getString("pvc", null));
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

                if (Mivetra.wis_cookie.getString("vc", null) != null) {
                    try {
                        vc = Long.parseLong(Mivetra.wis_cookie.getString("vc", null));
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }

                pvc++;
                String uids = uid + ls + fvt + ls + vt + ls + last_visit_time;

                Mivetra.editor.putString("pvc", String.valueOf(pvc));
                Mivetra.editor.putString("vc", String.valueOf(vc));
                Mivetra.editor.putString("uids", String.valueOf(uid));
                Mivetra.editor.putString("uids", String.valueOf(uids));
                Mivetra.editor.putString("vt", String.valueOf(vt));
                Mivetra.editor.putString("fvt", String.valueOf(fvt));
                Mivetra.editor.commit();
            }

            // ftu marks a first-time user: first visit and first page.
            if (vc == 1 && pvc == 1) {
                Mivetra.editor.putString("ftu", "1");
                Mivetra.editor.commit();
            } else {
                Mivetra.editor.remove("ftu");
                Mivetra.editor.commit();
            }

            // Push registration on the first page of a visit or when cuid changed, if push is
            // enabled. With a stored token the registration request goes out; without one,
            // _token_state "false" requests a token below.
            if ((pvc == 1 || (parametermap.get("cuid") != null && !parametermap.get("cuid").equals(previousCuid))) &&
                    (Mivetra.wis_cookie.getString("_enable_push", null) != null && Mivetra.wis_cookie.getString("_enable_push", null).equals("1"))) {
                if (Mivetra.wis_cookie.getString("wis_token", null) != null) {
                    String request = createRequest("push", parametermap, context);
                    if (!request.equals("")) {
                        sendRequest(request);
                    }
                } else {
                    Mivetra.editor.putString("_token_state", "false");
                    Mivetra.editor.commit();
                }
            }

            // While _token_state is "false" each run asks Firebase for the instance token; on
            // success it is stored and, if push is enabled, registered.
            if (Mivetra.wis_cookie.getString("_token_state", null) != null && Mivetra.wis_cookie.getString("_token_state", null).equals("false")) {
                try {

                    FirebaseInstanceId.getInstance().getInstanceId()
                            .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                                @Override
                                public void onComplete(Task<InstanceIdResult> task) {
                                    if (task.isSuccessful()) {
                                        // Get new Instance ID token
                                        String token = task.getResult().getToken();
                                        Mivetra.editor.putString("wis_token", token);
                                        Mivetra.editor.commit();

                                        if (Mivetra.wis_cookie.getString("_enable_push", null) != null && Mivetra.wis_cookie.getString("_enable_push", null).equals("1")) {
                                            String request = createRequest("push", parametermap, context);
                                            if (!request.equals("")) {
                                                sendRequest(request);
                                            }
                                        }

                                    }
                                }
                            });

                } catch (Exception ex) {
                    ex.getMessage();
                }
            }

            sanitize(_s);

            // These pairs go into the query string of the main request.
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("a", a);

            // getting the request link
            String requestTag = "standart";
            String link = createRequest(requestTag, headers, context);
            Mivetra.link = link;

            if (Mivetra.s != null) {
                if (activity != null) {
                    Mivetra.wis_success = true;
                    CustomRequest jsObjRequest = new CustomRequest(0, link, null, new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {

                        }

                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                        }
                    }, activity);

                    jsObjRequest.setTag("Mivetra");

                    jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(request_timeout,
                            1,
                            1.0F));

                    queue.add(jsObjRequest);
                }
            }


        } catch (Exception e) {
            e.getMessage();
        }
        return this;
    }

    // handling the custom events.
    protected static void eventCalled(final Activity activity) {
        try {

            if (eventflg == false) {
                eventflg = true;
            }else if (eventflg == true) {
                return;
            }

            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int shakethr = 3;
            int starttop = 10;
            int startbottom = 0;

            if (isNumeric(Mivetra.shkthr))
                shakethr = Integer.parseInt(Mivetra.shkthr);

            if (isNumeric(s_top))
                starttop = Integer.parseInt(s_top);

            if (isNumeric(s_btm))
                startbottom = Integer.parseInt(s_btm);

            if (isNumeric(s_end))
                Integer.parseInt(s_end);

            if (eventname.equals("SHAKE")) {
                final int finalShakethr = shakethr;
                SensorEventListener mSensorListener = new SensorEventListener() {

                    int shakecounter = 0;

                    @Override
                    public void onAccuracyChanged(Sensor sensor, int accuracy) {

                    }

                    @Override
                    public void onSensorChanged(SensorEvent se) {
                        if (Math.abs(se.values[0]) >= finalShakethr && Math.abs(se.values[1]) >= finalShakethr && Math.abs(se.values[2]) >= finalShakethr) {

                            shakecounter++;

                            if (shakecounter <= 1) {
                                if (shakeListener != null) {
                                    shakeListener.onShakeEvent();
                                }
                            }
                        }
                    }
                };

                if (shakeSensorManager != null && shakeSensorListener != null)
                    shakeSensorManager.unregisterListener(shakeSensorListener);
                SensorManager sm = (SensorManager) activity.getSystemService(Activity.SENSOR_SERVICE);
                sm.registerListener(mSensorListener, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
                shakeSensorManager = sm;
                shakeSensorListener = mSensorListener;
            }

            ArrayList<String> listView = new ArrayList<String>();
            ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
            listView = listOfSubview(root, "", listView);

            if (eventname.equals("SHAKE") || eventname.equals("PAGEVIEW")) {
                // event will be called non-dependepnt of view type
            } else {
                if (!isContainScrollView(listView)) return;

                final View scroll = returnScrollView(root, "", new ArrayList<String>());
                View localView1 = null;
                localView1 = scroll;

                if (localView1 == null) return;

                View extraView = localView1;
                if (localView1 instanceof ViewGroup) {
                    if (((ViewGroup) localView1).getChildCount() > 0) {
                        // Get the last child
                        extraView = ((ViewGroup) localView1).getChildAt(((ViewGroup) localView1).getChildCount() - 1);
                    }
                }

                final View finalLocalView = extraView;
                final int finalStarttop = starttop;
                final int finalStartbottom = startbottom;

                ViewTreeObserver.OnScrollChangedListener onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
                    int pageendcounter = 0;
                    int scrollcounter = 0;
                    int pagedownupcounter = 0;
                    int pagehalfcounter = 0;
                    int pagestartcounter = 0;
                    int distance = 0;
                    Boolean reachedbottom = false;
                    Boolean gonetotop = false;
                    Boolean scrollstartflag = false;

                    @Override
                    public void onScrollChanged() {

                        if (scroll.getScrollY() >= finalStarttop)
                            scrollstartflag = true;

                        int height = finalLocalView.getBottom() - scroll.getHeight();

                        distance = scroll.getScrollY() - distance;

                        if (scroll.getScrollY() >= height - finalStartbottom)
                            reachedbottom = true;

                        if (reachedbottom == true && scroll.getScrollY() <= finalStarttop) {
                            gonetotop = true;
                        }

                        if (scrollstartflag == true && scroll.getScrollY() < finalStarttop) {
                            if (pagestartcounter < 1) {
                                pagestartcounter++;
                                if (pageStartListener != null) pageStartListener.onPageStart();
                            }
                        }

                        if (reachedbottom == true && gonetotop == true) {
                            if (pagedownupcounter < 1) {
                                if (pageDownUpListener != null) {
                                    pagedownupcounter++;
                                    pageDownUpListener.onPageDownUpEvent();
                                }
                            }
                        }

                        if (scroll.getScrollY() >= height / 2) {
                            if (pagehalfcounter < 1) {
                                pagehalfcounter++;
                                if (pageHalfwayDownListener != null)
                                    pageHalfwayDownListener.onPageHalfwayDown();
                            }
                        }

                        if (scrollcounter < 1) {
                            scrollcounter++;
                            if (scrollStartListener != null)
                                scrollStartListener.onScrollStartEvent();
                        }

                        if (scroll.getScrollY() >= height - finalStartbottom) {
                            if (pageendcounter < 1) {
                                if (pageEndListener != null) {
                                    pageendcounter++;
                                    pageEndListener.onPageendEvent();
                                }
                            }
                        }
                    }
                };

                if (scroll != null) {
                    scroll.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            scroll.getViewTreeObserver().addOnScrollChangedListener(onScrollChangedListener);
                            return false;
                        }
                    });
                }
            }

        } catch (
                Exception e) {
            e.getMessage();
        }
    }

    protected static String findPercentage(Integer keyword, String finding) {
        Integer finalRes = 0;

        try {
            if (isNumeric(finding))

                finalRes = (keyword * Integer.parseInt(finding)) / 100;
        } catch (Exception e) {
            e.getMessage();
        }

        return finalRes.toString();
    }

    // Returns width/height: taken from the "p" sizes when given, otherwise from the image
    protected static float findRatio(String w, String h, Bitmap image) {
        float f_width = 1;
        float f_height = 1;
        float ratio = 1;
        try {
            if (w.contains("p") || h.contains("p")) {
                if (isNumeric(substring(w, "p"))) {
                    f_width = Integer.parseInt(substring(w, "p"));
                }
                if (isNumeric(substring(h, "p"))) {
                    f_height = Integer.parseInt(substring(h, "p"));
                }
                ratio = (float) f_width / f_height;
            } else {
                if (image == null) {
                    return 1;
                }
                f_width = image.getWidth();
                f_height = image.getHeight();
                ratio = (float) f_width / f_height;
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return ratio;

    }

    public String getuid(Context applicationContext) {
        String uid = "";
        if (applicationContext == null)
            return null;
        try {
            SharedPreferences prefuid = applicationContext.getSharedPreferences("wis_defaults",
                    applicationContext.MODE_PRIVATE);
            if (prefuid.getString("uid", null) != null) {
                uid = prefuid.getString("uid", null);

            }

        } catch (Exception e) {
            e.getMessage();
        }
        return uid;
    }

    // Invoke class method
    protected static void invokeMethod(Activity activity, String function_name, String t_id, String custom_class) {
        try {
            //Getting package name to create class object (calling class is developer class)
            Class<?> c = Class.forName(activity.getPackageName() + "." + custom_class);
            //Get method name
            Method method = c.getMethod(function_name, String.class);
            //Creating object
            Object o = c.newInstance();
            //Invoking method
            method.invoke(o, t_id);

        } catch (ClassNotFoundException e) {
            e.getMessage();
        } catch (NoSuchMethodException e) {
            e.getMessage();
        } catch (InvocationTargetException e) {
            e.getMessage();
        } catch (IllegalAccessException e) {
            e.getMessage();
        } catch (InstantiationException e) {
            e.getMessage();
        }

    }

    protected static void invokeMethodwithList(Activity activity, String function_name, List<String> list,
                                               String custom_class) {
        try {
            //Getting package name to create class object (calling class is developer class)
            Class<?> c = Class.forName(activity.getPackageName() + "." + custom_class);
            //Get method name
            Method method = c.getMethod(function_name, List.class);
            //Creating object
            Object o = c.newInstance();
            //Invoking method
            method.invoke(o, list);
        } catch (ClassNotFoundException e) {
            e.getMessage();
        } catch (NoSuchMethodException e) {
            e.getMessage();
        } catch (InvocationTargetException e) {
            e.getMessage();
        } catch (IllegalAccessException e) {
            e.getMessage();
        } catch (InstantiationException e) {
            e.getMessage();
        }
    }

    protected static void invokeMethodwithJSON(Activity activity, String function_name, JSONObject jsonObject, String custom_class) {
        try {
            //Getting package name to create class object (calling class is developer class)
            Class<?> c;
            if (!custom_class.contains(".")) {
                c = Class.forName(activity.getPackageName() + "." + custom_class);
            } else {
                //when we create push class we are sending full path of class  (a.b.c.d.Class name)
                c = Class.forName(custom_class);
            }
            //Creating object
            Constructor constructor = c.getConstructor();
            //Creating object
            Object o = constructor.newInstance();
            //Get method name
            Method method = c.getMethod(function_name, JSONObject.class);
            //Invoking method
            method.invoke(o, jsonObject);
        } catch (ClassNotFoundException e) {
            e.getMessage();
        } catch (NoSuchMethodException e) {
            e.getMessage();
        } catch (InvocationTargetException e) {
            e.getMessage();
        } catch (IllegalAccessException e) {
            e.getMessage();
        } catch (InstantiationException e) {
            e.getMessage();
        }
    }

    protected static void invokeMethodwithJSON(Context context, String function_name, JSONObject jsonObject, String custom_class) {
        try {
            //Getting package name to create class object (calling class is developer class)
            Class<?> c;
            if (!custom_class.contains(".")) {
                c = Class.forName(activity.getPackageName() + "." + custom_class);
            } else {
                //when we create push class we are sending full path of class  (a.b.c.d.Class name)
                c = Class.forName(custom_class);
            }
            Constructor[] constructors = c.getConstructors();
            //Creating object
            Object o = constructors[0].newInstance();
            //Get method name
            Method method = c.getMethod(function_name, JSONObject.class);
            //Invoking method
            method.invoke(o, jsonObject);
        } catch (ClassNotFoundException e) {
            e.getMessage();
        } catch (NoSuchMethodException e) {
            e.getMessage();
        } catch (InvocationTargetException e) {
            e.getMessage();
        } catch (IllegalAccessException e) {
            e.getMessage();
        } catch (InstantiationException e) {
            e.getMessage();
        }
    }


    protected static boolean isContainScrollView(ArrayList<String> listOfSubviews) {
        boolean contain_ScrollView = false;
        try {
            for (String value : listOfSubviews) {
                if (value.contains("ScrollView") || value.contains("RecyclerView") || value.contains("ListView")) {
                    contain_ScrollView = true;
                    return contain_ScrollView;
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return contain_ScrollView;
    }

    protected static boolean isNumeric(String str) {
        return str.matches("^-?[0-9]\\d*");
    }

    protected static boolean isTablet(Context activity) {
        boolean xlarge = false;
        boolean large = false;
        if (activity == null)
            return false;
        large = ((activity.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_LARGE);
        xlarge = ((activity.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_XLARGE);
        return (large || xlarge) ? true : false;
    }


    protected static ArrayList<String> listOfSubview(View reference, String s, ArrayList<String> viewController) {
        try {
            viewController.add(reference.toString());
            if (!(reference instanceof ViewGroup)) {

            } else {
                s += " ";
                ViewGroup vg = (ViewGroup) reference;
                for (int it = 0; it < vg.getChildCount(); it++) {
                    View child = vg.getChildAt(it);
                    listOfSubview(child, s, viewController);
                    viewController.add(vg.getChildAt(it).toString() + "!" + vg.getChildAt(it).getId());

                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return viewController;
    }


    protected static ArrayList<String> listOfViewByTag(View reference, String s, ArrayList<String> viewController) {
        try {
            viewController.add(reference.toString());
            if (!(reference instanceof ViewGroup)) {

            } else {
                s += " ";
                ViewGroup vg = (ViewGroup) reference;
                for (int it = 0; it < vg.getChildCount(); it++) {
                    View child = vg.getChildAt(it);
                    listOfViewByTag(child, s, viewController);
                    viewController.add(vg.getChildAt(it).toString() + vg.getChildAt(it).getTag() + "!" + vg.getChildAt(it).getId());

                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return viewController;
    }


    protected static View returnScrollView(View reference, String s, ArrayList<String> viewController) {
        View scrollview = null;
        try {
            if (!(reference instanceof ViewGroup)) {

            } else {
                s += " ";
                ViewGroup vg = (ViewGroup) reference;
                for (int it = 0; it < vg.getChildCount(); it++) {
                    View child = vg.getChildAt(it);
                    scrollview = returnScrollView(child, s, viewController);
                    if (scrollview != null) {
                        break;
                    } else {
                        if (vg.getChildAt(it).isScrollContainer()) {
                            scrollview = vg.getChildAt(it);
                            break;
                        }
                    }

                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return scrollview;
    }


    protected static ViewGroup returnFrame(View reference, String s, ArrayList<String> viewController) {
        ViewGroup viewGroup = null;
        View old_viewGroup = null;
        try {
            if (!(reference instanceof ViewGroup)) {

            } else {
                s += " ";
                ViewGroup vg = (ViewGroup) reference;
                for (int it = 0; it < vg.getChildCount(); it++) {
                    View child = vg.getChildAt(it);
                    old_viewGroup = returnFrame(child, s, viewController);
                    if (old_viewGroup != null) {
                        break;
                    } else {
                        if (vg.getChildAt(it).toString().contains("FrameLayout")) {
                            old_viewGroup = vg.getChildAt(it);
                            break;
                        }
                    }

                }
            }
            viewGroup = (ViewGroup) old_viewGroup;

        } catch (Exception e) {
            e.getMessage();
        }
        return viewGroup;
    }

    protected static ViewGroup returnLayout(View reference, String s, ArrayList<String> viewController, String para, String key) {
        ViewGroup viewGroup = null;
        View old_viewGroup = null;
        try {
            if (!(reference instanceof ViewGroup)) {

            } else {
                s += " ";
                ViewGroup vg = (ViewGroup) reference;
                for (int it = 0; it < vg.getChildCount(); it++) {
                    View child = vg.getChildAt(it);
                    old_viewGroup = returnLayout(child, s, viewController, para, key);
                    if (old_viewGroup != null) {
                        break;
                    } else {
                        if (vg.getChildAt(it).toString().contains(para) && vg.getChildAt(it).toString().contains(key)) {
                            old_viewGroup = vg.getChildAt(it);
                            break;
                        }
                    }

                }
            }
            viewGroup = (ViewGroup) old_viewGroup;

        } catch (Exception e) {
            e.getMessage();
        }
        return viewGroup;
    }

    // Recreates the banner whenever the screen rotation changes
    protected static void onConfigChanged(final Activity ctx, final String function_name, final JSONObject jsonObject, final Bitmap bitmap) {

        try {

            if (orientationListener != null) {
                orientationListener.disable();
            }
            OrientationEventListener mOrientationListener = new OrientationEventListener(ctx,
                    SensorManager.SENSOR_DELAY_NORMAL) {
                int tempRotation = 0;

                @Override
                public void onOrientationChanged(int orientation) {
                    int rotation = ((WindowManager) ctx.getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
                    if (tempRotation != rotation) {
                        // Action on rotation
                        tempRotation = rotation;
                        if (closecounter < 1) {
                            if (imageLayoutView != null && imageLayoutView.isShown()) {
                                dialog.dismiss();
                                if (function_name.equals("br") ||
                                        function_name.equals("bl") ||
                                        function_name.equals("bc") ||
                                        function_name.equals("bs") ||
                                        function_name.equals("tr") ||
                                        function_name.equals("tl") ||
                                        function_name.equals("tc") ||
                                        function_name.equals("ts")
                                ) {
                                    ViewGroup viewGroup = (ViewGroup) imageLayoutView.getParent();
                                    viewGroup.removeView(imageLayoutView);

                                }
                            }
                            createBanner(ctx, function_name, jsonObject, bitmap);


                        }

                    }
                }
            };
            orientationListener = mOrientationListener;
            if (mOrientationListener.canDetectOrientation()) {
                mOrientationListener.enable();
            } else {
                mOrientationListener.disable();
            }
        } catch (Exception e) {
            e.getMessage();
        }

    }


    public static void saveClickCookie(JSONObject functionsObject) {
        try {

            String loop = tryCatch("", "cckie", "1", functionsObject);
            String zoneid = tryCatch("", "zbid", "0", functionsObject);
            String cookie_timeout = tryCatch("", "clcend", _cstto, functionsObject);
            String appid = tryCatch("", "appid", "", functionsObject);

            JSONObject userjson = new JSONObject();

            long cl = 0;
            if (!cookie_timeout.equals("") && isNumeric(cookie_timeout)) {
                cl = current_time + (Long.parseLong(cookie_timeout) * second);
            } else {
                cl = current_time + (Long.parseLong(_cstto) * second);
            }


            if (!loop.equals("false") && !loop.equals("0")) {
                editor.putString("wis_c_" + zoneid, "1" + " " + cl);
                editor.putString("wis_lzbid" + appid, zoneid + " " + cl);
                editor.commit();
            }

            new WisUtil(activity).run_functions("C", functionsObject);


            String runc = "";
            String clickparameter = "";
            String runclass = "";
            JSONObject _runcObject = null;
            try {
                if (functionsObject.getString("run") != null) {
                    _runcObject = functionsObject.getJSONObject("run");
                    if (functionsObject.getString("run").equals("") || functionsObject.getString("run").equals(" ")) {
                        _runcObject = null;
                    }
                }
            } catch (JSONException e) {

            }
            if (_runcObject != null)
            {
            runc = tryCatch("", "runc_function", "", _runcObject);
            clickparameter = tryCatch("", "runc_parameter", "", _runcObject);
            runclass = tryCatch("", "runc_class", "", _runcObject);

            if (runclass.equals(""))
                runclass = activity.getLocalClassName();
        }
            try {
                if (!clickparameter.equals("")) {
                    functionsObject.put("click_paramater", clickparameter);
                }
            } catch (JSONException e) {
                e.getMessage();
            }
            if(checkAllowedFunction(runclass, runc))
            {
                invokeMethodwithJSON(activity, runc, functionsObject, runclass);
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static void saveClickEvent(JSONObject functionsObject) {
        try {


            String loop = tryCatch("", "cckie", "1", functionsObject);
            String zoneid = tryCatch("", "zbid", "0", functionsObject);
            String cookie_timeout = tryCatch("", "clcend", _cstto, functionsObject);
            String appid = tryCatch("", "appid", "", functionsObject);
            String dup = tryCatch("", "di", "", functionsObject);
            String at = tryCatch("", "at", "", functionsObject);
            long cl = 0;
            if (!cookie_timeout.equals("") && isNumeric(cookie_timeout)) {
                cl = current_time + (Long.parseLong(cookie_timeout) * second);
            } else {
                cl = current_time + (Long.parseLong(_cstto) * second);
            }

            if (!loop.equals("false") && !loop.equals("0")) {
                editor.putString("wis_c_" + zoneid, "1" + " " + cl);
                editor.putString("wis_lzbid" + appid, zoneid + " " + cl);
                editor.commit();
            }


            Map<String, String> clickhits1 = _gcvp("wis_i_", wis_cookie);

            String innerpage_hits = "";
            String itemId;

            for (Map<String, String> clickhits : Arrays.asList(clickhits1)) {
                for (Map.Entry<String, String> control : clickhits.entrySet()) {
                    itemId = control.getValue();
                    innerpage_hits = innerpage_hits + itemId + ",";
                }
            }

            if (!innerpage_hits.equals("")) {
                innerpage_hits = innerpage_hits.substring(0, innerpage_hits.length() - 1);
            }
            Map<String, String> trackUrl = new HashMap<String, String>();
            trackUrl.put("a", "c");
            trackUrl.put("di", dup);
            trackUrl.put("at", at);
            trackUrl.put("zbid", zoneid);
            trackUrl.put("vzbid", innerpage_hits);
            trackUrl.put("r", current_time.toString());

            if (activity != null) {
                String request = createRequest("track", trackUrl, activity);
                sendRequest(request);
            }


        } catch (Exception e) {
            e.getMessage();
        }
    }


    public static String getPushToken() {
        if (wis_cookie.getString("wis_token", null) != null) {
            return wis_cookie.getString("wis_token", null);

        }
        return "";
    }

    // the test parameters that createLocalMap reads; a preview link may set these alone
    private static final Set<String> PREVIEW_KEYS = new HashSet<String>(Arrays.asList("wistest", "wisforce", "companyid", "memberid"));

    public void saveTestParameters(Activity ctx, Uri data, Bundle bundle) {
        if(ctx == null)
            return;
        try {

            if(queue == null)
                queue = Volley.newRequestQueue(ctx);
            SharedPreferences pref = ctx.getSharedPreferences("wis_defaults",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            Map<String, String> obj = new HashMap<String, String>();
            if (data != null && data.getEncodedQuery() != null) {
                String getParam = data.getEncodedQuery().toString();
                String[] params = getParam.split("&");
                for (String row : params) {
                    String[] param = row.split("=");
                    if (param.length > 1) {
                        obj.put(param[0], param[param.length - 1]);
                    } else if (param.length == 1) {
                        obj.put(param[0], "");
                    }
                }

                if (pref.getString("_enable_hash", null) != null) {
                    if (pref.getString("_enable_hash", null).equals("0")
                            || (obj.get("wishash") != null && pref.getString("_enable_hash", null).equals(obj.get("wishash")))) {

                        if (obj != null && obj.get("mivetra") != null && obj.get("mivetra").equals("preview")) {

                            for (Map.Entry<String, String> row : obj.entrySet()) {
                                if (!PREVIEW_KEYS.contains(row.getKey())) continue;
                                editor.putString(row.getKey(), row.getValue());
                                editor.commit();
                            }

                        }
                    }
                }

            }
            String request;
            //check push
            if (obj.get("wis_p_preview") != null && obj.get("wis_p_preview").equals("1")) {
                Map<String, String> trackUrl = new HashMap<String, String>();
                if (obj.get("hash") != null)
                    trackUrl.put("hash", (String) obj.get("hash"));
                if (obj.get("sid") != null)
                    trackUrl.put("sid", (String) obj.get("sid"));
                if (obj.get("nid") != null)
                    trackUrl.put("nid", (String) obj.get("nid"));
                if (wis_cookie.getString("wis_token", null) != null) {
                    trackUrl.put("endpoint", wis_cookie.getString("wis_token", null));
                }
                trackUrl.put("preview", "2");
                trackUrl.put("s", Mivetra.s);
                request = Mivetra.createRequest("pushpreview", trackUrl, ctx);
                sendRequest(request);
            }


            if (bundle != null) {
                Map<String, String> trackUrl = new HashMap<String, String>();
                JSONObject userjson = new JSONObject();
                String appid = "3";
                String clickid = "1";
                if (bundle.getString("zbidapp") != null) {
                    appid = bundle.getString("zbidapp");
                    trackUrl.put("appid", appid);
                    try {
                        userjson.put("appid", appid);
                    } catch (JSONException e) {
                        e.getMessage();
                    }
                }
                if (bundle.getString("zbidclid") != null) {
                    clickid = bundle.getString("zbidclid");
                    trackUrl.put("clickid", clickid);
                    try {
                        userjson.put("clickid", clickid);
                    } catch (JSONException e) {
                        e.getMessage();
                    }
                }

                if (bundle.getString("zbidn") != null) {
                    trackUrl.put("n", bundle.getString("zbidn"));
                    try {
                        userjson.put("n", bundle.getString("zbidn"));
                    } catch (JSONException e) {
                        e.getMessage();
                    }
                }

                if (bundle.getString("zbidcn") != null) {
                    trackUrl.put("cn", bundle.getString("zbidcn"));
                    try {
                        userjson.put("cn", bundle.getString("zbidcn"));
                    } catch (JSONException e) {
                        e.getMessage();
                    }
                }
                if (bundle.getString("zbidcln") != null) {
                    trackUrl.put("clickname", bundle.getString("zbidcln"));
                    try {
                        userjson.put("clickname", bundle.getString("zbidcln"));
                    } catch (JSONException e) {
                        e.getMessage();
                    }
                }
                if (bundle.getString("zbidappn") != null) {
                    trackUrl.put("appname", bundle.getString("zbidappn"));
                    try {
                        userjson.put("appname", bundle.getString("zbidappn"));
                    } catch (JSONException e) {
                        e.getMessage();
                    }
                }

                try {
                    userjson.put("clcend", _cstto);
                } catch (JSONException e) {
                    e.getMessage();
                }
                if (bundle.getString("zbid") != null) {
                    String zbid = bundle.getString("zbid");
                    editor.putString("wis_lzbid" + appid, clickid + " " + (current_time + Long.parseLong(_cstto) * second));
                    editor.putString("wis_c_" + zbid, zbid + ":" + clickid + " " + (current_time + Long.parseLong(_cstto) * second));
                    editor.commit();
                    if (pref.getString("_s", null) != null) {
                        trackUrl.put("s", (pref.getString("_s", null)).toString());
                    }
                    trackUrl.put("zbid", zbid);
                    try {
                        userjson.put("zbid", zbid);
                    } catch (JSONException e) {
                        e.getMessage();
                    }
                    trackUrl.put("a", "c");
                    String event = Mivetra.createRequest("track", trackUrl, ctx);
                    
                    if(checkAllowedFunction(ctx.getLocalClassName(), _runc))
                    {
                        invokeMethodwithJSON(ctx, _runc, userjson, ctx.getLocalClassName());
                    }
                    sendRequest(event);
                }


            }
        } catch (Exception e) {
            e.getMessage();
        }
    }


    public interface PushClickCallback {
        void onSuccess(Uri url);

        void onError();
    }



    public void trackDeepLink(final Activity ctx, final Uri data, final Bundle bundle, final PushClickCallback callback) {

        try {
            saveTestParameters(ctx, data, bundle);
            callback.onSuccess(data);
        } catch (Exception e) {
            e.getMessage();
            callback.onError();
        }
    }

    public void trackDeepLink(final Activity ctx, final Uri data, final Bundle bundle) {

        try {
            saveTestParameters(ctx, data, bundle);
        } catch (Exception e) {
            e.getMessage();
        }
    }


    protected static void _sc(JSONObject jsonObject) {
        String newvalue_str;
        try {
            String dup = "";
            SharedPreferences.Editor editor = wis_cookie.edit();
            String key = tryCatch("", "n", "", jsonObject);
            String value = tryCatch("", "v", "", jsonObject);
            String type = tryCatch("", "t", "", jsonObject);
            try {
                if (jsonObject.getString("dup") != null && jsonObject.getBoolean("dup"))
                    dup = "wis_";
            } catch (JSONException e) {

            }
            long expiry = current_time;
            if (type.contains("wiso._cstto")) {
                int cookie_timeout_time = 0;
                int value_time = 0;
                int new_value = 0;

                if (type.contains("+")) {
                    String new_value_str = type.substring(0, type.indexOf("+"));
                    new_value = Integer.parseInt(new_value_str);
                }
                cookie_timeout_time = Integer.parseInt(_cstto);
                value_time = cookie_timeout_time + new_value;
                newvalue_str = String.valueOf(value_time);
                expiry = current_time + (long) value_time * second;
            }
            editor.putString(dup + key, value + " " + expiry);
            editor.commit();


        } catch (Exception e) {
            e.getMessage();
        }
    }

    protected static void _sl(JSONObject jsonObject) {
        String newvalue_str;
        try {
            String dup = "";
            SharedPreferences.Editor editor = wis_cookie.edit();
            String key = tryCatch("", "n", "", jsonObject);
            String value = tryCatch("", "v", "", jsonObject);
            String type = tryCatch("", "t", "", jsonObject);
            try {
                if (jsonObject.getString("dup") != null && jsonObject.getBoolean("dup"))
                    dup = "wis_";
            } catch (JSONException e) {

            }
            long expiry = current_time;
            if (type.contains("wiso._cstto")) {
                int cookie_timeout_time = 0;
                int value_time = 0;
                int new_value = 0;

                if (type.contains("+")) {
                    String new_value_str = type.substring(0, type.indexOf("+"));
                    new_value = Integer.parseInt(new_value_str);
                }
                cookie_timeout_time = Integer.parseInt(_cstto);
                value_time = cookie_timeout_time + new_value;
                newvalue_str = String.valueOf(value_time);
                expiry = current_time + (long) value_time * second;
            }
            editor.putString(dup + key, value + " " + expiry);
            editor.commit();


        } catch (Exception e) {
            e.getMessage();
        }
    }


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
if (!(v instanceof WebView)) return false;
WebView.HitTestResult hr = ((WebView) v).getHitTestResult();

        if (hr.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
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
                            wisso_cookie_value = new HashSet<>(wis_cookie.getStringSet("wiso.custom.events_" + c_event[c_event.length - 1], new HashSet<String>()));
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

    // Push notification is enabled or not?
    public static boolean isPushEnabled(Context context) {

        if (context == null) return false;

        Boolean areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();

        return areNotificationsEnabled;
    }

    protected static Map<String, String> createLocalMap(Context context) {

        Map<String, String> parameters = new HashMap<String, String>();

        try {
            SharedPreferences settings = context.getSharedPreferences("wis_defaults", Context.MODE_PRIVATE);

            String wistest = settings.getString("wistest", null) != null ? settings.getString("wistest", null) : "";
            String wisforce = settings.getString("wisforce", null) != null ? settings.getString("wisforce", null) : "";
            String cid = settings.getString("companyid", null) != null ? settings.getString("companyid", null) : "";
            String cuid = settings.getString("memberid", null) != null ? settings.getString("memberid", null) : "";

            String wiscid = cid;

            if (!isNumeric(cid) && cid.contains("-")) wiscid = cid.substring(cid.indexOf("-") + 1);

            String appVersion = "";

            try {

                appVersion = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);

            } catch (PackageManager.NameNotFoundException e) {

                e.getMessage();
            }

            String bl = Locale.getDefault().getLanguage();

            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            Integer bwh_height = displayMetrics.heightPixels;
            Integer bwh_width = displayMetrics.widthPixels;

            String bwh = Integer.toString(bwh_width) + "x" + Integer.toString(bwh_height);
            String swh = Integer.toString(bwh_width) + "x" + Integer.toString(bwh_height);
            String dwh = Integer.toString(bwh_width) + "x" + Integer.toString(bwh_height);

            String version = android.os.Build.VERSION.RELEASE;

            Boolean isTablet = isTablet(context);

            boolean push_status = isPushEnabled(context); // push status

            String devtype = isTablet ? "TabletApp" : "MobileApp";
            String push_status_str = push_status ? "1" : "2";
            String click_url = context.getClass().getName();

            // Loading the first part of the WIS URL
            parameters.put("bl", bl);
            parameters.put("bwh", bwh);
            parameters.put("swh", swh);
            parameters.put("dwh", dwh);
            parameters.put("plt", devtype);
            parameters.put("os", "Android");
            parameters.put("osv", version);
            parameters.put("brv", version);
            parameters.put("br", "Android" + devtype);
            parameters.put("appver", appVersion);
            parameters.put("wisover", "1.52.41");
            parameters.put("return", "json");
            parameters.put("ur", click_url);
            parameters.put("sunq", "1");
            parameters.put("wispnst", push_status_str);


            if (settings.getString("vc", null) != null)
                parameters.put("vc", settings.getString("vc", null));

            if (settings.getString("pvc", null) != null)
                parameters.put("pvc", settings.getString("pvc", null));

            if (settings.getString("ftu", null) != null)
                parameters.put("ftu", settings.getString("ftu", null));

            // Parameters for tests
            if (s != null && s.equals(wiscid)) {
                if (!wistest.equals("")) {
                    parameters.put("wistest", wistest);
                    if (!cuid.equals("")) parameters.put("cuid", cuid);
                }


                if (!wisforce.equals("")) {
                    parameters.put("wisforce", wisforce);
                }
            }

        } catch (Exception e) {
            e.getMessage();
        }

        return parameters;
    }

    // Encoding parameters into the URL
    protected static String encodeForUrl(String name, String value) {

        String parameter = "";

        if (name != null && value != null) {

            try {

                parameter = "&" + URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8");

            } catch (UnsupportedEncodingException e1) {
                e1.getMessage();
            }
        }

        return parameter;
    }

    // Create request
    protected static String createRequest(String filePath, Map<String, String> parameters, Context context) {

        String _url = "";

        try {

            SharedPreferences settings = context.getSharedPreferences("wis_defaults", Context.MODE_PRIVATE);
            SharedPreferences.Editor wis_editor = settings.edit();

            if (settings.getString("_cburl", null) != null) {
                _cburl = settings.getString("_cburl", null);
            }

            if (_cburl.startsWith("//")) {

                if (settings.getString("_secureonly", null) != null && settings.getString("_secureonly", null).equals("1")) {
                    _cburl = "https:" + _cburl;
                } else {
                    _cburl = "https:" + _cburl;
                }
            }

            if (!_cburl.endsWith("/")) _cburl += "/";

            String cburl = _cburl;

            if(cburl == null) cburl = "https://stats.analytics.example/";

            if (filePath.equals("standart")) {
                cburl += "d.php?";
            } else if (filePath.equals("track")) {
                cburl += "t.php?";
            } else if (filePath.equals("push")) {
                cburl += "pn/u.php?";

                // Register subscribing wis token
                cburl += encodeForUrl("token", "1") + encodeForUrl("publickey", "1");

                // Add wis token to register token
                if (wis_cookie.getString("wis_token", null) != null) {
                    cburl += encodeForUrl("endpoint", wis_cookie.getString("wis_token", null)) + encodeForUrl("wissubstype", "4");
                }

            } else if (filePath.equals("message")) {
                cburl += "pn/gm.php?";
            } else if (filePath.equals("pushpreview")) {
                cburl += "platform/sendnot.php?";
                cburl += encodeForUrl("wissubstype", "4");
            }

            _url = cburl + createUrlSuffix(context, settings, parameters);

        } catch (Exception e) {
        }

        return _url;
    }

    // Injecting standard and local parameters into URL
    protected static String createUrlSuffix(Context context, SharedPreferences settings, Map<String, String> parameters) {

        String urlSuffix = "";

        try {

            urlSuffix = createLink(createLocalMap(context), "");

            urlSuffix += createLinkForUserDefaults(settings);

            urlSuffix = createLink(parameters, urlSuffix);

            if (parametermap != null) {
                urlSuffix = createLink(parametermap, urlSuffix);
            }

        } catch (Exception e) {
            e.getMessage();
        }

        return urlSuffix;
    }

    public Mivetra setPayloadTitle(String key) {

        try {
            editor.putString("_title", key);
            editor.commit();
        } catch (Exception e) {
            e.getMessage();
        }
        return this;
    }

    public Mivetra setPayloadBody(String key) {

        try {
            editor.putString("_body", key);
            editor.commit();
        } catch (Exception e) {
            e.getMessage();
        }
        return this;
    }

    public Mivetra setPayloadIcon(String key) {
        try {
            editor.putString("_icon", key);
            editor.commit();
        } catch (Exception e) {
            e.getMessage();
        }
        return this;
    }

    public Mivetra setPayloadSound(String key) {
        try {
            editor.putString("_sound", key);
            editor.commit();
        } catch (Exception e) {
            e.getMessage();
        }
        return this;
    }

    public Mivetra setPayloadVibrate(String key) {
        try {
            editor.putString("_vibrate", key);
            editor.commit();
        } catch (Exception e) {
            e.getMessage();
        }
        return this;
    }

    public Mivetra setPayloadImage(String key) {
        try {
            editor.putString("_image", key);
            editor.commit();
        } catch (Exception e) {
            e.getMessage();
        }
        return this;
    }

    public Mivetra setPayloadLink(String key) {
        try {
            editor.putString("_link", key);
            editor.commit();
        } catch (Exception e) {
            e.getMessage();
        }
        return this;
    }

    // Device DPI functions
    protected static float calculateDensityCoefficent(Activity activity) {
        float densityCoef = 1;

        try {
            densityCoef = (float) 0.00625 * activity.getResources().getDisplayMetrics().densityDpi;
        } catch (Exception e) {
            e.getMessage();
        }
        return densityCoef;
    }

    // Build Notification
    protected static void buildNotification(Map<String, String> data, Context context) {

        try {
            if (queue == null) {
                queue = Volley.newRequestQueue(context);
            }

            // Save the message to the local inbox
            if (data.get("pt") == null || !data.get("pt").equals("1")) {
                WisInboxMesssage inboxMesssage = mapToInboxMessage(data);
                if (inboxMesssage != null) {
                    setInboxMessage(context, inboxMesssage);
                }
            }

            wis_cookie = context.getSharedPreferences("wis_defaults", Context.MODE_PRIVATE);
            editor = wis_cookie.edit();

            // Do not show push notification
            if (wis_cookie.getString("_disable_push", null) != null && wis_cookie.getString("_disable_push", null).equals("1")) {
                return;
            }

            int pushPriority = 0;

            if (data.get("p") != null && isNumeric(data.get("p")))
                pushPriority = Integer.parseInt(data.get("p"));

            String wistitle = "t";
            String wisbody = "b";
            String wisimage = "m";
            String wisicon = "";
            String wissound = "s";
            String wisvibrate = "v";
            String wislink = "l";

            if (wis_cookie.getString("_title", null) != null)
                wistitle = wis_cookie.getString("_title", null);

            if (wis_cookie.getString("_body", null) != null)
                wisbody = wis_cookie.getString("_body", null);

            if (wis_cookie.getString("_image", null) != null)
                wisimage = wis_cookie.getString("_image", null);

            if (wis_cookie.getString("_icon", null) != null)
                wisicon = wis_cookie.getString("_icon", null);

            if (wis_cookie.getString("_sound", null) != null)
                wissound = wis_cookie.getString("_sound", null);

            if (wis_cookie.getString("_vibrate", null) != null)
                wisvibrate = wis_cookie.getString("_vibrate", null);

            if (wis_cookie.getString("_link", null) != null)
                wislink = wis_cookie.getString("_link", null);

            String link = data.get(wislink) != null ? data.get(wislink) : "";
            Bundle bundle = new Bundle();

            Map<String, String> customParams = new HashMap<String, String>();

            if (data.get("zbidn") != null) {
                bundle.putString("zbidn", data.get("zbidn"));
            }

            if (data.get("zbidcn") != null) {
                bundle.putString("zbidcn", data.get("zbidcn"));
            }

            if (data.get("zbidclid") != null) {
                bundle.putString("zbidclid", data.get("zbidclid"));
            }

            if (data.get("zbidcln") != null) {
                bundle.putString("zbidcln", data.get("zbidcln"));
            }

            if (data.get("zbidapp") != null) {
                bundle.putString("zbidapp", data.get("zbidapp"));
            }

            if (data.get("zbidappn") != null) {
                bundle.putString("zbidappn", data.get("zbidappn"));
            }

            if (wis_cookie.getString("_s", null) != null) {
                customParams.put("s", wis_cookie.getString("_s", null).toString());
            }

            customParams.put("a", "v");


            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));

            if (data.get("zbid") != null) {

                bundle.putString("zbid", data.get("zbid")); // unique transaction uid
                intent.putExtras(bundle);

                // Push transaction sending
                customParams.put("zbid", data.get("zbid"));

                String requestUrl = createRequest("track", customParams, context);

                if (!requestUrl.equals("")) sendRequest(requestUrl);
            }
            String newsound = "";

            if (data.get(wissound) != null && data.get(wissound).equals("1")) {
                newsound = "default";
            } else if (data.get(wissound) != null && !data.get(wissound).equals("1") && !data.get(wissound).equals("")) {
                newsound = data.get(wissound);
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);

            Uri sounduri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // Basic notification attributes
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context.getApplicationContext(), newsound)
                    .setSmallIcon(getIcon(context))
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setChannelId(newsound);

            // Priority
            notificationBuilder.setPriority(pushPriority);


            // Title
            if (data.get(wistitle) != null) {
                notificationBuilder = notificationBuilder.setContentTitle(data.get(wistitle));
            }


            // Body

            if (data.get(wisbody) != null) {
                notificationBuilder = notificationBuilder.setContentText(data.get(wisbody));
                notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(data.get(wisbody)));
            }

            // Audio
            if (data.get(wissound) != null && data.get(wissound).equals("1")) {
                notificationBuilder = notificationBuilder.setSound(sounduri);
            } else if (data.get(wissound) != null && !data.get(wissound).equals("1") && !data.get(wissound).equals("") && !data.get(wissound).equals("0")) {
                int soundId = context.getResources().getIdentifier(data.get(wissound), "raw", context.getPackageName());
                Uri sound;
                if (soundId != 0)
                    sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + soundId);
                else
                    sound = sounduri;

                notificationBuilder = notificationBuilder.setSound(sound);
            }

            // Vibration
            if (data.get(wisvibrate) != null && (data.get(wisvibrate).equals("1") || data.get(wisvibrate).equals("Y"))) {
                notificationBuilder = notificationBuilder.setVibrate(new long[]{100, 100, 100});
            }


            // Notification image
            if (data.get(wisimage) != null) {

                String imageurl = data.get(wisimage);

                if (imageurl.startsWith("//")) {
                    imageurl = "https:" + imageurl;
                } else if (imageurl.startsWith("/") && wis_cookie.getString("_default_cdn_domain", null) != null) {
                    imageurl = "https:" + wis_cookie.getString("_default_cdn_domain", null) + imageurl;
                }

                Bitmap bitmap = null;

                try {
                    bitmap = getImageFromURL(imageurl);
                } catch (Exception e) {
                    e.getMessage();
                }

                if (bitmap != null) {
                    notificationBuilder.setLargeIcon(bitmap);
                    notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).bigLargeIcon(null));
                }

            }


            if (data.get(wistitle) != null && !data.get(wistitle).equals("")) {

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                // Since android Oreo notification channel is needed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    final List<NotificationChannel> notificationChannels = notificationManager.getNotificationChannels();
                    for (NotificationChannel next : notificationChannels) {
                        final String id = next.getId();
                        notificationManager.deleteNotificationChannel(id);
                    }


                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel notificationChannel = new NotificationChannel(newsound, "notification", NotificationManager.IMPORTANCE_HIGH);
                        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .build();

                        if (data.get(wissound) != null && !data.get(wissound).equals("") && !data.get(wissound).equals("1") && !data.get(wissound).equals("0")) {
                            int soundId = context.getResources().getIdentifier(data.get(wissound), "raw", context.getPackageName());
                            Uri sound;
                            if (soundId != 0)
                                sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + soundId);
                            else
                                sound = sounduri;
                            notificationChannel.setSound(sound, audioAttributes);
                        }

                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                }

                notificationManager.notify(0, notificationBuilder.build());
            } else if ((data.get(wistitle) == null || data.get(wistitle).equals("")) && data.get("wisqid") != null && !data.get("wisqid").equals("")) {
                getMessageFromServer(context, data.get("wisqid"));
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

    protected static void setInboxMessage(Context context, WisInboxMesssage inboxMesssage) {
        WisInbox.setMessage(context, inboxMesssage);
    }

    protected static WisInboxMesssage mapToInboxMessage(Map<String, String> data) {
        WisInboxMesssage wisInboxMesssage = new WisInboxMesssage();

        if (data.get("zbid") == null) {
            return null;
        }

        wisInboxMesssage.setId(data.get("zbid"));

        return wisInboxMesssage;
    }

    protected static void getMessageFromServer(Context context, String wisqid) {

        try {

            SharedPreferences settings = context.getSharedPreferences("wis_defaults", Context.MODE_PRIVATE);

            String sid = "";
            String endpoint = "";

            if (settings.getString("_cburl", null) != null) {
                settings.getString("_cburl", null).toString();
            }

            if (settings.getString("_s", null) != null) {
                sid = settings.getString("_s", null).toString();
            }

            if (settings.getString("wis_token", null) != null) {
                endpoint = settings.getString("wis_token", null);
            }

            Map<String, String> parameters = new HashMap<String, String>();

            parameters.put("s", sid);
            parameters.put("endpoint", endpoint);
            parameters.put("wisqid", wisqid);

            String requestUrl = createRequest("message", parameters, context);

            if (!requestUrl.equals("")) {

                new ServerRequest().requestMessage(requestUrl, new Json() {

                    @Override
                    public void getData(JSONObject data) {

                        Iterator<String> keys = data.keys();

                        Map<String, String> outputMap = new HashMap<String, String>();

                        while (keys.hasNext()) {

                            String key = keys.next();

                            String value = null;

                            try {
                                value = data.getString(key);
                            } catch (JSONException e) {
                                e.getMessage();
                            }

                            outputMap.put(key, value);
                        }

                        Mivetra.buildNotification(outputMap, context);

                    }
                }, request_timeout);
            }

        } catch (Exception e) {
            e.getMessage();
        }

    }

    // Get notification Icon
    private static int getIcon(Context context) {

        int icon = 0;

        try {

            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA).metaData;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                icon = metaData.getInt("push_notification_icon");

            } else {
                // Icon for versions before Lollipop, falling back to the default icon
                try {
                    return metaData.getInt("push_notification_icon_old");
                } catch (Exception e) {
                }

                icon = metaData.getInt("push_notification_icon");
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.getMessage();
        } catch (Exception e) {
            e.getMessage();
        }

        return icon;
    }

    // Stops receiving notifications
    public static void disable_push(Context context) {

        if (context == null) return;

        try {

            SharedPreferences settings = context.getSharedPreferences("wis_defaults", Context.MODE_PRIVATE);
            SharedPreferences.Editor wis_editor = settings.edit();

            wis_editor.putString("_enable_push", "0");
            wis_editor.putString("_disable_push", "1");
            wis_editor.commit();

        } catch (Exception e) {
            e.getMessage();
        }

    }


    // starts receiving push messages
    public static void enable_push(Context context) {
        if (context == null) return;

        try {

            SharedPreferences settings = context.getSharedPreferences("wis_defaults", Context.MODE_PRIVATE);
            SharedPreferences.Editor wis_editor = settings.edit();

            wis_editor.putString("_enable_push", "1");
            wis_editor.putString("_disable_push", "0");
            wis_editor.commit();

        } catch (Exception e) {
            e.getMessage();
        }

    }

    // Push extension functions

    // Getting the size of the statusbar
    protected static int getStatusBarHeight(Context context) {

        int result = 0;

        try {

            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }

        } catch (Exception e) {
            e.getMessage();
        }

        return result;
    }

    // Count the final image size
    protected static Pair<String, String> finalMetrics(Integer screenWidth, Integer screenHeight, Integer width, Integer height, float aspectRatio) {

        String heightStr = "0";
        String widthStr = "0";

        try {


            if (width < screenWidth && height < screenHeight) {

                if (!((float) width / height == aspectRatio)) {

                    if (width > height) {

                        height = (int) (width / aspectRatio);

                    } else if (height >= width) {

                        width = (int) (height * aspectRatio);
                    }
                }
            }

            heightStr = String.valueOf(height);
            widthStr = String.valueOf(width);

            if (Integer.parseInt(widthStr) > screenWidth) {

                widthStr = String.valueOf(screenWidth);

                heightStr = String.valueOf((int) (screenWidth / aspectRatio));

            }

            if (Integer.parseInt(heightStr) > screenHeight) {

                heightStr = String.valueOf(screenHeight);

                widthStr = String.valueOf((int) (screenHeight * aspectRatio));

            }

        } catch (Exception e) {
            e.getMessage();
        }

        return new Pair<String, String>(widthStr, heightStr);
    }

	public void createEvent(String eventName){
		try {
			if (wis_cookie.getStringSet("wiso.custom.events_" + eventName, new HashSet<String>()) != null) {
				Set<String> set = wis_cookie.getStringSet("wiso.custom.events_" + eventName, new HashSet<String>());

				if (customListener != null && set.contains("ui_sb")) {
					customListener.onCustomEvent();
				}
				if (customActionListener != null && set.contains("add_act")) {
					customActionListener.onCustomEventInAction();
				}
				if (customLabelListener != null && set.contains("add_lbl")) {
					customLabelListener.onCustomEventInLabel();
				}
			}
		}catch (Exception e){
			e.getMessage();
		}
	}

	private static void createCustomEvent(String eventName){
		try {
			if (wis_cookie.getStringSet("wiso.custom.events_" + eventName, new HashSet<String>()) != null) {
				Set<String> set = wis_cookie.getStringSet("wiso.custom.events_" + eventName, new HashSet<String>());

				if (customListener != null && set.contains("ui_sb")) {
					customListener.onCustomEvent();
				}
				if (customActionListener != null && set.contains("add_act")) {
					customActionListener.onCustomEventInAction();
				}
				if (customLabelListener != null && set.contains("add_lbl")) {
					customLabelListener.onCustomEventInLabel();
				}
			}
		}catch (Exception e){
			e.getMessage();
		}
	}

	public void onChangeState(Activity activity){
		try {
			if (imageLayoutView != null && imageLayoutView.isShown()) {
				dialog.dismiss();
				if (cat.equals("nt") || cat.equals("nts") || cat.equals("ntimg")) {
					((ViewGroup) imageLayoutView.getParent()).removeView(imageLayoutView);
				}
				closecounter++;
			}
			if (cat.equals("nth")){
				if (webview != null && webview.isShown()) {
					((ViewGroup) webview.getParent()).removeView(webview);
					dialog.dismiss();
				}
			}
		}catch (Exception e) {
			e.getMessage();
		}
	}

	private static boolean hasInlineBanner(Activity activity,String iframe_id){
		try {
			boolean has = false;
			ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
			ViewGroup banner = null;
			ArrayList<String> subview = listOfSubview(viewGroup, "", new ArrayList<String>());
			for (int i = 0; i < subview.size(); i++) {
				if (!iframe_id.equals("")){
					if (subview.get(i).toString().contains(iframe_id) && subview.get(i).toString().contains("FrameLayout")){
						banner = returnLayout(viewGroup, "", new ArrayList<String>(), iframe_id, "FrameLayout");
						break;
					}
				}
			}

			if (banner != null) {
				has = true;
			}
			return has;
		}catch (Exception e) {
			e.getMessage();
		}
		return false;
	}

	// An empty or missing domain list allows every url
	private static boolean isAllowedDomain(String url, ArrayList<String> domain){
		boolean result = true;
		if (domain != null & (domain == null ? 0 : domain.size()) != 0) {
			result = false;
			for (String s : domain) {
				if (s.equals(url)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	private static String sanitize(String pageTitle){
		try {
			Map<String, String> characterMap = new HashMap<String, String>();
			characterMap.put("Ä", "A");
			characterMap.put("ä", "a");
			characterMap.put("ß", "ss");
			characterMap.put("ç", "c");
			characterMap.put("Ç", "C");
			characterMap.put("ğ", "g");
			characterMap.put("Ğ", "G");
			characterMap.put("ş", "s");
			characterMap.put("Ş", "S");
			characterMap.put("ü", "u");
			characterMap.put("Ü", "U");
			characterMap.put("ı", "i");
			characterMap.put("İ", "I");
			characterMap.put("ö", "o");
			characterMap.put("Ö", "O");

			for (Map.Entry<String, String> entry : characterMap.entrySet()) {
				pageTitle = pageTitle.replaceAll(entry.getKey(), entry.getValue());
			}
		}catch (Exception e){
			e.getMessage();
		}
		return pageTitle;
	}

	private static String createHTMLContent(JSONObject jsonObject){
		tryCatch("", "zbid", "", jsonObject);
		String htmlcode = tryCatch("", "cap", "", jsonObject);
		String libs = tryCatch("", "lf", "", jsonObject);
		String css = tryCatch("", "ccss", "", jsonObject);
		String evfarmBeforeRenderStart = tryCatch("", "ev", "", jsonObject);
		String evfarmBeforeRenderUpdate = tryCatch("", "ev2", "", jsonObject);
		String evfarmBeforeRenderComplete = tryCatch("", "ev3", "", jsonObject);
		String cbf = tryCatch("", "cbf", "", jsonObject);

		StringBuilder lib_List = new StringBuilder();
		String html_List = "<meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1\"/><script src=\"https://ajax.googleapis.com/ajax/libs/jquery/1.12.4/jquery.min.js\"></script>";

		// Library entries are "|"-separated and all go into the head
		for (String lib : libs.split("\\|")){
			if (lib.contains("css")){
				lib_List.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"https:").append(lib).append("\"").append(" />");
			}else if (lib.contains("js")){
				lib_List.append("<script type=\"text/javascript\" src=\"https:").append(lib).append("\"></script>");
			}
		}
		html_List +=lib_List + "<style>" + css + "</style>";
		String link = "<!DOCTYPE html><html lang=\"en\">"+"<head>" + html_List + "</head><body>" + htmlcode;

		if (evfarmBeforeRenderStart.startsWith("function")){
			evfarmBeforeRenderStart = "eval(" + evfarmBeforeRenderStart + ");";
		}else if (!evfarmBeforeRenderStart.equals("")){
			evfarmBeforeRenderStart = "eval(function(){" + evfarmBeforeRenderStart + "}());";
		}
		if (evfarmBeforeRenderUpdate.startsWith("function")){
			evfarmBeforeRenderStart += "eval(" + evfarmBeforeRenderUpdate + ");";
		}else if (!evfarmBeforeRenderUpdate.equals("")){
			evfarmBeforeRenderStart += "eval(function(){" + evfarmBeforeRenderUpdate + "}());";
		}
		if (evfarmBeforeRenderComplete.startsWith("function")){
			evfarmBeforeRenderStart += "eval(" + evfarmBeforeRenderComplete + ");";
		}else if (!evfarmBeforeRenderComplete.equals("")){
			evfarmBeforeRenderStart += "eval(function(){" + evfarmBeforeRenderComplete + "}());";
		}
		if (cbf.startsWith("function")){
			evfarmBeforeRenderStart += "(" + cbf+ "(banner_params));";
		}else if (!cbf.equals("")){
			evfarmBeforeRenderStart += "(function(){" + cbf + "}(banner_params));";
		}
		link += "<script>var banner_params=" + jsonObject.toString() + ";var ev_func=function(){" + evfarmBeforeRenderStart + "};ev_func();</script></body>";

		link += "</html>";
		return link.trim();
	}

	// Collects the preferences whose key starts with the prefix, mapped to the first space-separated part of their value
	private static Map<String, String> _gcvp(String p, SharedPreferences SP) {
		Map<String, String> map = new HashMap<>();
		try {
			for (Map.Entry<String, ?> entry : SP.getAll().entrySet()) {
				if (entry.getKey().startsWith(p)) {
					if (entry.getValue().toString().contains(" ")) {
						String[] strings = entry.getValue().toString().split(" ");
						map.put(entry.getKey(), strings[0]);
					}
				}
			}
		}catch (Exception e){
			e.getMessage();
		}
		return map;
	}

	public static void destroyAll(){
		try{
			if (timer != null) {
				timer.cancel();
			}
			if (timer_close != null){
				timer_close.cancel();
			}
			if (shakeSensorManager != null && shakeSensorListener != null){
				shakeSensorManager.unregisterListener(shakeSensorListener);
				shakeSensorListener = null;
			}
			if (orientationListener != null){
				orientationListener.disable();
				orientationListener = null;
			}
		}catch (Exception e){
			e.getMessage();
		}
	}

	private static boolean hasUniqueCookie(String campaign,String zone,String uniqueId,SharedPreferences SP){
		try {
			if (SP.getString("wis_z_" + campaign + "_" + zone, null) != null && !uniqueId.equals("") && Arrays.asList(SP.getString("wis_z_" + campaign + "_" + zone, null).split(" ")[0].split(",")).contains(uniqueId)) {
				return true;
			} else {
				return false;
			}
		}catch (Exception e){
			e.getMessage();
		}
		return false;
	}

	// Stored value has the form "id1,id2,... time"
	private static void addUniqueCookie(String campaign,String zone,Long time,String uniqueId,SharedPreferences SP){
		try {
			SharedPreferences.Editor editor = SP.edit();
			String val = "";
			if (SP.getString("wis_z_" + campaign + "_" + zone, null) != null) {
				val = SP.getString("wis_z_" + campaign + "_" + zone, null);
			}
			if (!val.equals("")) {
				if (val.contains(" ")) {
					String[] splitVal = val.split(" ");
					if (!Arrays.asList(splitVal[0].split(",")).contains(uniqueId)) {
						uniqueId = splitVal[0] + "," + uniqueId;
					} else {
						uniqueId = "";
					}
					if (time == 0L && isNumeric(splitVal[1])) {
						time = Long.parseLong(splitVal[1]);
					}
				} else {
					uniqueId = "";
				}
			}
			if (!uniqueId.equals("")) {
				editor.putString("wis_z_" + campaign + "_" + zone, uniqueId + " " + time);
				editor.commit();
			}
		}catch (Exception e){
			e.getMessage();
		}
	}

	private static void addActionUniqueCookie(String os, String action_id,SharedPreferences SP){
		Map<String, String> lzbid = _gcvp("wis_lzbid", SP);
		Map<String, String> cl = _gcvp("wis_c_", SP);
		Map<String, String> im = _gcvp("wis_i_", SP);
		if (os.equals("1")){
			for (Map.Entry<String, String> k : lzbid.entrySet()) {
				addUniqueCookie(k.getValue(), "1", (long) 0, "AC"+action_id,SP);
			}
		}else {
			for (Map.Entry<String, String> k : cl.entrySet()) {
				String key = k.getKey().replace("wis_c_", "");
				addUniqueCookie(key, k.getValue(), (long) 0, "AC"+action_id,SP);
			}
		}
		for (Map.Entry<String, String> k : im.entrySet()) {
			addUniqueCookie(k.getValue(), "1", (long) 0, "AI"+action_id,SP);
		}
	}

	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T)thrown;
	}

}
