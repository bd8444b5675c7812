package mivetra.android_wis;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import java.util.ArrayList;
import org.json.JSONObject;
import mivetra.android_wis.request.RequestQueue;
import mivetra.android_wis.request.Response;
import mivetra.android_wis.request.VolleyError;
import mivetra.android_wis.request.toolbox.ImageRequest;

public class Mivetra  {

    private static Dialog dialog;
    private static View imageLayoutView;
    private static View webview;
    protected static SharedPreferences.Editor editor;
    protected static Integer second = 60;
    private static String cat = "";
    static int closecounter = 0;
    protected static RequestQueue queue = null;

    protected static void createBanner(final Activity activity, String mode, final JSONObject jsonObject, final Bitmap bitmap) {

        try {

            // ok button font size plus padding, reused for the banner button height
            Integer sf = 0;

            final String bc = tryCatch("","bc","", jsonObject);
            cat = bc;

            final String ccc = tryCatch("0", "ccc", "0", jsonObject);
            final String url = tryCatch("","c10","", jsonObject);
            String bgc = tryCatch("#6666FF","bgc","#6666FF", jsonObject);
            String cap = tryCatch("Caption Text","cap","", jsonObject);
            String sub = tryCatch("Sub Text","sub","", jsonObject);
            String btx = tryCatch("Button Text","btx","", jsonObject);
            String xtx = tryCatch("Cancel Button Text","xtx","", jsonObject);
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
            String bfc = tryCatch("#FFFFFF","bfc","#000000", jsonObject);
            String xfc = tryCatch("#b3a5a5","xfc","#b3a5a5", jsonObject);

            String sfs = tryCatch("50px","sfs","21px", jsonObject);
            String cfs = tryCatch("100px","cfs","35px", jsonObject);
            String bfs = tryCatch("40px","bfs","16px", jsonObject);
            String xfs = tryCatch("40px","xfs","16px", jsonObject);

            if(bc.equals("nt") || bc.equals("nts")) {
                sfs = tryCatch(sfs,"sfs","12px", jsonObject);
                cfs = tryCatch(cfs,"cfs","15px", jsonObject);
                bfs = tryCatch(bfs,"bfs","12px", jsonObject);
                xfs = tryCatch(xfs,"xfs","12px", jsonObject);
            }

            String cBtn = tryCatch("1","cBtn","1", jsonObject);
            String coc = tryCatch("1","coc","1", jsonObject);

            String xbgc = tryCatch("#FFFFFF","xbgc","#FFFFFF", jsonObject);
            String bbgc = tryCatch("#00C42E","bbgc","#FFFFFF", jsonObject);

            String rtn = tryCatch("1","rtn","1", jsonObject);

            String mrgLeft = tryCatch("10", "mrgLeft", "10px", jsonObject);
            String mrgRight = tryCatch(mrgLeft, "mrgRight", "10px", jsonObject);
            String mrgTop = tryCatch(mrgLeft, "mrgTop", "10px", jsonObject);
            String mrgBottom = tryCatch(mrgLeft, "mrgBottom", "10px", jsonObject);

            String cBtnImg = tryCatch("","cBtnImg","", jsonObject);
            String cBtnTop = tryCatch("","cBtnTop","0", jsonObject);
            String cBtnRight = tryCatch("","cBtnRight","0", jsonObject);
            String cBtnBottom = tryCatch("","cBtnBottom","0", jsonObject);
            String cBtnLeft = tryCatch("","cBtnLeft","0", jsonObject);
            String cBtnW = tryCatch("30px","cBtnW","0px", jsonObject);
            String cBtnH = tryCatch("30px","cBtnH","0px", jsonObject);
            String cBtnClr = tryCatch("#ffffff","cBtnClr","#ffffff", jsonObject);

            String tpl = tryCatch("", "c8", "std", jsonObject);
            tpl = tryCatch("", "tpl", tpl, jsonObject);

            String slc = tryCatch("", "slc", "", jsonObject);

            Resources resources=activity.getResources();
            int resourceId = resources.getIdentifier(tpl, "layout", activity.getPackageName());

            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity)activity).getWindowManager().getDefaultDisplay().getMetrics(metrics);

