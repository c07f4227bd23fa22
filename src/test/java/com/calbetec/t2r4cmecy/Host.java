/*
 * Helpers shared by the app's Robolectric tests. Each starts a screen the way the app reaches it:
 * the intro, the editor through a touch on the intro, and the gallery through the photo button.
 * They perform taps and page picks and drain the main looper after each, so posted work is done
 * before asserts. field reads private members by reflection.
 */
package com.calbetec.t2r4cmecy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.calbetec.t2r4cmecy.View.FaceChangView;
import com.calbetec.t2r4cmecy.adapter.ViewPageAdapter;
import com.calbetec.t2r4cmecy.fragment.ImageViewFragment;
import com.garderio.data.ImageInfo;

/** The host's part: media for MediaPlayer.create, and the app's screens started as it joins them. */
public class Host {

	public static MainActivity intro() {
		// Gives every media source a 1000 ms duration so that MediaPlayer.create succeeds under
		// Robolectric; it must be set before the intro is built.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Runs the main looper in step with real time until the activity starts another one. */
	public static Intent waitForStart(Activity activity, long maxMs) throws InterruptedException {
		// Each pass both sleeps 50 ms in real time and advances the looper by 50 ms, so threads
		// working in real time and delayed messages progress together.
		long end = System.currentTimeMillis() + maxMs;
		Intent next = null;
		while (next == null && System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// getNextStartedActivity consumes the Intent, so a later call only sees later starts.
			next = shadowOf(activity).getNextStartedActivity();
		}
		return next;
	}

	public static void touch(android.view.View view) {
		long now = SystemClock.uptimeMillis();
		// A single ACTION_DOWN at (1, 1) is the whole touch.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	/** The intro touched at once: the editor the app opens. */
	public static MengActivity editor() {
		MainActivity intro = intro();
		touch(intro.findViewById(R.id.linearLayout1));
		Intent next = shadowOf(intro).getNextStartedActivity();
		return Robolectric.buildActivity(MengActivity.class, next).setup().get();
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object target, String name) {
		try {
			// getDeclaredField searches only the runtime class itself, not its superclasses; a
			// missing field fails the test as an AssertionError.
			Field field = target.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(target);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static FaceChangView face(MengActivity editor) {
		return field(editor, "face");
	}

	public static ArrayList<ImageInfo> record(MengActivity editor) {
		return field(editor, "list");
	}

	/**
	 * Linear search of the record for the entry at sencePos; returns null when that slot has none.
	 */
	public static ImageInfo slot(MengActivity editor, int sencePos) {
		for (ImageInfo info : record(editor)) {
			if (info.sencePos == sencePos) {
				return info;
			}
		}
		return null;
	}

	public static ImageViewFragment page(MengActivity editor, int page) {
		ViewPager pager = field(editor, "viewPage");
		// The page is made current and the looper drained before its fragment is read, so the
		// fragment's view has been created.
		pager.setCurrentItem(page);
		idle();
		return (ImageViewFragment) ((ViewPageAdapter) pager.getAdapter()).getItem(page);
	}

	/** A tap on item pos of the given page, as the user swipes there and taps. */
	public static void pick(MengActivity editor, int page, int pos) {
		GridView grid = (GridView) page(editor, page).getView().findViewById(R.id.gridView1);
		// No view is passed; both position and id are pos.
		grid.performItemClick(null, pos, pos);
		idle();
	}

	/** The editor's photo button, and the gallery it opens for result. */
	public static PhotoActivity gallery(MengActivity editor) {
		click(editor, 1004);
		// Consumes the editor's start request and builds the gallery from that same Intent.
		Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
		PhotoActivity gallery = Robolectric.buildActivity(PhotoActivity.class, request).setup().get();
		idle();
		return gallery;
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
