/*
 * Collects device, app, network and display details from Android system services and merges them
 * into one JSON summary string. Each constructor stores the given context and caches its telephony
 * service, which the instance getters then query. The static getters read build constants only.
 * getSummary calls every getter in turn and returns the combined result.
 */
package com.fenvoza.android.utilty;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.data.QueryBuilder;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.healthcommunication.app.AppContext;

import org.json.JSONObject;

public class DeviceInfo {
	private Context context;
	private TelephonyManager telephonyManager;
	private static Mapx<String,String> mapx = new Mapx<String, String>();
	public DeviceInfo(Activity activity) {
		this.context = activity;
		telephonyManager = (TelephonyManager) this.context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}
	public DeviceInfo(Context appContext) {
		this.context = appContext;
		telephonyManager = (TelephonyManager) this.context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}
	public static String getModel(){
		return android.os.Build.MODEL;
	}
	public static String getVersion(){
		return android.os.Build.VERSION.RELEASE;
	}
	/**
	 * Tries three sources in order: the device id, then the subscriber id, then a string read from
	 * the local database through QueryBuilder. The first non-empty value wins, and the query
	 * result is returned as is.
	 */
	public String getIMEI() {
		String imei = telephonyManager.getDeviceId();
		if(StringUtil.isEmpty(imei)){
			imei = telephonyManager.getSubscriberId();
		}
		if(StringUtil.isEmpty(imei)){
			imei =new QueryBuilder("select password from zemember where username=? and prop1=?","Android","System").executeString();
			
		}
		return imei;
	}
	/**
	 * Looks up the version name of a fixed package name rather than the context's own package. If
	 * that package is not found, the exception is logged and the empty string is returned.
	 */
	public String getApkVersion(){
		String versionName ="";
		try {
			PackageInfo info = context.getPackageManager()
					.getPackageInfo("com.example.healthcommunication", 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	} 
	public String getNativePhoneNumber()  {  
		return telephonyManager.getLine1Number();  
    }   

	/**
	 * Matches the start of the subscriber id against four fixed prefixes, two of which share one
	 * label. Any other prefix keeps N/A, and a null id throws inside the try and also yields N/A.
	 */
	public String getProvidersName() {
		String ProvidersName ="N/A";
		try{
		String IMSI =telephonyManager.getSubscriberId();
		if(IMSI.startsWith("46000") || IMSI.startsWith("46002")){
			ProvidersName = "中国移动";
		}else if(IMSI.startsWith("46001")){
			ProvidersName = "中国联通";
		}else if(IMSI.startsWith("46003")){
			ProvidersName = "中国电信";
		}
		}catch(Exception e){
			e.printStackTrace();
		}
		return ProvidersName;
	}
	
	/**
	 * Returns wifi for a Wi-Fi connection, otherwise the active network's extra info. When there
	 * is no active network it returns N/A.
	 */
	public String getNetworkType(){
		String NetworkType ="N/A";
		   		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		   		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();  
		    	if(activeNetInfo!=null){
		    		if(activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI)    
		    			NetworkType = "wifi";
		    		else
		    			NetworkType = activeNetInfo.getExtraInfo();
		    	}
		   		return NetworkType;
   }
	
	/**
	 * Width and height in pixels joined by an asterisk, so a 1080 by 1920 display gives 1080*1920.
	 */
	public String getResolution(){
		DisplayMetrics dm=context.getResources().getDisplayMetrics();   
		int w=dm.widthPixels;//获取分辨率宽  
		int h=dm.heightPixels;//获取分辨率高 
		return w+"*"+h;
	}

	/**
	 * An exception while filling the object is logged, and the keys put so far are still returned.
	 * A getter that returns null, such as a missing phone number, makes put remove that key rather
	 * than store it.
	 */
	public String getSummary() {
		JSONObject jo =new JSONObject();
		try {
			jo.put("TerminalType", "android");
			jo.put("TerminalModel", getModel());
			jo.put("SysVersion", getVersion());
			jo.put("AppVersion", getApkVersion());
			jo.put("NetworkType", getNetworkType());
			jo.put("Provider", getProvidersName());
			jo.put("TelNumber", getNativePhoneNumber());
			jo.put("Resolution", getResolution());
			jo.put("IP", AppContext.ipAddress);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jo.toString();
	}

}