            final float ratio = findRatio(width, height, bitmap);
            //-------------------------------------Button font size
            bfs = substring(bfs, "p");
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
            if(width.contains("p")){
                calW = substring(width, "p");
                if(isNumeric(calW)){
                    calW = String.valueOf(density(Integer.parseInt(calW), activity));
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
            final int mrgL = isNumeric(mlp) ? Integer.parseInt(mlp): 10;
            final int mrgB = isNumeric(mbp) ? Integer.parseInt(mbp): 10;
            final int mrgR = isNumeric(mrp) ? Integer.parseInt(mrp): 10;
            final int mrgT = isNumeric(mtp) ? Integer.parseInt(mtp): 10;

            String cBtnBP = substring(cBtnBottom,"p"); //close btn bottom num.
            String cBtnLP = substring(cBtnLeft,"p"); //close btn left num.
            String cBtnRP = substring(cBtnRight,"p"); //close btn right num.
            String cBtnTP = substring(cBtnTop,"p"); //close btn top num.
            String cBtnWP = substring(cBtnW,"p"); //close btn width num.
            String cBtnHP = substring(cBtnH,"p"); //close btn height num.
            cBtnImg = cBtnImg.startsWith("//") ? "https:" + cBtnImg: cBtnImg;

            Bitmap cimg = null;
            try {
                cimg = getImageFromURL(cBtnImg);
            }catch (Exception e){
                e.getMessage();
            }

            int statusBarHeight = 0;
            int resourceIdH = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceIdH > 0)
                statusBarHeight = activity.getResources().getDimensionPixelSize(resourceIdH);

            /*Deductions for small devices */

            Integer maxHeight = h - statusBarHeight - density(mrgT, activity) - density(mrgB, activity);
            Integer maxWidth = w - density(mrgL, activity) - density(mrgR, activity);

            Pair<String, String> pair = finalMetrics(maxWidth,
                    maxHeight,
                    (isNumeric(calW) ? Integer.parseInt(calW): 0),
                    (isNumeric(calH) ? Integer.parseInt(calH): 0),
                    ratio);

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
            if(!tpl.equals("std") && resourceId != 0){

                LayoutInflater inflater = activity.getLayoutInflater();

                if(resourceId != 0)
                    layout = inflater.inflate(resourceId, null);

                ArrayList<String> temp = new ArrayList<String>();

                if(layout != null) {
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

                LayoutInflater inflater = activity.getLayoutInflater();
                layout = inflater.inflate(R.layout.popwindow, null);

                img = (ImageView) layout.findViewById(R.id.imageView2);
                sbtx = (TextView) layout.findViewById(R.id.subTxt);
                cptx = (TextView) layout.findViewById(R.id.capTxt);
                okbtn = (Button) layout.findViewById(R.id.okBtn);
                xbtn = (Button) layout.findViewById(R.id.xBtn);
                cbtn = (Button) layout.findViewById(R.id.closeBtn);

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


                if(!cBtnTP.equals("0") && isNumeric(cBtnTP)){
                    cBtnTv = density(Integer.parseInt(cBtnTP), activity);
                    cBtnTopOffset = cBtnTv;
                    if(cBtnTv < 0){
                        cBtnHeightOffset = cBtnTv;

                        cBtnTv = 0;
                    }


                } else if(!cBtnBP.equals("0") && isNumeric(cBtnBP)){
                    cBtnBv = density(Integer.parseInt(cBtnBP), activity);
                    cBtnTv = Integer.parseInt(calH) - cBtnBv - cHPar;
                    if(cBtnBv < 0){
                        cBtnHeightOffset = cBtnBv;
                    }
                }

                if(!cBtnRP.equals("0") && isNumeric(cBtnRP)){

                    cBtnRv = density(Integer.parseInt(cBtnRP), activity);
                    cBtnLv = (cBtnRv < 0 ? Integer.parseInt(calW): Integer.parseInt(calW)) - cBtnRv - cWPar;
                    cBtnWidthOffset = cBtnRv;
                }else if(!cBtnLP.equals("0") && isNumeric(cBtnLP)){

                    cBtnLv = density(Integer.parseInt(cBtnLP), activity);

                    cBtnLv = cBtnLv < 0 ? 0: cBtnLv;
                }
                else{
                    cBtnLv = Integer.parseInt(calW) - cWPar;
                }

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
                    Drawable ico = DrawableCompat.wrap(VectorDrawableCompat.create(activity.getResources(), R.drawable.ic_close, null));
                    DrawableCompat.setTint(ico, Color.parseColor(cBtnClr));
                    DrawableCompat.setTintMode(ico, PorterDuff.Mode.SRC_IN);
                    cbtn.setBackground(ico);
                    cbtn.setText("");
                }catch(Exception e){
                    e.getMessage();
                }
                final Button finalCloseBtn = cbtn;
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

                RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(Integer.parseInt(calW), Integer.parseInt(calH));
                if(isNumeric(cBtnTP) && Integer.parseInt(cBtnTP) < 0 ||
                        isNumeric(cBtnRP) && Integer.parseInt(cBtnRP) < 0 ||
                        isNumeric(cBtnLP) && Integer.parseInt(cBtnLP) < 0 ||
                        isNumeric(cBtnBP) && Integer.parseInt(cBtnBP) < 0){

                    if(cBtnWidthOffset < 0 ){
                        calW = String.valueOf(Integer.parseInt(calW) + Math.abs(cBtnWidthOffset));
                        par.leftMargin = Math.abs(cBtnWidthOffset) / 2;
                    }

                    if(cBtnTopOffset < 0 ){
                        calH = String.valueOf(Integer.parseInt(calH) + Math.abs(cBtnTopOffset));
                        par.topMargin = Math.abs(cBtnTopOffset);
                    }

                    if(cBtnHeightOffset < 0){
                        calH = String.valueOf(Integer.parseInt(calH) + Math.abs(cBtnHeightOffset));
                    }


                }

                if(!bc.equals("nt") && !bc.equals("nts") && !bc.equals("ntimg")) {
                    img.setLayoutParams(par);
                }

            }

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

            imageLayoutView = layout;

            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            if(imageLayoutView != null){
                dialog.setContentView(imageLayoutView);
            }

            Window dialog_window = dialog.getWindow();
            dialog_window.setLayout(Integer.parseInt(calW), Integer.parseInt(calH));

            if(isNumeric(coc) && Integer.parseInt(coc) == 1){
                dialog.setCancelable(true);
            }else if(isNumeric(coc) && Integer.parseInt(coc) == 0){
                dialog.setCancelable(false);
            }

            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog1) {
                    closecounter++;
                }
            });

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            final LayoutInflater ln = activity.getLayoutInflater();
            webview = ln.inflate(R.layout.webview, null);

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
                Button close = (Button) webview.findViewById(R.id.web_close);
                WebView mWebView = (WebView) webview.findViewById(R.id.webview);
                final ProgressBar progressBar = (ProgressBar) webview.findViewById(R.id.progressbar);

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

                webClose = close;

            } else if(mode.equals("cs")){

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

                if(!activity.isFinishing() && imageLayoutView != null) {
                    dialog.show();
                }

                webClose = close;




            } else if(mode.equals("bl") || mode.equals("br") || mode.equals("bc") || mode.equals("bs") || mode.equals("tl") || mode.equals("tr") || mode.equals("tc") || mode.equals("ts")){

                Button close = cbtn;

                float density = density(20, activity);
                if(close != null){
                    close.setTextSize(TypedValue.COMPLEX_UNIT_PX, density);
                }

                if(imageLayoutView != null && imageLayoutView.getParent() != null) {
                    ((ViewGroup)imageLayoutView.getParent()).removeView(imageLayoutView);
                }
                int wi = View.MeasureSpec.makeMeasureSpec(density(196, activity), View.MeasureSpec.AT_MOST);
                int hi = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

                if(mode.equals("bs") || mode.equals("ts")){
                    wi = View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST);
                }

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
                activity.addContentView(imageLayoutView, flevelpanel);



            } else if(mode.equals("nsbl") || mode.equals("nsbr") || mode.equals("nsbc") || mode.equals("nsbs") || mode.equals("nstl") || mode.equals("nstr") || mode.equals("nstc") || mode.equals("nsts")){

                Button close = cbtn;

                float density = density(20, activity);
                if(close != null){
                    close.setTextSize(TypedValue.COMPLEX_UNIT_PX, density);
                }

                if(imageLayoutView != null && imageLayoutView.getParent() != null) {
                    ((ViewGroup)imageLayoutView.getParent()).removeView(imageLayoutView);
                }

                imageLayoutView.setBackgroundColor(Color.parseColor(bgc));

                int wi = View.MeasureSpec.makeMeasureSpec(280, View.MeasureSpec.AT_MOST);
                int hi = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

                int imgWidth = 0;

                if(bitmap != null && img != null) {
                    img.setImageBitmap(bitmap);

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

                if (okbtn != null) {
                    okbtn.setVisibility(View.INVISIBLE);
                }

                if (xbtn != null) {
                    xbtn.setVisibility(View.INVISIBLE);
                }

                activity.addContentView(imageLayoutView, flevelpanel);


            } else if(mode.equals("nitl") || mode.equals("nitc") || mode.equals("nits") || mode.equals("nitr") || mode.equals("nibl") || mode.equals("nibc") || mode.equals("nibs") || mode.equals("nibr")){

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

                String realHeight = calH;
                String realWidth = calW;

                if(bitmap != null && img != null){

                    img.setImageBitmap(bitmap);

                    float ratio1 = findRatio("", "", bitmap);

                    Pair<String, String> pp = finalMetrics(maxW, imgHeight, bitmap.getWidth(), bitmap.getHeight(), ratio1);

                    realWidth = String.valueOf(density(Integer.parseInt(pp.first), activity));
                    realHeight = String.valueOf(density(Integer.parseInt(pp.second), activity));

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

                activity.addContentView(webview, flevelpanel);

                webClose = close;

            } else if(mode.equals("aich")){

                String html = createHTMLContent(jsonObject);

                ViewGroup root = (ViewGroup)activity.getWindow().getDecorView();

                ArrayList<String> templli = new ArrayList<String>();
                ViewGroup ch = null;
                templli = listOfSubview(root, "", templli);

                for(int i = 0; i < templli.size(); i++){

                    if(!slc.equals("") && templli.get(i).toString().contains(slc) &&  templli.get(i).toString().contains("FrameLayout") ){

                        ch = returnLayout(root, "", new ArrayList<>(), slc, "FrameLayout");
                        break;
                    }

                }

                if(ch != null){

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

                    if(wi != null && wi.getParent() != null) {
                        ((ViewGroup) wi.getParent()).removeView(wi);
                    }

                    if(wi != null) {
                        ch.addView(wi);

                        wi.setOnTouchListener(new View.OnTouchListener() {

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

                                if(event.getAction() == MotionEvent.ACTION_MOVE)
                                    return true;

                                return false;
                            }
                        });
                    }

                }

            }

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

                        setClickCookie(activity, jsonObject, editor, imageLayoutView);


                        return true;
                    }
                });
            }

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
}
