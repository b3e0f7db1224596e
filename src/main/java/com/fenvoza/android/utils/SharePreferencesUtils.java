/*
 * Keeps user profile values, tags, string sets, a string array and a first-launch flag in the
 * private SharedPreferences file named by NAME. Every method first opens that file into the static
 * sp if it is still null, using the Context of the first caller, and reuses it afterwards. Each
 * write calls commit(), which saves synchronously on the calling thread. String getters return
 * "####" when the key was never stored. saveUser writes the keys that the matching profile getters
 * read, while sex, introduction and tags have their own setters.
 */
package com.fenvoza.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvoza.android.bean.PersonInfo;

import java.util.HashSet;
import java.util.Set;

public class SharePreferencesUtils {
	/**
	 * Name of the preferences file; since sp is opened once, changing this after the first call
	 * has no effect while sp stays set.
	 */
	public static String NAME = "config";
	/**
	 * Joins array items in saveArr and splits them in getArr; split treats it as a regular
	 * expression, and "##" has no special characters.
	 */
	public static String regularEx = "##";
	/**
	 * Shared handle for every method; null until the first call, then reused unless reassigned.
	 */
	public static SharedPreferences sp;

	
	 
	/**
	 * Replaces the whole set stored under key; getSet returns an empty HashSet for an absent key.
	 */
	public static void saveSet(Context context,String key,Set<String> set){
		if(sp == null){
			sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
		sp.edit().putStringSet(key, set).commit();
	}

	

	/**
	 * 存储用户信息
	 */
	public static void saveUser(Context context ,PersonInfo person) {
		if(sp == null){
			sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
		// Nine separate edits, each committed on its own, so a stop midway leaves only the earlier
		// keys written; values come straight from the PersonInfo getters.
		sp.edit().putString("userName", person.getUserName())
		         .commit();
		sp.edit().putString("articleDraftcount", person.getArticleDraftcount()).commit();
		sp.edit().putString("articleCount", person.getArticleCount()).commit();
		sp.edit().putString("email", person.getEmail()).commit();
		sp.edit().putString("uid", person.getUid()).commit();
		sp.edit().putString("mobile", person.getMobile()).commit();
		sp.edit().putString("realName", person.getRealName()).commit();
		sp.edit().putString("IsExpert", person.getIsExpert()).commit();
		sp.edit().putString("FavoritesCount", person.getFavoritesCount()).commit();
	    
	}

	/**
	 * 存储用户的标签
	 * 
	 * @param context
	 * @param tags
	 */
	public static void saveUsertag(Context context, String  tags) {
		if(sp == null){
			sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
		// Stores all tags as one string under "userTag", the key getUserTags reads.
		sp.edit().putString("userTag", tags)
		     .commit();
	}
	/**
	 * 获取自己的标签
	 * @param context
	 * @return
	 */
	public static String getUserTags(Context context) {
		if (sp == null) {
			sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
		return sp.getString("userTag", "####");
	}

	/**
	 * 获取用户的名字
	 * 
	 * @param context
	 * @return
	 */
	public static String getUserName(Context context) {
		if (sp == null) {
			sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
		return sp.getString("userName", "####");
	}
	
	/**
	 * 获取用户的性别
	 * 
	 * @param context
	 * @return
	 */
	public static String getUserSex(Context context) {
		if (sp == null) {
			sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
		// "userSex" is written only by setUserSex, not by saveUser.
		return sp.getString("userSex", "####");
	}
	
	/**
	 * 用户性别
	 * 
	 * @param context
	 */
	public static void setUserSex(Context context,String userSex) {
		if (sp == null) {
			sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
		sp.edit().putString("userSex", userSex).commit();
	}
	/**
	 * 获取用户的介绍
	 * 
	 * @param context
	 * @return
	 */
	public static String getUserIntroduction(Context context) {
		if (sp == null) {
			sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
		return sp.getString("userIntroduce", "####");
	}

	/**
	 * 用户介绍
	 * 
	 * @param context
	 */
	public static void setUserIntroduction(Context context,String userIntroduction) {
		if (sp == null) {
			sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
		sp.edit().putString("userIntroduce", userIntroduction).commit();
	}
	
	
	/**
	 * 获取用户的草稿
	 * @param context
	 * @return
	 */
	public static String getarticleDraftcount(Context context) {
		if (sp == null) {
			sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
		return sp.getString("articleDraftcount", "####");
	}
	
	
	public static String getArticleCount(Context context) {
		if (sp == null) {
			sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
		return sp.getString("articleCount", "####");
	}
	public static String getEmail(Context context) {
		if (sp == null) {
			sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
		return sp.getString("email", "####");
	}
	
	public static String getUid(Context context) {
		if (sp == null) {
			sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
		return sp.getString("uid", "####");
	}
	
	public static String getMobile(Context context) {
		if (sp == null) {
			sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
		return sp.getString("mobile", "####");
	}
	public static String getIsExpert(Context context) {
		if (sp == null) {
			sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
		return sp.getString("IsExpert", "####");
	}
	public static String getRealName(Context context) {
		if (sp == null) {
			sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
		return sp.getString("realName", "####");
	}

	/**
	 * 设置用户真实名字
	 * @param context
	 */
	public static void setRealName(Context context,String realname) {
		if (sp == null) {
			sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
		sp.edit().putString("realName", realname).commit();
	}

	public static String getFavoritesCount(Context context) {
		if (sp == null) {
			sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
		return sp.getString("FavoritesCount", "####");
	}
	public static Set<String> getSet(Context context,String key){
		if(sp == null){
			sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
		return sp.getStringSet(key, new HashSet<String>());
		
	}
	/**
	 * After removal, the getter for that key returns its default again.
	 */
	public static void remove(Context context,String key){
		if(sp == null){
			sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
		sp.edit().remove(key).commit();
	}

	/**
	 * 得到保存的数组,没有则返回null
	 * @param context
	 * @return
	 */
	public static String[] getArr(Context context){
		if(sp == null){
			sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
		// The empty default lets "never saved" come back as null instead of an array.
		String arrstr = sp.getString("arr", "");
		if(arrstr.isEmpty())
			return null;
		// saveArr leaves a trailing separator and split drops trailing empty strings, so {"a","b"}
		// stored as "a##b##" comes back as {"a","b"}; {"a",""} saved as "a####" comes back as
		// {"a"}, and an item containing "##" comes back as two items.
		return arrstr.split(regularEx);
	}

	/**
	 * 保存数组,各项以分隔符连接
	 * @param context
	 * @param arr
	 */
	public static void saveArr(Context context,String[] arr){
		if(sp == null){
			sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
		String saveStr = "";
		// A null or empty array writes nothing, so an earlier stored array stays and getArr keeps
		// returning it.
		if(arr != null && arr.length >0){
			for (String str : arr) {
				saveStr += str;
				saveStr += regularEx;
			}
			SharedPreferences.Editor et = sp.edit();
			et.putString("arr", saveStr);
			et.commit();
		}


	}
	public static  boolean isFirsttime(Context context){
		if(sp == null){
			sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
		// The flag defaults to "yes", so this returns true until intitFirsttime stores "no"; any
		// stored value other than "yes" gives false.
		String isfirst = sp.getString("isfirst", "yes");
		if(isfirst.equals("yes"))
			return true;
		return false;
	}

	public static void intitFirsttime(Context context){
		if(sp == null){
			sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor et = sp.edit();
		// Once committed, the value stays in the file, so isFirsttime returns false on every later
		// call, including after a restart.
		et.putString("isfirst", "no");
		et.commit();

	}
	
	

	
}
