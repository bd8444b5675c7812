package mivetra.android_wis;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import org.json.JSONArray;

import mivetra.android_wis.request.DefaultRetryPolicy;
import mivetra.android_wis.request.RequestQueue;
import mivetra.android_wis.request.Response;
import mivetra.android_wis.request.VolleyError;
import mivetra.android_wis.request.toolbox.Volley;

public class Mivetra {

    protected static String _cburl = "//tracker.example/";
    protected static String _cstto = "1440";
    protected static String _csttoi = "60";
    protected static SharedPreferences.Editor editor;
    protected static String eventname = "";
    protected static pageDownUp pageDownUpListener;
    protected static pageEnd pageEndListener;
    protected static pageHalfwayDown pageHalfwayDownListener;
    protected static pageStart pageStartListener;
    protected static String s = "";
    protected static scrollStart scrollStartListener;
    protected static shake shakeListener;
    protected static String sscookie = "0";
    protected static SharedPreferences wis_cookie;
    public static boolean wis_success;
    protected static Integer second = 60;
    protected static String s_top = "10";
    protected static String s_btm = "0";
    protected static String s_end = "10";
    protected static String shkthr = "3";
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
    static int closecounter = 0;
    protected static int request_timeout = 0;
    protected static RequestQueue queue = null;
    protected static String allowedOrientation = "0";

    public Mivetra execute(final Context context, final Map parameterMap) {

        try {
            eventflg = false;
            Mivetra.wis_success = false;
            closecounter = 0;

            if (context == null) return this;

            final Map parametermap = parameterMap == null ? new HashMap() : parameterMap;
            current_time = new Date().getTime() / 1000;

            // getting the activity
            if (context instanceof Activity) activity = (Activity) context;
            else return this;

            // preparing the request queue
            if (Mivetra.queue == null) {
                Mivetra.queue = Volley.newRequestQueue(context);
            }

            Mivetra.parametermap = parametermap;

            // persisting stuff for the webview
            Mivetra.wis_cookie = context.getSharedPreferences("wis_defaults", Context.MODE_PRIVATE);
            Mivetra.editor = Mivetra.wis_cookie.edit();

            if (!isNumeric(Mivetra.s) && Mivetra.s.contains("-")) {
                int dashpos = Mivetra.s.indexOf("-");
                Mivetra.s = Mivetra.s.substring(dashpos + 1);
            }

            Mivetra.editor.putString("_s", Mivetra.s);
            Mivetra.editor.putString("_cburl", _cburl);
            Mivetra.editor.commit();

            if (activity != null) activity.getClass().getName();


            if (!_cburl.endsWith("/")) _cburl += "/";

            // enabling orientation
            if (parametermap.get("_enable_orientation") != null) {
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

            if (parametermap.get("_default_cdn_domain") != null) {
                Mivetra.editor.putString("_default_cdn_domain", parametermap.get("_default_cdn_domain").toString());
                Mivetra.editor.commit();
            } else {
                Mivetra.editor.putString("_default_cdn_domain", "//cdn.tracker.example");
                Mivetra.editor.commit();
            }

            if (parametermap.get("cuid") != null) {
                Mivetra.editor.putString("_cuid", parametermap.get("cuid").toString());
                Mivetra.editor.putString("cuid2", parametermap.get("cuid").toString());
                Mivetra.editor.commit();
            } else {
                Mivetra.editor.putString("_cuid", "");
                Mivetra.editor.commit();
            }

            /* Persisting end */
            // getting request object
            String ls = parametermap.get("ls") != null ? parametermap.get("ls").toString() : "|";
            if (parametermap.get("ps") != null) parametermap.get("ps").toString();

            String _s = parametermap.get("p") != null && parametermap.get("p") != "" ? parametermap.get("p").toString() : "";

            String a = parametermap.get("a") != null ? parametermap.get("a").toString() : "a";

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

            parametermap.put("s", Mivetra.s);
            parametermap.put("sscookie", sscookie);

            request_timeout = Integer.parseInt(_req_to);

            if (parametermap.get("_cstto") != null) {
                _cstto = (String) parametermap.get("_cstto");
            }

            if (parametermap.get("_csttoi") != null) {
                _csttoi = (String) parametermap.get("_csttoi");
            }


            long vt = Mivetra.wis_cookie.getString("vt", null) != null && isNumeric(Mivetra.wis_cookie.getString("vt", null)) ? Long.parseLong(Mivetra.wis_cookie.getString("vt", null)) : 0;

            Map<String, ?> allvisitedpages = Mivetra.wis_cookie.getAll();

            long vto = 1800, vc;

            if (isNumeric(_vto))
                vto = (Long.parseLong(_vto) * second);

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
                vc = 0;
                Mivetra.editor.putString("vt", String.valueOf(current_time));
                Mivetra.editor.putString("wis_vstp", String.valueOf(vt));
                Mivetra.editor.commit();
            }

            long fvt = 0;
            long pvc = 0;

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

            if (vc == 1 && pvc == 1) {
                Mivetra.editor.putString("ftu", "1");
                Mivetra.editor.commit();
            } else {
                Mivetra.editor.remove("ftu");
                Mivetra.editor.commit();
            }

            if ((pvc == 1 || (parametermap.get("cuid") != null && !parametermap.get("cuid").equals(Mivetra.wis_cookie.getString("_cuid", null)))) &&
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

                SensorManager sm = (SensorManager) activity.getSystemService(Activity.SENSOR_SERVICE);
                sm.registerListener(mSensorListener, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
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
}
