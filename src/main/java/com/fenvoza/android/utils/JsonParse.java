/*
 * Turns server JSON responses into parallel lists of strings held in static fields, one group of
 * lists per response section, and exposes each list through a static getter. A parse method clears
 * its group and refills it in response order, so entry i of every list in a group comes from the
 * same JSON element. Callers read the getters after the parse call that fills them. The getters
 * hand back the shared live lists, so the next parse of that group empties and rewrites what an
 * earlier caller holds. A JSONException is caught and printed, and whatever was added before the
 * failing field stays.
 */
package com.fenvoza.android.utils;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParse {

	/**
	 * Filled by getReCarUrlList from each "Data" element's pic, contenttypename, id and title
	 * fields; index i across these four lists refers to one element.
	 */
	static ArrayList<String> picUrls = new ArrayList<String>();
	static ArrayList<String> contentTypename = new ArrayList<String>();
	static ArrayList<String> ids = new ArrayList<String>();
	static ArrayList<String> firstBlocktitle = new ArrayList<String>();

	/**
	 * Filled by GetLastgeng from the subject and id of each "Data" element, kept at matching
	 * indexes.
	 */
	static ArrayList<String> lastGeng = new ArrayList<String>();
	static ArrayList<String> lastGengids = new ArrayList<String>();

	/**
	 * Article section of ShouyeTuijian: name, title, tagname and pic per article, at matching
	 * indexes.
	 */
	static ArrayList<String> names = new ArrayList<String>();
	static ArrayList<String> titles = new ArrayList<String>();
	static ArrayList<String> tagnames = new ArrayList<String>();
	static ArrayList<String> yuewenpicurls = new ArrayList<String>();

	/**
	 * Column section of ShouyeTuijian: pic, summary and title per column.
	 */
	static ArrayList<String> yuelanmupic = new ArrayList<String>();
	static ArrayList<String> yuelansummary = new ArrayList<String>();
	static ArrayList<String> yuelanmutitle = new ArrayList<String>();

	/**
	 * Faq section of ShouyeTuijian; yuedacount holds each item's "agecount" value.
	 */
	static ArrayList<String> yuedanames = new ArrayList<String>();
	static ArrayList<String> yuedapic = new ArrayList<String>();
	static ArrayList<String> yuedatitle = new ArrayList<String>();
	static ArrayList<String> yuedatagname = new ArrayList<String>();
	static ArrayList<String> yuedacount = new ArrayList<String>();

	/**
	 * Course section of ShouyeTuijian; only index 0 of these lists is exposed, through the
	 * single-value getters further down.
	 */
	static ArrayList<String> yuekepic = new ArrayList<String>();
	static ArrayList<String> yuekeuserName = new ArrayList<String>();
	static ArrayList<String> yuekeTitle = new ArrayList<String>();
	static ArrayList<String> yuekeTagname = new ArrayList<String>();

	/**
	 * Expert section of ShouyeTuijian; yuezhuanfans holds "friendcount", yuezhuanjiacouse holds
	 * "couse" and yuezhuanjianame holds "title".
	 */
	static ArrayList<String> yuezhuanjiaAnswer = new ArrayList<String>();
	static ArrayList<String> yuezhuanjiablog = new ArrayList<String>();
	static ArrayList<String> yuezhuanjiacouse= new ArrayList<String>();
	static ArrayList<String> yuezhuanfans= new ArrayList<String>();
	static ArrayList<String> yuezhuanjiapic= new ArrayList<String>();
	static ArrayList<String> yuezhuanjianame= new ArrayList<String>();

	

	/**
	 * Also part of the Expert section, filled from "proftypes" alongside the lists above.
	 */
	static ArrayList<String> yuezhuanjiaproftypes = new ArrayList<String>();

	/**
	 * Reads each element of the "Data" array into the four lists and returns the shared picUrls
	 * list. The lists are cleared first, so a missing "Data" leaves them empty. If an element
	 * lacks a field, parsing stops there and earlier entries stay. For example, a missing "id" in
	 * the third item leaves picUrls and contentTypename at 3 entries but ids and firstBlocktitle at
	 * 2.
	 */
	public static ArrayList<String> getReCarUrlList(JSONObject mJsonObject) {
		try {

			 picUrls.clear();
			 contentTypename.clear();
			 ids.clear();
			 firstBlocktitle.clear();

			JSONArray mJsonArray = mJsonObject.getJSONArray("Data");
			for (int i = 0; i < mJsonArray.length(); i++) {
				JSONObject item = mJsonArray.getJSONObject(i);
				picUrls.add(item.getString("pic"));

				contentTypename.add(item.getString("contenttypename"));

				ids.add(item.getString("id"));

				firstBlocktitle.add(item.getString("title"));

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return picUrls;
	}

	/**
	 * Returns the same list object that getReCarUrlList clears and refills, not a snapshot.
	 */
	public static ArrayList<String> getContentname() {
		return contentTypename;

	}

	public static ArrayList<String> getFirstblocktitle() {
		return firstBlocktitle;
	}

	public static ArrayList<String> getIds() {
		return ids;
	}

	/**
	 * Clears both lists, fills them from the "Data" array and returns the subject list; the ids
	 * are read afterwards through getlastGengids. If element k lacks only "id", lastGeng ends with
	 * k+1 entries and lastGengids with k, because subject is added first.
	 */
	public static ArrayList<String> GetLastgeng(JSONObject mJsonObject) {
		try {
			 lastGeng.clear();
			 lastGengids.clear();
			JSONArray mJsonArray = mJsonObject.getJSONArray("Data");
			// An empty array skips the loop, so both lists stay empty after the clears above.
			if(mJsonArray.length()>0){
			for(int i = 0;i<mJsonArray.length();i++){
				JSONObject myJsonObject = mJsonArray.getJSONObject(i);
				lastGeng.add(myJsonObject.getString("subject"));
				lastGengids.add(myJsonObject.getString("id"));
				
			}
			

			}
			
		} catch (JSONException e) {

			e.printStackTrace();
		}
		return lastGeng;
		
	}
	public static ArrayList<String> getlastGengids(){
		return lastGengids;
	}

	/**
	 * Fills five list groups from the Article, Column, Course, Faq and Expert arrays inside the
	 * "Data" object and always returns null, so results are read only through the getters.
	 */
	public static ArrayList<String> ShouyeTuijian(JSONObject mJsonObject) {
		try {
			Log.i("ming", "wang");
			// All five arrays are fetched before any list is cleared, so a missing "Data" or a
			// missing array ends the call with every group still holding the previous call's data.
			JSONObject data = mJsonObject.getJSONObject("Data");

			JSONArray article = data.getJSONArray("Article");
			JSONArray column = data.getJSONArray("Column");
			JSONArray course = data.getJSONArray("Course");
			JSONArray expert = data.getJSONArray("Expert");
			JSONArray faq = data.getJSONArray("Faq");
			// Each group is cleared just before its own loop, so an exception in one section
			// leaves that section partly filled and every later section unchanged from the
			// previous call.
			names.clear();
			titles.clear();
			tagnames.clear();
			yuewenpicurls.clear();
			for (int i = 0; i < article.length(); i++) {
				names.add(article.getJSONObject(i).getString("name"));
				titles.add(article.getJSONObject(i).getString("title"));
				tagnames.add(article.getJSONObject(i).getString("tagname"));
				yuewenpicurls.add(article.getJSONObject(i).getString("pic"));
			}

			yuelanmupic.clear();
			yuelansummary.clear();
			yuelanmutitle.clear();
			
			for (int i = 0; i < column.length(); i++) {
				yuelanmupic.add(column.getJSONObject(i).getString("pic"));
				yuelansummary.add(column.getJSONObject(i).getString("summary"));
				yuelanmutitle.add(column.getJSONObject(i).getString("title"));
				// Index 0 exists here because an entry was added just above.
				Log.i("ming", yuelanmutitle.get(0));
			}
			Log.i("ming","zheli");

			yuekepic.clear();
			yuekeTagname.clear();
			yuekeuserName.clear();
			yuekeTitle.clear();
			for (int i = 0; i < course.length(); i++) {
				yuekepic.add(course.getJSONObject(i).getString("pic"));
				yuekeTagname.add(course.getJSONObject(i).getString("tagname"));
				// Reads the key spelled "usernane"; a course item without that key stops the parse
				// at this line.
				yuekeuserName.add(course.getJSONObject(i).getString("usernane"));
				yuekeTitle.add(course.getJSONObject(i).getString("title"));

			}

			yuedanames.clear();
			yuedapic.clear();
			yuedatitle.clear();
			yuedatagname.clear();
			yuedacount.clear();
			for (int i = 0; i < faq.length(); i++) {
				Log.i("ming","这个是首页 这个是我获取的数据"+faq.getJSONObject(i).toString());
				
				yuedanames.add(faq.getJSONObject(i).getString("name"));
				yuedapic.add(faq.getJSONObject(i).getString("pic"));
				yuedatitle.add(faq.getJSONObject(i).getString("title"));
				// yuedacount is added before yuedatagname, so an item missing "tagname" leaves
				// yuedacount one entry longer than yuedatagname.
				yuedacount.add(faq.getJSONObject(i).getString("agecount"));
				Log.i("wang", yuedacount.size()+"约答count这个是我的长度");
				yuedatagname.add(faq.getJSONObject(i).getString("tagname"));

			}
			

			yuezhuanfans.clear();
			yuezhuanjiaAnswer.clear();
			yuezhuanjiablog.clear();
			yuezhuanjiacouse.clear();
			yuezhuanjianame.clear();
			yuezhuanjiaproftypes.clear();
			yuezhuanjiapic.clear();
		
		
			// Seven fields are read per expert in the order below; a missing field at element k
			// leaves lists earlier in this order with k+1 entries and later ones with k.
			for (int i = 0; i < expert.length(); i++) {
				yuezhuanfans.add(expert.getJSONObject(i).getString("friendcount"));
				yuezhuanjiaAnswer.add(expert.getJSONObject(i).getString("answer"));
				yuezhuanjiablog.add(expert.getJSONObject(i).getString("blog"));
				yuezhuanjiacouse.add(expert.getJSONObject(i).getString("couse"));
				yuezhuanjianame.add(expert.getJSONObject(i).getString("title"));
				yuezhuanjiaproftypes.add(expert.getJSONObject(i).getString("proftypes"));
				yuezhuanjiapic.add(expert.getJSONObject(i).getString("pic"));
			}
			
			

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	public static ArrayList<String>GetyuelanmuPic(){
		return yuelanmupic;
		
	}
	public static ArrayList<String>Getyuelanmusummary(){
		return yuelansummary;
		
	}
	public static ArrayList<String>GetyuelanmuTitle(){
		return yuelanmutitle;
	}
	public static ArrayList<String>Getyuedaname(){
		return yuedanames;
		
	}
	public static ArrayList<String>Getyuedayuedatitle(){
		return yuedatitle;
		
	}
	public static ArrayList<String>GetyuedapicUrls(){
		return yuedapic;
		
	}
	public static ArrayList<String>Getyuedatagname(){
		return yuedatagname;
		
	}
	public static ArrayList<String>GetyuedaCount(){
		return yuedacount;
		
	}

	public static ArrayList<String> Getyuewenname() {
		return names;
	}

	public static ArrayList<String> Getyuewentitle() {
		return titles;
	}

	public static ArrayList<String> Getyuewentagname() {
		return tagnames;
	}

	public static ArrayList<String> GetyuewenpicUrls() {
		return yuewenpicurls;
	}

	/**
	 * Returns only the first course's user name; this and the next three getters throw
	 * IndexOutOfBoundsException when the Course array was empty or ShouyeTuijian has not filled
	 * the lists.
	 */
	public static String getyuekename() {
		return yuekeuserName.get(0);
	}

	public static String getyueketagname() {
		return yuekeTagname.get(0);
	}

	public static String getyuekepic() {
		return yuekepic.get(0);
	}

	public static String getyuekeTitle() {
		return yuekeTitle.get(0);
	}
	/**
	 * Expert getters return the live lists, so their sizes match only after an Expert loop that
	 * finished without an exception.
	 */
	public static ArrayList<String> getyuezhuanfans(){
		return yuezhuanfans;
	}
	public static ArrayList<String> getyuezhuanjiaAnswer(){
		return yuezhuanjiaAnswer;
	}
	public static ArrayList<String> getyuezhuanjiablog(){
		return yuezhuanjiablog;
	}
	public static ArrayList<String> getyuezhuanjiacouse(){
		return yuezhuanjiacouse;
	}
	public static ArrayList<String> getyuezhuanjianame(){
		return yuezhuanjianame;
	}
	public static ArrayList<String> getyuezhuanjiaproftypes(){
		return yuezhuanjiaproftypes;
	}
	public static ArrayList<String> getyuezhuanjiapic(){
		return yuezhuanjiapic;
	}
}
