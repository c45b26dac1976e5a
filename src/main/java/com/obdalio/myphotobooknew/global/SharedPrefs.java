/*
 * Static helpers store and read string and int values in one private preferences file named by
 * pref. Each call reopens that file and saves writes synchronously with commit.
 */
package com.obdalio.myphotobooknew.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public class SharedPrefs {
	static SharedPreferences sp;
	static String pref = "photobook";
	public static String coverpagePath= "path";
	public static int color= Color.BLACK;
	public static void writepref(Context con, String key, String value)
	{
		sp = con.getSharedPreferences(pref, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public static String readpref(Context con, String key)
	{
		sp = con.getSharedPreferences(pref, Context.MODE_PRIVATE);

		// A key that was never written returns "none" rather than null.
		return sp.getString(key, "none");
	}
	public static void writecolorpref(Context con, String key, int value)
	{
		sp = con.getSharedPreferences(pref, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	public static int readcolorpref(Context con, String key)
	{
		sp = con.getSharedPreferences(pref, Context.MODE_PRIVATE);

		// An unset key reads as Color.BLACK, the same default as the color field.
		return sp.getInt(key, Color.BLACK);
	}
}
