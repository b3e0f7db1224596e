/*
 * Stand-in for the Vitamio video library (io.vov.vitamio.widget.MediaController,
 * in the app's customised form): it keeps what it is given and draws no panel.
 */
package io.vov.vitamio.widget;

import android.content.Context;

public class MediaController {
	private VideoView mPlayer;
	private String mFileName;
	private PlayControl mPlayControl;
	private onPauseListener mPauseListener;

	public MediaController(Context context, VideoView player) {
		mPlayer = player;
	}

	public void setmPlayControl(PlayControl playControl) {
		mPlayControl = playControl;
	}

	public void setOnPauseListener(onPauseListener listener) {
		mPauseListener = listener;
	}

	public void setFileName(String name) {
		mFileName = name;
	}

	// No panel is drawn, so there is nothing to hide.
	public void hide() {
	}

	public interface PlayControl {
		void downLoad();

		void collect();
	}

	public interface onPauseListener {
		void onPause();

		void onPlay();
	}
}
