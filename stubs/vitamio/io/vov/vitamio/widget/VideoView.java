/*
 * Stand-in for the Vitamio video library (io.vov.vitamio.widget.VideoView): a
 * plain SurfaceView that keeps the path, position, duration and playing state
 * and calls the listeners it was given; it renders nothing.
 */
package io.vov.vitamio.widget;

import io.vov.vitamio.MediaPlayer;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Unlike Vitamio's VideoView, which prepares and decodes the video in the background, this stub
 * reports the video prepared at once, never advances the position while playing, and never calls
 * the completion, info, error or buffering listeners.
 */
public class VideoView extends SurfaceView {
	private Uri mUri;
	private long mPosition;
	// -1 until a video is set; 0 after, as nothing is decoded to learn its length
	private long mDuration = -1;
	private boolean mPlaying;
	private int mVideoLayout;
	private MediaPlayer mMediaPlayer;
	private MediaController mMediaController;
	private MediaPlayer.OnCompletionListener mOnCompletionListener;
	private MediaPlayer.OnInfoListener mOnInfoListener;
	private MediaPlayer.OnPreparedListener mOnPreparedListener;
	private MediaPlayer.OnErrorListener mOnErrorListener;
	private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
	private MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setVideoPath(String path) {
		setVideoURI(Uri.parse(path));
	}

	public void setVideoURI(Uri uri) {
		mUri = uri;
		mPosition = 0;
		mDuration = 0;
		mPlaying = false;
		mMediaPlayer = new MediaPlayer(getContext());
		if (mOnPreparedListener != null)
			mOnPreparedListener.onPrepared(mMediaPlayer);
	}

	public void start() {
		mPlaying = mUri != null;
	}

	public void pause() {
		mPlaying = false;
	}

	public boolean isPlaying() {
		return mPlaying;
	}

	public long getCurrentPosition() {
		return mPosition;
	}

	public long getDuration() {
		return mDuration;
	}

	public void seekTo(long msec) {
		mPosition = msec < 0 ? 0 : msec;
		// Seek completion is reported before seekTo returns, not after a real seek.
		if (mOnSeekCompleteListener != null)
			mOnSeekCompleteListener.onSeekComplete(mMediaPlayer);
	}

	public void setVideoLayout(int layout, float aspectRatio) {
		mVideoLayout = layout;
	}

	public void setMediaController(MediaController controller) {
		mMediaController = controller;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		mOnCompletionListener = l;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		mOnInfoListener = l;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		mOnPreparedListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		mOnErrorListener = l;
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
		mOnBufferingUpdateListener = l;
	}

	public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
		mOnSeekCompleteListener = l;
	}
}
