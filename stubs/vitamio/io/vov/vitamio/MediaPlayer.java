/*
 * Stand-in for the Vitamio video library (io.vov.vitamio.MediaPlayer): only the
 * listener interfaces, info constants and playback speed the app uses; it
 * decodes nothing. The state of a video is kept by widget.VideoView.
 */
package io.vov.vitamio;

import android.content.Context;

public class MediaPlayer {
	public static final int MEDIA_INFO_BUFFERING_START = 701;
	public static final int MEDIA_INFO_BUFFERING_END = 702;

	private float mSpeed = 1.0f;

	public MediaPlayer(Context ctx) {
	}

	public void setPlaybackSpeed(float speed) {
		mSpeed = speed;
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(MediaPlayer mp, int percent);
	}

	public interface OnSeekCompleteListener {
		void onSeekComplete(MediaPlayer mp);
	}
}
