/*
 * Static helpers that read device and app state through the shared Context in sContext, which must
 * be assigned before any method runs: storage paths, the installed version, network state, a SIM
 * operator code and the phone model. The last three methods cast sContext to Fish and forward
 * exit, more-games and payment requests to it, so there sContext must be a Fish.
 */
package com.raldanex.org.zimon;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;

import org.json.JSONException;

public class Util {
	public static Context sContext;
		
	public static String getWritablePath(){
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			return Environment.getExternalStorageDirectory() + "/";
		}
		else{
			// Without mounted external storage, falls back to the parent of the app's cache
			// directory, which is the app's own data directory.
			return sContext.getCacheDir().getParent() + "/";
		}
	}
	
	public static String getApkVersion() {
		// Stays "0" when the package is not found.
		String version = "0";
		try {
			version = sContext.getPackageManager().getPackageInfo("com.dorsabex.fishforhf", PackageManager.GET_ACTIVITIES).versionName;
		} 
		catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return version;
	}
	
	public static boolean isNetworkAvailable() {
		boolean isAvailable = false;
		ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo info = cm.getActiveNetworkInfo();
			// A connection that is still being set up also counts as available.
			if (info != null && info.isConnectedOrConnecting()) {
				isAvailable = true;
			}
		}
		
		return isAvailable;
	}
	
	public static int getIMSIType() {
		// 8: no SIM or unknown operator
		int type = 8;
		TelephonyManager telManager = (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telManager.getSubscriberId();
		// Codes 5, 6 and 7 group IMSI prefixes by operator; any other prefix or a null IMSI keeps
		// 8.
		if (imsi != null) {
			if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
				//中国移动的imsi
				type = 5;
			} 
			else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
				//中国联通的imsi
				type = 6;
			} 
			else if (imsi.startsWith("46003") || imsi.startsWith("46005")) {
				//中国电信的imsi
				type = 7;
			} 
		}
		
		return type;
	}
	
	public static int getConnectedType() {
		// Stays -1 when there is no usable network or the lookup throws; otherwise it is a
		// ConnectivityManager TYPE_* value.
		int type = -1;
		try {
			ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null && info.isAvailable()) {
				type = info.getType();
			}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return type;
	}
	
	public static String getPhoneModel() {
		return android.os.Build.MODEL;
	}
	
	public static String getSDPath() { 
		  // Stays empty when external storage is not mounted; otherwise the path always ends with
		  // "/".
		  String sdDir = ""; 
		  if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
		      sdDir = Environment.getExternalStorageDirectory().toString();
		      if (!sdDir.endsWith("/")) { 
		          sdDir += "/"; 
		      } 
		  }
		  
		  return sdDir; 
	} 
	
	public static void requestExit() {
		((Fish) sContext).requestExit();
	}
	
	public static void moreGame() {
		((Fish) sContext).moreGame();
	}
	
	public static void payEntrance(String info){
		// A JSONException from Fish.payEntrance is only logged.
		try {
			((Fish) sContext).payEntrance(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
