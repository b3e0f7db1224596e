/*
 * Shows one recommended item as a pager page: a cover picture, the item's type label and a
 * background picked by that type, with a tap opening the type's detail screen. onCreateView
 * unpacks the serialized item from the arguments into fields, inflates the layout and loads the
 * picture, then setListener and initBg both key off the type name. The user name, follow flag and
 * title are kept only to pass on when the expert screen is opened.
 */
package com.fenvoza.healthcomunication.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.healthcommunication.R;
import com.squareup.picasso.Picasso;
import com.fenvoza.android.bean.RecommenListitem;
import com.fenvoza.android.widget.RoundImageView;
import com.fenvoza.healthcommunication.ExpertForOtherActivity;
import com.fenvoza.healthcommunication.ProgramFocuseActivity;
import com.fenvoza.healthcommunication.QuestionDaActivity;
import com.fenvoza.healthcommunication.ReadedtextActivity;

public class BannerFirst  extends Fragment{
	View mViewFirst;
	Context myContext;
	RoundImageView myImageView;
	String picUrl="";
	String id;
	String conTypename;
	String title;
	String userName;
	String hasAttend;
	TextView contenTypeTv;
	ImageView contenTypebg;

	/**
	 * The fragment manager calls this empty constructor when it recreates the page, then restores
	 * the arguments bundle set by the item constructor.
	 */
	public BannerFirst() {
	}

	/**
	 * The item travels in the arguments, so the fragment manager can make the page again after the
	 * activity is recreated. onCreateView copies its values, and every later step reads these copies.
	 */
	public BannerFirst(RecommenListitem mRecommenListitem) {
		Bundle args=new Bundle();
		args.putSerializable("item", mRecommenListitem);
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Needs the arguments set by the item constructor; a page made with the empty constructor
		// alone has none.
		RecommenListitem mRecommenListitem=(RecommenListitem) getArguments().getSerializable("item");
		id=mRecommenListitem.getId();
		conTypename=mRecommenListitem.getContentTypename();
		picUrl=mRecommenListitem.getPic();
		title=mRecommenListitem.getTitle();
		userName=mRecommenListitem.getUserName();
		hasAttend=mRecommenListitem.getHasAttend();
		// With a null parent the inflater returns the layout's root unattached, and the fragment
		// manager adds it to the container.
		mViewFirst=inflater.inflate(R.layout.blockfirstbanner, null);
		myContext=getActivity();
		contenTypeTv=(TextView) mViewFirst.findViewById(R.id.contenType);
		contenTypeTv.setText(conTypename);
		myImageView=(RoundImageView) mViewFirst.findViewById(R.id.RoundImageView);
		contenTypebg=(ImageView) mViewFirst.findViewById(R.id.contenTypebg);
		// Both sizes are in pixels. Picasso scales the picture until it covers this whole box and
		// crops the overflow around the centre, so a source wider in ratio than the box keeps its
		// full height and loses its sides.
		int coverHeight = getResources().getDimensionPixelSize(R.dimen.x444);
		int coverWidth = getResources().getDimensionPixelSize(R.dimen.x800);
		Log.i("ming", "我获取到的地址"+picUrl);
		// Picasso rejects an empty path (an expert without an avatar), which leaves the layout's picture.
		if(picUrl.length()!=0){
			Picasso.with(myContext).load(picUrl).resize(coverWidth,coverHeight).centerCrop().into(myImageView);
		}
		setListener(conTypename,id);
		initBg(conTypename,id);
		return mViewFirst;
		
	}
	private void setListener(final String conTypename,final String id) {
		// The listener reads the values given here, which are the type name and id copied in
		// onCreateView.
		mViewFirst.setOnClickListener(new View.OnClickListener() {
			
			public void  onClick(View arg0) {
				intoDetail(conTypename, id);
			}
		});
		
	}
	/**
	 * Matching is by exact string, and the four names differ, so at most one background is set; an
	 * unknown or differently spelled type keeps the layout's own background.
	 */
	private void initBg(String conTypename,String id) {
		if(conTypename.equals("约专家")){
			Drawable mybg=getActivity().getResources().getDrawable(R.drawable.expertbg);
			contenTypebg.setBackgroundDrawable(mybg);
		}if(conTypename.equals("约栏目")){
			Drawable mybg=getActivity().getResources().getDrawable(R.drawable.column);
			contenTypebg.setBackgroundDrawable(mybg);
		}
		if(conTypename.equals("约问答")){
			Drawable mybg=getActivity().getResources().getDrawable(R.drawable.answerbg);
			contenTypebg.setBackgroundDrawable(mybg);
		}if(conTypename.equals("约文章")){
			Drawable mybg=getActivity().getResources().getDrawable(R.drawable.articlebg);
			contenTypebg.setBackgroundDrawable(mybg);
		}
		
	}
	/**
	 * Each type opens its own activity. The expert screen reads "id", "name", "hasAttend" and
	 * "expertName", as Bannerseven sends them, while the other three read the id under "data".
	 * An unknown type makes the tap do nothing.
	 */
	private void intoDetail(final String conTypename,final String id) {
		if(conTypename.equals("约专家")){
			Intent expertActivity=new Intent(getActivity(),ExpertForOtherActivity.class);
			expertActivity.putExtra("id",id);
			expertActivity.putExtra("name",userName);
			expertActivity.putExtra("hasAttend",hasAttend);
			expertActivity.putExtra("expertName",title);
			startActivity(expertActivity);
		}if(conTypename.equals("约栏目")){
			Intent columnActivity=new Intent(getActivity(),ProgramFocuseActivity.class);
			columnActivity.putExtra("data",id);
			startActivity(columnActivity);
		}
		if(conTypename.equals("约问答")){
			Intent questionActivity=new Intent(getActivity(),QuestionDaActivity.class);
			questionActivity.putExtra("data",id);
			startActivity(questionActivity);
			
		}if(conTypename.equals("约文章")){
			Intent articleActivity=new Intent(getActivity(),ReadedtextActivity.class);
			articleActivity.putExtra("data",id);
			startActivity(articleActivity);
		}
		
	}
	
	

}
