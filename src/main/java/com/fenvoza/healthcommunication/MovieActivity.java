/*
 * Shows a course's detail screen with an embedded Vitamio video player, its text and images, and a
 * comment area. onCreate reads the user name and course id from the intent, binds the views and
 * starts GetNetDataTask. That task's reply fills the labels and images and, when a video URL is
 * present, hands the URL to PlayAsyncTask, which sets the source, attaches a MediaController,
 * sizes the player and only then creates the gesture detector. Drags go through MyGestureListener
 * to the seek, volume and brightness helpers, and endGesture with mDismissHandler applies the seek
 * and hides the overlays. Tabs switch between the introduction and a comment list from
 * GetNetCommenTask, and a popup posts new comments through AddCommentTask.
 */
package com.fenvoza.healthcommunication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.healthcommunication.R;
import com.squareup.picasso.Picasso;
import com.fenvoza.android.bean.QueDaComListItem;
import com.fenvoza.android.bean.VideoDetail;
import com.fenvoza.android.utils.SharePreferencesUtils;
import com.fenvoza.android.utilty.MoveUtils;
import com.fenvoza.android.utilty.NetworkUtil;
import com.fenvoza.android.widget.CircleTransform;
import com.fenvoza.android.widget.ListViewForScrollView;
import com.fenvoza.framework.collection.Mapx;
import com.fenvoza.framework.utility.StringUtil;
import com.fenvoza.healthcommunication.adapter.QueDacomListAdapter;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click and media-player callbacks itself, so the play button and every VideoView
 * listener registered in initVideoView land on this one instance.
 */
public class MovieActivity extends Activity implements View.OnClickListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener {
	private VideoView mVideoView;

	private AudioManager mAudioManager;
	private View mVolumeBrightnessLayout;
	private ImageView mOperationBg;
	private ImageView mOperationPercent;
	/**
	 * -1 means no baseline has been read for the current gesture; onBrightnessSlide reads the
	 * window value on the first move and endGesture resets it.
	 */
	private float mBrightness = -1f;
	/**
	 * Same -1 baseline rule as mBrightness, for the music stream volume read in onVolumeSlide.
	 */
	private int mVolume = -1;
	/**
	 * Total horizontal drag in pixels since the gesture began; endGesture turns it into a seek at
	 * 500 ms per pixel.
	 */
	private float mFast_forward = 0;
	/**
	 * These two flags keep a gesture in one mode: once seeking starts, vertical slides are
	 * ignored, and the reverse. Only mDismissHandler clears them, 800 ms after release.
	 */
	private boolean isFast_Forword = false;
	private boolean isUp_downScroll = false;

	private View mLoadingView;
	private TextView mTv_NoPlay;
	private RelativeLayout mRl_PlayView;
	private TextView mTv_progress;
	private ImageView mIv_Progress_bg;
	private View mFl_Progress;

	private long mLastPosition;

	/**
	 * Static, so every instance shares it; landscape stores the current player height here and
	 * portrait restores it.
	 */
	private static int ORIENTATION_PORTRAIT_HEIGHT = 400;

