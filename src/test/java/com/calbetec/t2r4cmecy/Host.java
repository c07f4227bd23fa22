package com.calbetec.t2r4cmecy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** The host's part: media for MediaPlayer.create, and the app's screens started as it joins them. */
public class Host {

	public static MainActivity intro() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Runs the main looper in step with real time until the activity starts another one. */
	public static Intent waitForStart(Activity activity, long maxMs) throws InterruptedException {
		long end = System.currentTimeMillis() + maxMs;
		Intent next = null;
		while (next == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			next = shadowOf(activity).getNextStartedActivity();
		}
		return next;
	}

	public static void touch(android.view.View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	/** The intro touched at once: the editor the app opens. */
	public static MengActivity editor() {
		MainActivity intro = intro();
		touch(intro.findViewById(R.id.linearLayout1));
		Intent next = shadowOf(intro).getNextStartedActivity();
		return Robolectric.buildActivity(MengActivity.class, next).setup().get();
	}
}
