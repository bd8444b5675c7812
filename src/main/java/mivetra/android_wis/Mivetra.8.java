package mivetra.android_wis;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Pair;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import mivetra.android_wis.request.RequestQueue;
import mivetra.android_wis.request.toolbox.Volley;

public class Mivetra {

    // Company key that enables the test parameters
    protected static String s = "";
    protected static SharedPreferences wis_cookie;
    protected static SharedPreferences.Editor editor;
    protected static Activity activity = null;
    protected static Map<String, String> parametermap = null;
    protected static String _cburl = "//stats.analytics.example/";
    protected static int request_timeout = 0;

    protected static RequestQueue queue = null;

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
}
