/*
 * Keeps two volume levels in a private SharedPreferences file, opened once when the Application
 * starts and reached through static methods.
 */
package com.ixterix.electrodrum;

import android.app.Application;
import android.content.SharedPreferences;

public class PreferenceManager extends Application {
	static SharedPreferences preferences;
	static SharedPreferences.Editor editor;
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		// The statics are null until this runs, so the static methods must not be called before
		// it.
		preferences = getSharedPreferences("drummixurePreference", MODE_PRIVATE);
		editor = preferences.edit();
	}
	
	public static void setDrumVolume(float volume){
		// commit writes synchronously; its result is discarded.
		editor.putFloat("DRUM_VOLUME", volume).commit();
	}
	
	public static void setMusicVolume(float volume){
		editor.putFloat("MUSIC_VOLUME", volume).commit();
	}
	
	public static float getDrumVolume(){
		// 75.0f applies until a value is saved.
		return preferences.getFloat("DRUM_VOLUME", 75.0f);
	}
	
	public static float getMusicVolume(){
		return preferences.getFloat("MUSIC_VOLUME", 75.0f);
	}
	
	
}
