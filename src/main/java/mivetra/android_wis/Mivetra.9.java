package mivetra.android_wis;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import org.json.JSONObject;

public class Mivetra {

	static int closecounter = 0;
	private static Dialog dialog;
	private static Timer timer_close = null;
	private static String cat = "";
	private static Timer timer = null;
	private static View webview;
	private static View imageLayoutView;
	protected static Mivetra.custom customListener;
	protected static Mivetra.customAction customActionListener;
	protected static Mivetra.customLabel customLabelListener;
	protected static SharedPreferences wis_cookie;
	protected static SharedPreferences.Editor editor;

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
	protected interface custom {
		void onCustomEvent();
	}
	protected interface customAction{
		void onCustomEventInAction();
	}
	protected interface customLabel{
		void onCustomEventInLabel();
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
				}
			}
		}catch (Exception e) {
			e.getMessage();
		}
	}

	public interface PushClickCallback {
		void onSuccess(Uri url);
		void onError();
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
		}catch (Exception e){
			e.getMessage();
		}
	}

	private static boolean hasUniqueCookie(String campaign,String zone,String uniqueId,SharedPreferences SP){
		try {
			if (SP.getString("wis_z_" + campaign + "_" + zone, null) != null && !uniqueId.equals("") && SP.getString("wis_z_" + campaign + "_" + zone, null).contains(uniqueId)) {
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
					if (!val.contains(uniqueId)) {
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
