package com.jirbo.adcolony;

import android.content.Context;

import java.util.ArrayList;

/**
 * Stand-in of the video-ad SDK's video ad: the ad service is not rebuilt. No video is ready
 * unless a test's own call readies one; showing a ready video plays it, uses it up and tells the
 * app's listener that it has played.
 */
public class S {

	/** Told of each video that has played, as the ad service tells the app of a finished video. */
	public interface VideoListener {
		public void onVideoFinished(String zone);
	}

	private static int ready;
	private static VideoListener listener;
	/** The zones of the videos played. */
	public static final ArrayList<String> played = new ArrayList<String>();
	private final String zone;

	public S(String zone) {
		this.zone = zone;
	}

	/** For tests: one more video is ready. */
	public static void ready() {
		ready++;
	}

	public static void setListener(VideoListener videoListener) {
		listener = videoListener;
	}

	public static boolean isReady() {
		return ready > 0;
	}

	public S a(Context context) {
		return this;
	}

	/** Shows the ready video. */
	public void k() {
		if (ready > 0) {
			ready--;
			played.add(zone);
			listener.onVideoFinished(zone);
		}
	}
}
