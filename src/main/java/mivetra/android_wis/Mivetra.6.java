package mivetra.android_wis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import mivetra.android_wis.request.RequestQueue;
import mivetra.android_wis.request.toolbox.Volley;

public class Mivetra {

    protected static String _cstto = "1440";
    private static Dialog dialog;
    protected static SharedPreferences.Editor editor;
    private static View imageLayoutView;
    protected static String s = "";
    protected static SharedPreferences wis_cookie;
    protected static Integer second = 60;
    protected static Long current_time = new Date().getTime() / 1000L;
    protected static Activity activity = null;
    protected static String _runc = "";
    static int closecounter = 0;
    protected static RequestQueue queue = null;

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
                    listOfSubview(child, s, viewController);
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
                editor.putString("wis_lzbid" + appid, zoneid);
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
                    editor.putString("wis_lzbid" + appid, clickid + " " + _cstto);
                    editor.putString("wis_c_" + zbid, zbid + ":" + clickid + " " + _cstto);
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
        void onSuccess(Uri uri);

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
            if (type.contains("wiso._cstto")) {
                int cookie_timeout_time = 0;
                int value_time = 0;
                int new_value = 0;

                String new_value_str = type.substring(0, type.indexOf("+"));
                new_value = Integer.parseInt(new_value_str);
                cookie_timeout_time = Integer.parseInt(_cstto);
                value_time = cookie_timeout_time + new_value;
                newvalue_str = String.valueOf(value_time);
            }
            editor.putString(dup + key, value + " " + current_time);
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
            if (type.contains("wiso._cstto")) {
                int cookie_timeout_time = 0;
                int value_time = 0;
                int new_value = 0;

                String new_value_str = type.substring(0, type.indexOf("+"));
                new_value = Integer.parseInt(new_value_str);
                cookie_timeout_time = Integer.parseInt(_cstto);
                value_time = cookie_timeout_time + new_value;
                newvalue_str = String.valueOf(value_time);
            }
            editor.putString(dup + key, value + " " + current_time);
            editor.commit();


        } catch (Exception e) {
            e.getMessage();
        }
    }


}
