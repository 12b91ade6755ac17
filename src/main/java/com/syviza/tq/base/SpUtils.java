/*
 * Static helpers that store and read int, String and boolean values in one private
 * SharedPreferences file named by SP_NAME. Each put edits one key and commits synchronously,
 * returning whether the write reached storage; each get returns the stored value, or the given
 * default when the key is absent.
 */
package com.syviza.tq.base;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    /**
     * Public and non-final: changing it sends all later calls to another preferences file.
     */
    public static String SP_NAME = "hb100sp";

    // int
    public static boolean putInt(Context ctx,String key ,int value){
        SharedPreferences sp = ctx.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key,value);
        // commit writes on the calling thread before returning.
        return editor.commit();
    }
    // String
    public static boolean putString(Context ctx,String key ,String value){
        SharedPreferences sp = ctx.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        return editor.commit();
    }
    // boolean
    public static boolean putBoolean(Context ctx,String key ,boolean value){
        SharedPreferences sp = ctx.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static int getInt2(Context ctx, String key, int default_value){
        SharedPreferences spref = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Throws ClassCastException if the key was stored with another type, such as a String.
        return spref.getInt(key, default_value);
    }

    public static String getString2(Context ctx, String key, String default_value){
        SharedPreferences spref = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return spref.getString(key, default_value);
    }

    public static boolean getBoolean2(Context ctx, String key, boolean default_value){
        SharedPreferences spref = ctx.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return spref.getBoolean(key, default_value);
    }

}