	/**
	 * Replaced in PlayAsyncTask.doInBackground by the URL from the course reply before it is ever
	 * read.
	 */
	private String mPath = "http://gslb.miaopai.com/stream/oxX3t3Vm5XPHKUeTS-zbXA__.mp4";
	private MediaController mMediaController;
	/**
	 * Set when buffering paused a playing video, so the BUFFERING_END case knows to restart it.
	 */
	private boolean needResume;
	/**
	 * Layout mode passed to setVideoLayout in landscape; portrait paths pass their own literal
	 * modes.
	 */
	private int mLayout = 2;
	private GetNetDataTask mNetTask;
	VideoDetail videoDetail;
	String videoUrl;
	private TextView subject;
	private TextView znArticle;
	private ImageView expertHead;
	private ImageView playVideo;
	private TextView expertName;
	private TextView tagName;
	private TextView expertIntroduce;
	private TextView subjectTv;
	private ImageView subjectintroIV;
	private ListViewForScrollView commentListview;
	private TextView subjectIntroduceTV;
	private TextView introindictLine;
	private TextView chatindictLine;
	private TextView subjectchatZonetv;
	private LinearLayout mDialog;
	int whiteColor;
	int selectColor;
	int notSelectcolor;
	private RelativeLayout backRl;
	private LinearLayout introduceLL;
	GetNetCommenTask mGetNetCommenTask;
	/**
	 * Rebuilt on every successful comment load and wrapped in a fresh adapter.
	 */
	ArrayList<QueDaComListItem> commentList;
	private TextView sendMessageTv;
	String userId;
	private TextView comNumbertv;
	private TextView collectNumbertv;
	private RelativeLayout commentRl;
	/**
	 * The activity itself, used by the background tasks for toasts, network calls and Picasso.
	 */
	Context thisContext;
	/**
	 * Taken from the intent and reused for the detail request, the comment list, the all-comments
	 * screen and new comments.
	 */
	String courseId;
	private ImageView videoCover;
	private RelativeLayout videoCoverrl;
	AddCommentTask addCommenttask;
	String UserName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called before the layout that holds the Vitamio VideoView is inflated.
		Vitamio.isInitialized(getApplicationContext());
		setContentView(R.layout.coursedetail);
		UserName = getIntent().getStringExtra("UserName"); 
		courseId = getIntent().getStringExtra("CourseID");
		thisContext = this;
		// Views must be bound before startThread, because the task's onPostExecute writes straight
		// into them.
		initVideoView();
		startThread(UserName, courseId);
		setListener();
	}

	private void initVideoView() {
		mVideoView = (VideoView) findViewById(R.id.surface_view);
		mLoadingView = findViewById(R.id.video_loading);
		mTv_NoPlay = (TextView) findViewById(R.id.tv_noPlay);
		mRl_PlayView = (RelativeLayout) findViewById(R.id.rl_playView);
		mVolumeBrightnessLayout = findViewById(R.id.operation_volume_brightness);
		mOperationBg = (ImageView) findViewById(R.id.operation_bg);
		mOperationPercent = (ImageView) findViewById(R.id.operation_percent);

		mTv_progress = (TextView) findViewById(R.id.tv_progress);
		mFl_Progress = (FrameLayout) findViewById(R.id.fl_set_progress);
		mIv_Progress_bg = (ImageView) findViewById(R.id.iv_progress_bg);

		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The stream maximum is both the scale and the upper clamp in onVolumeSlide.
		mMaxVolume = mAudioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		mVideoView.setOnCompletionListener(this);
		mVideoView.setOnInfoListener(this);
		mVideoView.setOnPreparedListener(this);
		mVideoView.setOnErrorListener(this);
		mVideoView.setOnBufferingUpdateListener(this);
		mVideoView.setOnSeekCompleteListener(this);
		subject = (TextView) findViewById(R.id.subject);
		znArticle = (TextView) findViewById(R.id.znArticle);
		expertHead = (ImageView) findViewById(R.id.expertHead);
		playVideo = (ImageView) findViewById(R.id.playButton);
		expertName = (TextView) findViewById(R.id.expertName);
		tagName = (TextView) findViewById(R.id.tagName);
		expertIntroduce = (TextView) findViewById(R.id.expertIntroduce);
		subjectchatZonetv = (TextView) findViewById(R.id.chatZonetv);
		subjectTv = (TextView) findViewById(R.id.subjectIntroduce);
		subjectintroIV = (ImageView) findViewById(R.id.subjectintroIV);
		subjectIntroduceTV = (TextView) findViewById(R.id.subjectIntroduceTV);
		commentListview = (ListViewForScrollView) findViewById(R.id.commentListview);
		selectColor = getResources().getColor(R.color.selectbutton_color);
		whiteColor = getResources().getColor(R.color.white);
		notSelectcolor = getResources().getColor(R.color.notselect_color);
		introindictLine = (TextView) findViewById(R.id.introindictLine);
		// The introduction tab starts selected, so its indicator line gets the select colour.
		introindictLine.setBackgroundColor(selectColor);
		chatindictLine = (TextView) findViewById(R.id.chatindictLine);
		backRl = (RelativeLayout) findViewById(R.id.backRl);
		introduceLL = (LinearLayout) findViewById(R.id.introduceLL);
		mDialog = (LinearLayout) findViewById(R.id.dialog);
		// Stored user id, sent as MemberID when a comment is posted.
		userId = SharePreferencesUtils.getUid(getApplicationContext());
		sendMessageTv = (TextView) findViewById(R.id.startSend);
		comNumbertv = (TextView) findViewById(R.id.comNumber);
		collectNumbertv = (TextView) findViewById(R.id.collectNumber);
		commentRl = (RelativeLayout) findViewById(R.id.commentRl);
		videoCover = (ImageView) findViewById(R.id.videoCover);
		videoCoverrl = (RelativeLayout) findViewById(R.id.videoCoverrl);
	}

	private void setListener() {
		backRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sendMessageTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopwindow();
			}
		});

		commentRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the full comment list for this course, with "Course" as the reference
				// type.
				Intent allCommentIntent = new Intent(thisContext, CheckAllCommentActiviy.class);
				allCommentIntent.putExtra("refId", courseId);
				allCommentIntent.putExtra("refType", "Course");
				startActivity(allCommentIntent);
			}
		});
		// Switch to the comment tab
		subjectchatZonetv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				subjectIntroduceTV.setVisibility(View.GONE);
				subjectintroIV.setVisibility(View.GONE);
				// Each switch to the comment tab refetches the list; making the active tab
				// unclickable stops repeat taps from refetching.
				startThreadcomment(courseId);
				commentListview.setVisibility(View.VISIBLE);
				subjectchatZonetv.setClickable(false);
				subjectTv.setClickable(true);
				subjectchatZonetv.setTextColor(selectColor);
				subjectTv.setTextColor(notSelectcolor);
				introindictLine.setBackgroundColor(whiteColor);
				chatindictLine.setBackgroundColor(selectColor);

			}
		});
		// Switch to the introduction tab
		subjectTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mirror of the comment tab: shows the introduction text and image, hides the list
				// and moves the highlight back.
				subjectIntroduceTV.setVisibility(View.VISIBLE);
				subjectintroIV.setVisibility(View.VISIBLE);
				commentListview.setVisibility(View.GONE);
				subjectchatZonetv.setClickable(true);
				subjectTv.setClickable(false);
				subjectTv.setTextColor(selectColor);
				subjectchatZonetv.setTextColor(notSelectcolor);
				introindictLine.setBackgroundColor(selectColor);
				chatindictLine.setBackgroundColor(whiteColor);

			}
		});
		playVideo.setOnClickListener(this);
		videoCoverrl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the cover starts playback; startPlayer also hides the cover.
				startPlayer();

			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Portrait restores the saved height with layout mode 1, and landscape fills the parent
		// with mLayout. Both branches build a new MediaController with the pause listener and
		// attach it to the VideoView.
		int mCurrentOrientation = getResources().getConfiguration().orientation;
		if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
			MoveUtils.full(false, MovieActivity.this);
			mRl_PlayView.setLayoutParams(new LinearLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					ORIENTATION_PORTRAIT_HEIGHT));
			if (mVideoView != null) {
				mVideoView.setVideoLayout(1, 0);

			}
			mMediaController = new MediaController(this, mVideoView);
			mMediaController.setOnPauseListener(mPauseListener);
			mVideoView.setMediaController(mMediaController);
		} else if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {

			MoveUtils.full(true, MovieActivity.this);
			// Remember the portrait height before going full screen
			ORIENTATION_PORTRAIT_HEIGHT = mRl_PlayView.getHeight();
			mRl_PlayView.setLayoutParams(new LinearLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
			if (mVideoView != null) {
				mVideoView.setVideoLayout(mLayout, 0);
			}
			mMediaController = new MediaController(this, mVideoView);
			mMediaController.setOnPauseListener(mPauseListener);
			mVideoView.setMediaController(mMediaController);

		}
		super.onConfigurationChanged(newConfig);
	}

	private MediaController.PlayControl mPlayControl = new MediaController.PlayControl() {

		@Override
		public void downLoad() {

		}

		@Override
		public void collect() {

		}
	};

	/**
	 * Attached to every controller built in this class; both callbacks only write to the log.
	 */
	private MediaController.onPauseListener mPauseListener = new MediaController.onPauseListener() {
		@Override
		public void onPause() {
			Log.d("pause", "pause");
		}

		@Override
		public void onPlay() {
			Log.e("onPlay", "play");
		}

	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector is null until PlayAsyncTask finishes, so touches before a video is loaded
		// go straight to super. Scroll callbacks return false here, so the finger lift after a
		// drag still reaches endGesture.
		if (mGestureDetector != null && mGestureDetector.onTouchEvent(event))
			return true;
		if (event.getAction() == MotionEvent.ACTION_UP)
			endGesture();
		return super.onTouchEvent(event);
	}

	/**
	 * Ends a gesture: applies a pending seek and hides the overlays shortly after.
	 */
	private void endGesture() {
		// Clearing the baselines makes the next gesture read fresh volume and brightness values.
		mVolume = -1;
		mBrightness = -1f;
		if (isFast_Forword) {
			// The seek happens only once, on release; during the drag fast_ForWord only previews
			// the target time.
			onSeekProgress(mFast_forward);
		}

		mDismissHandler.removeMessages(0);
		// Dropping any pending hide restarts the 800 ms delay. A new drag started inside that
		// window still has the old mode flags set.
		mDismissHandler.sendEmptyMessageDelayed(0, 800);
	}

	private void startThread(String userName, String courseId) {
		// An unfinished earlier request is cancelled so two replies cannot race into the same
		// views.
		if (mNetTask != null
				&& mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
		mNetTask = new GetNetDataTask();
		mNetTask.execute(userName, courseId);
	}

	/**
	 * Created only at the end of PlayAsyncTask.onPostExecute.
	 */
	private GestureDetector mGestureDetector;

	/**
	 * Horizontal scroll seeks, vertical scroll on the right half changes the
	 * volume and on the left half the brightness.
	 */
	private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// Claiming double taps keeps them from counting as anything else.
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// The controller is never null here, because the detector is created after it.
			mMediaController.hide();

			// Positions are measured from the gesture's first touch, so each call sees the total
			// drag, not the step since the last event.
			float mOldX = e1.getX(), mOldY = e1.getY();
			int y = (int) e2.getRawY();
			int x = (int) e2.getRawX();
			Display disp = getWindowManager().getDefaultDisplay();
			int windowWidth = disp.getWidth();
			int windowHeight = disp.getHeight();

			// Horizontal moves beyond 20 px win unless a vertical slide already started. For
			// example, a start x of 100 and a current x of 160 give 60, previewing a seek 30000 ms
			// ahead. Otherwise the start x against half the window width picks volume on the right
			// or brightness on the left, after more than 3 px of vertical travel.
			if (Math.abs(x - mOldX) > 20 && !isUp_downScroll) {
				isFast_Forword = true;
				mFast_forward = x - mOldX;
				fast_ForWord(mFast_forward);
			} else if (mOldX > windowWidth * 1.0 / 2
					&& Math.abs(mOldY - y) > 3 && !isFast_Forword) {
				// Upward drags give a positive fraction; dragging up 480 px on a 1920 px window
				// passes 0.25.
				onVolumeSlide((mOldY - y) / windowHeight);
			} else if (mOldX < windowWidth / 2.0 && Math.abs(mOldY - y) > 3
					&& !isFast_Forword) {
				onBrightnessSlide((mOldY - y) / windowHeight);
			}

			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}

	/**
	 * Seeks by the scrolled distance, 500 ms per pixel.
	 *
	 * @param pst scrolled distance
	 */
	private void onSeekProgress(float pst) {

		// The cast binds to pst before the multiply, so fractions are dropped first: 60.7 px
		// becomes 60 and then 30000 ms.
		Log.e("position ==",
				"" + (mVideoView.getCurrentPosition() + (long) pst * 500) + "/"
						+ mVideoView.getDuration());
		mVideoView.seekTo(mVideoView.getCurrentPosition() + (long) pst * 500);

	}

	/**
	 * Only updates the preview label and the direction icon; the real seek waits for endGesture.
	 */
	private void fast_ForWord(float pst) {
		long duration = mVideoView.getDuration();
		long currentProgress = 0;
		// The preview clamps at zero: a position of 10000 ms with pst of -40 gives -10000, which
		// is shown as 0.
		if (mVideoView.getCurrentPosition() + (long) pst * 500 < 0)
			currentProgress = 0;
		else {
			currentProgress = mVideoView.getCurrentPosition() + (long) pst
					* 500;
		}

		mTv_progress.setText(MoveUtils.generateTime(currentProgress) + "/"
				+ MoveUtils.generateTime(duration));
		// A positive distance means a rightward drag and shows the forward icon; zero or negative
		// shows the back icon.
		if (pst > 0)
			mIv_Progress_bg.setImageResource(R.drawable.btn_fast_forword);
		else {
			mIv_Progress_bg.setImageResource(R.drawable.btn_back_forword);
		}
		mFl_Progress.setVisibility(View.VISIBLE);
	}

	/**
	 * Changes the volume by sliding.
	 *
	 * @param percent
	 */
	private void onVolumeSlide(float percent) {
		isUp_downScroll = true;
		// The first slide event of a gesture reads the baseline volume and shows the overlay.
		// Later events add the whole drag fraction to that same baseline.
		if (mVolume == -1) {
			mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (mVolume < 0) {
				mVolume = 0;
			}
			mOperationBg.setImageResource(R.drawable.video_volumn_bg);

			mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
		}

		// With a maximum of 15, a baseline of 5 and percent 0.25: (int) 3.75 = 3, giving 8, which
		// is then clamped to 0..max.
		int index = (int) (percent * mMaxVolume) + mVolume;
		if (index > mMaxVolume) {
			index = mMaxVolume;
		} else if (index < 0) {
			index = 0;
		}
		// Flags of 0 change the volume without showing the system volume UI.
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
		ViewGroup.LayoutParams lp = mOperationPercent.getLayoutParams();
		// The bar width is proportional to the volume through integer division: a full width of
		// 200 at 8 of 15 gives 1600 / 15 = 106.
		lp.width = findViewById(R.id.operation_full).getLayoutParams().width
				* index / mMaxVolume;
		mOperationPercent.setLayoutParams(lp);
	}

	/**
	 * Changes the brightness by sliding.
	 *
	 * @param percent
	 */
	private void onBrightnessSlide(float percent) {
		isUp_downScroll = true;

		if (mBrightness < 0) {
			// A negative window brightness means the window follows the system setting, so the
			// baseline starts at 0.5 instead.
			mBrightness = getWindow().getAttributes().screenBrightness;
			if (mBrightness <= 0.00f) {
				mBrightness = 0.50f;
			}
			if (mBrightness < 0.01f) {
				mBrightness = 0.01f;
			}
			mOperationBg.setImageResource(R.drawable.video_brightness_bg);

			mVolumeBrightnessLayout.setVisibility(View.VISIBLE);

		}
		WindowManager.LayoutParams lpa = getWindow().getAttributes();
		// A baseline of 0.5 plus percent 0.25 gives 0.75; results are clamped to 0.01..1.0, so the
		// screen never goes fully dark.
		lpa.screenBrightness = mBrightness + percent;
		if (lpa.screenBrightness > 1.0f) {
			lpa.screenBrightness = 1.0f;
		} else if (lpa.screenBrightness < 0.01f) {
			lpa.screenBrightness = 0.01f;
		}
		getWindow().setAttributes(lpa);
		ViewGroup.LayoutParams lp = mOperationPercent.getLayoutParams();
		// The bar width is the full width scaled by the applied brightness fraction.
		lp.width = (int) (findViewById(R.id.operation_full).getLayoutParams().width * lpa.screenBrightness);
		mOperationPercent.setLayoutParams(lp);
	}

	private int mMaxVolume;

	/**
	 * Created on the main thread, so it runs there too. It is the delayed message 0 from
	 * endGesture that clears both mode flags and hides both overlays.
	 */
	private Handler mDismissHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			isFast_Forword = false;
			isUp_downScroll = false;
			mVolumeBrightnessLayout.setVisibility(View.GONE);
			mFl_Progress.setVisibility(View.GONE);
		}
	};

	/**
	 * Started from GetNetDataTask.onPostExecute. An AsyncTask instance can run only once, so this
	 * field serves one video load per activity.
	 */
	PlayAsyncTask playAsync = new PlayAsyncTask();

	/**
	 * Height of the default display in pixels, used to size the player in portrait.
	 */
	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		DisplayMetrics outMetrics = new DisplayMetrics();

		wm.getDefaultDisplay().getMetrics(outMetrics);

		return outMetrics.heightPixels;

	}

	/**
	 * Showing the cover while paused and hiding it in startPlayer keeps the cover in step with
	 * playback.
	 */
	private void stopPlayer() {
		if (mVideoView != null) {
			videoCoverrl.setVisibility(View.VISIBLE);
		}
		mVideoView.pause();
	}

	private void startPlayer() {
		if (mVideoView != null) {

			videoCoverrl.setVisibility(View.GONE);
		}
		mVideoView.start();
	}

	private boolean isPlaying() {
		return mVideoView != null && mVideoView.isPlaying();
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Buffering start pauses a playing video and notes it; buffering end resumes it. Returning
		// true marks the info as handled.
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			if (isPlaying()) {
				stopPlayer();
				needResume = true;
			}
			mLoadingView.setVisibility(View.VISIBLE);
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			if (needResume) {
				startPlayer();
			}
			mLoadingView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {

	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		mediaPlayer.setPlaybackSpeed(1.0f);

	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// On error the spinner gives way to the no-play label; onBufferingUpdate hides that label
		// again on the next progress report.
		mLoadingView.setVisibility(View.GONE);
		mTv_NoPlay.setVisibility(View.VISIBLE);
		return false;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {

		mTv_NoPlay.setVisibility(View.GONE);
		// The spinner stays up while the player is not playing, even when buffering progresses.
		mLoadingView.setVisibility(isPlaying() ? View.GONE : View.VISIBLE);
	}

	// The play button plays or pauses
	@Override
	public void onClick(View v) {
		// The play button toggles between pausing and playing, with the cover following.
		if (isPlaying())
			stopPlayer();
		else
			startPlayer();
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {

	}

	class PlayAsyncTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			// The background step only stores the URL; all player and view work is done in
			// onPostExecute on the main thread.
			mPath = params[0];
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Strings starting with "http:" go to setVideoURI; any other prefix, https included,
			// goes to setVideoPath.
			if (mPath.startsWith("http:")) {
				mVideoView.setVideoURI(Uri.parse(mPath));
			} else {
				mVideoView.setVideoPath(mPath);
			}

			mMediaController = new MediaController(MovieActivity.this, mVideoView);
			mMediaController.setmPlayControl(mPlayControl);
			mMediaController.setOnPauseListener(mPauseListener);
			mVideoView.setMediaController(mMediaController);
			mMediaController.setFileName("");
			int mCurrentOrientation = getResources().getConfiguration().orientation;
			if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
				MoveUtils.full(false, MovieActivity.this);
				int screenHeight = getScreenHeight(MovieActivity.this);
				Log.i("yxy", "\u5f00\u59cbsetvideolayout:" + screenHeight);
				// The portrait player is screen height / 2.9 tall, for example 1920 / 2.9 = 662
				// px.
				int newHei = (int) (screenHeight / 2.9);
				Log.i("yxy", "\u5f00\u59cbsetvideolayout:" + newHei);
				mRl_PlayView.setLayoutParams(new LinearLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, newHei));
				if (mVideoView != null) {
					Log.i("yxy", "\u5f00\u59cbsetvideolayout");
					mVideoView.setVideoLayout(2, 0);

				}
			} else if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
				MoveUtils.full(true, MovieActivity.this);
				mRl_PlayView.setLayoutParams(new LinearLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT));
				if (mVideoView != null) {
					mVideoView.setVideoLayout(mLayout, 0);
				}
			}
			mVideoView.requestFocus();
			// The source is loaded paused, so playback begins only when the user taps the cover or
			// the play button.
			mVideoView.pause();

			// Created last, so gestures work only once the player and controller exist.
			mGestureDetector = new GestureDetector(new MyGestureListener());
		}

	}

	/**
	 * Writes a long string in chunks of showCount characters. For example, 4500 characters with
	 * 2000 log 2000, then recurse on 2500, which logs 2000 and then the last 500. showCount must
	 * be positive, because 0 would recurse on the same string forever.
	 */
	public static void showLogCompletion(String log, int showCount) {
		if (log.length() > showCount) {
			String show = log.substring(0, showCount);
			Log.i("TAG", show + "");
			// Log the rest in further chunks
			if ((log.length() - showCount) > showCount) {
				String partLog = log.substring(showCount, log.length());
				showLogCompletion(partLog, showCount);
			} else {
				String surplusLog = log.substring(showCount, log.length());
				Log.i("TAG", surplusLog + "");
			}
		} else {
			Log.i("TAG", log + "");
		}
	}

	private class GetNetDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Parameter order matches startThread: user name first, then course id.
			String userName = params[0];
			String courseID = params[1];
			String result = null;

			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				param.put("UserName", userName);
				param.put("CourseID", courseID);

				// The request is a form map in which Command names the server operation and JSON
				// carries the parameters as a string.
				map.put("Command", "CourseDetail"); 
				map.put("JSON", param.toString());

				result = NetworkUtil.getContent(thisContext,
						"https://www.healthservice.example//mobile", map);
			} catch (JSONException e1) {
				// A JSON failure leaves result null, which onPostExecute reports with the error
				// toast.
				e1.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The loading dialog is hidden whatever the outcome.
			mDialog.setVisibility(View.GONE);
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					String status = "FAIL";
					// A missing or null status counts as FAIL, and anything but "OK" leaves the
					// screen unchanged.
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					if ("OK".equals(status)) {
						showLogCompletion(obj.toString(), 2000);
						videoDetail = new VideoDetail();
						// getString throws on any missing key, and the catch then abandons the
						// rest. Because every field is read before the first view update, a
						// missing key here leaves the screen untouched.
						videoDetail.setSubject(obj.getString("SUBJECT"));
						videoDetail.setZnArticle(obj.getString("ZNARTICLE"));
						videoDetail.setState(obj.getString("STATE"));
						videoDetail.setVideoCover(obj.getString("VIDEOCOVER"));
						videoDetail.setPercent(obj.getString("PERCENT"));
						videoDetail.setExpertHead(obj.getString("EXPERTHEAD"));
						videoDetail.setFriendCount(obj
								.getString("FRIENDCOUNT"));
						videoDetail.setMESSAGE(obj.getString("MESSAGE"));
						videoDetail.setAnswer(obj.getString("ANSWER"));
						videoDetail.setIntroduction(obj
								.getString("INTRODUCTION"));
						videoDetail.setId(obj.getString("ID"));
						videoDetail.setVideoName(obj.getString("VIDEONAME"));
						videoDetail.setExpertrealName(obj
								.getString("EXPERTREALNAME"));
						videoDetail.setInfo(obj.getString("INFO"));
						videoDetail.setCourse(obj.getString("COUSE"));
						videoDetail.setExpertName(obj.getString("EXPERTNAME"));
						videoDetail.setTagName(obj.getString("TAGNAME"));
						videoDetail.setCover(obj.getString("COVER"));
						videoDetail
								.set_FENVOZA_STATUS(obj.getString("_FENVOZA_STATUS"));
						videoDetail.setVideoUrl(obj.getString("VIDEOURL"));
						videoDetail.setProfTypes(obj.getString("PROFTYPES"));
						videoDetail.setExpertId(obj.getString("EXPERTID"));
						videoDetail.setPrize(obj.getString("PRIZE"));
						videoDetail.setVideoTime(obj.getString("VIDEOTIME"));
						videoDetail.setAgrCount(obj.getString("AGRCOUNT"));
						comNumbertv.setText(obj.getString("COMCOUNT"));
						collectNumbertv.setText(obj.getString("FAVCOUNT"));
						Log.i("ming", "\u6211\u7684\u540d\u5b57\u662f" + videoDetail.getTagName());
						subject.setText(videoDetail.getSubject());
						Log.i("ming", "\u6211\u83b7\u53d6\u5230\u7684\u4e3b\u9898\u662f" + videoDetail.getSubject());
						znArticle.setText("\u6700\u8fd1\u62a5\u540d" + videoDetail.getZnArticle() + "\u4eba");
						tagName.setText("#" + videoDetail.getTagName());
						expertName.setText(videoDetail.getExpertrealName());
						// An empty introduction hides its whole block rather than showing an empty
						// label.
						if (videoDetail.getIntroduction().length() == 0) {
							introduceLL.setVisibility(View.GONE);
						} else {
							expertIntroduce.setText(videoDetail
									.getIntroduction());
						}
						videoUrl = videoDetail.getVideoUrl();
						subjectIntroduceTV.setText(videoDetail.getMESSAGE());
						// Each image loads only when its URL is non-empty; the expert head is
						// drawn round by CircleTransform.
						if (!videoDetail.getExpertHead().isEmpty()
								&& videoDetail.getExpertHead().length() != 0)
							Picasso.with(thisContext)
									.load(videoDetail.getExpertHead())
									.transform(new CircleTransform())
									.into(expertHead);
						if (!videoDetail.getCover().isEmpty()
								&& videoDetail.getCover().length() != 0)
							Picasso.with(thisContext)
									.load(videoDetail.getCover())
									.into(subjectintroIV);

						if (!videoDetail.getVideoCover().isEmpty()
								&& videoDetail.getVideoCover().length() != 0)
							Picasso.with(thisContext)
									.load(videoDetail.getVideoCover())
									.into(videoCover);
						// With no video URL the cover stays and the player never gets a source.
						if (videoDetail.getVideoUrl().length() > 0) {
							playAsync.execute(videoDetail.getVideoUrl());
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

	}

	// Loads the comment list
	private void startThreadcomment(String id) {
		// Same cancel-then-restart pattern as startThread, so only the newest comment request
		// reaches the list.
		if (mGetNetCommenTask != null
				&& mGetNetCommenTask.getStatus() != AsyncTask.Status.FINISHED) {
			mGetNetCommenTask.cancel(true);
		}
		mGetNetCommenTask = new GetNetCommenTask();
		mGetNetCommenTask.execute(id);
	}

	private class GetNetCommenTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String id = params[0];
			String result = null;
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				param.put("RefID", id);
				// Requests the first page with four comments of type Course.
				param.put("PageIndex", "0");
				param.put("PageSize", "4");
				param.put("Type", "Course");
				param.put("Commentid","");

				map.put("Command", "CommentList");
				map.put("JSON", param.toString());

				result = NetworkUtil.getContent(thisContext,
						"https://www.healthservice.example//mobile", map);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					Log.i("wang", "\u6211\u83b7\u53d6\u7684\u8bc4\u8bba\u5217\u8868" + obj.toString());
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}
					if ("OK".equals(status)) {
						commentList = new ArrayList<QueDaComListItem>();

						// getJSONArray throws when "Data" is missing, and the catch then leaves
						// the previous adapter in place.
						JSONArray myJsonArray = obj.getJSONArray("Data");

						for (int i = 0; i < myJsonArray.length(); i++) {
							JSONObject myObject = myJsonArray.getJSONObject(i);
							QueDaComListItem myItem = new QueDaComListItem();
							myItem.setMessage(myObject.getString("message"));
							myItem.setId(myObject.getString("id"));
							// setParid runs twice per item, so the value kept is the one from
							// "parid".
							myItem.setParid(myObject.getString("parmemid"));
							myItem.setAddTime(myObject.getString("addtime"));
							myItem.setComCount(myObject.getString("comcount"));
							myItem.setPaName(myObject.getString("paname"));
							myItem.setMemBerid(myObject.getString("memberid"));
							myItem.setParid(myObject.getString("parid"));
							myItem.setMeName(myObject.getString("mename"));
							myItem.setParHead(myObject.getString("parhead"));
							myItem.setHead(myObject.getString("head"));
							myItem.setReFid(myObject.getString("refid"));
							myItem.setReFauthorid(myObject
									.getString("refauthorid"));
							commentList.add(myItem);

						}
						// A new adapter replaces the old one on each successful load.
						QueDacomListAdapter adapter = new QueDacomListAdapter(
								commentList, "Course");
						commentListview.setAdapter(adapter);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void showPopwindow() {
		// The first child of the content view anchors the popup.
		View parent = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
		View popView = View.inflate(this, R.layout.sendmessagepopup, null);
		final TextView sendMessage = (TextView) popView.findViewById(R.id.sendMessage);
		final TextView cancleSend = (TextView) popView.findViewById(R.id.cancleSend);
		final EditText inputEt = (EditText) popView.findViewById(R.id.inputMessage);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		final int width = dm.widthPixels;
		int height = dm.heightPixels;
		InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard's visibility as the popup opens.
		m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		// The popup covers the whole display. Being focusable lets its EditText take input, and
		// outside touches do not dismiss it.
		final PopupWindow popWindow = new PopupWindow(popView, width, height);
		popWindow.setAnimationStyle(R.style.AnimBottom);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(false);

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the send button posts the typed text; both buttons dismiss the popup.
				switch (v.getId()) {
					case R.id.sendMessage:
						String inputMessage = inputEt.getText().toString();
						addComentthread(userId,courseId,"Course",inputMessage);

						break;

					default:
						break;
				}
				popWindow.dismiss();
			}

		};

		sendMessage.setOnClickListener(listener);
		cancleSend.setOnClickListener(listener);
		// Semi-transparent background
		ColorDrawable dw = new ColorDrawable(0x30000000);
		// Setting a background drawable here gives the full-screen popup its translucent dark
		// backdrop.
		popWindow.setBackgroundDrawable(dw);
		popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

	private void addComentthread(String userId, String resID, String resType,
								 String message) {
		// Cancels an unfinished earlier post before starting a new one.
		if (addCommenttask != null
				&& addCommenttask.getStatus() != AsyncTask.Status.FINISHED) {
			addCommenttask.cancel(true);
		}
		addCommenttask = new AddCommentTask();
		addCommenttask.execute(userId, resID, resType, message);
	}

	private class AddCommentTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String userId = params[0];
			String resID = params[1];
			String resType = params[2];
			String inputMessage = params[3];
			String result = null;
			Mapx<String, String> map = new Mapx<String, String>();
			JSONObject param = new JSONObject();
			try {
				// Keys follow the argument order from addComentthread: member, resource id,
				// resource type, message text.
				param.put("MemberID", userId);
				param.put("ResID", resID);
				param.put("ResType", resType);
				param.put("Message", inputMessage);


				map.put("Command", "AddCommentReply");
				map.put("JSON", param.toString());

				result = NetworkUtil.getContent(thisContext,
						"https://www.healthservice.example//mobile", map);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (StringUtil.isEmpty(result)) {
				Toast.makeText(thisContext, "\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject obj = new JSONObject(result);
					String status = "FAIL";
					if (!obj.isNull("_FENVOZA_STATUS")) {
						status = obj.getString("_FENVOZA_STATUS");
					}

					Log.i("wang", "\u8fd9\u4e2a\u662f\u6dfb\u52a0\u6d88\u606f\u7684" + obj.toString());
					// Success only shows a toast; the comment list and counts stay as they were
					// until reloaded.
					if ("OK".equals(status)) {
						Toast.makeText(thisContext, "\u8bc4\u8bba\u6210\u529f", Toast.LENGTH_SHORT)
								.show();

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
