package mivetra.android_wis;

import android.content.Context;

import java.util.List;

public class  WisInbox {
    protected static int maks_hist_size = 20;
    protected static int default_timeout = 7*24*60;
    public static boolean setMessage(Context context, WisInboxMesssage message){

        return false;
    }
    public static boolean setMessage(Context context, WisInboxMesssage message, setMessageCallback setMessageCallback){
        setMessageCallback.onSuccess(message);
        return  false;
    }

    public interface setMessageCallback {
        void onSuccess(WisInboxMesssage inboxMesssage);
    }
    public static boolean setRead(Context context, int id){

        return false;
    }

    public static boolean setReadAll(Context context){

        return false;
    }

    public static WisInboxMesssage getMessages(Context context, List<WisInboxMesssage> keys){

        return null;
    }

    public static int getCount(Context context){

        return 0;
    }

    public static void deleteMessages(Context context, int id){

    }

    public static void deleteAllMessages(Context context){

    }

}
