/*
 * Runs the app's start as a device would. It builds the intro, lets the intro's timeline run on
 * the main looper in real time, saves a PNG of the intro and of the editor the intro starts, and
 * prints where the files are. Native graphics mode makes the pictures hold real pixels.
 */
package com.calbetec.t2r4cmecy;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The app's start in its host: the intro's own timeline opens the editor; both are pictured. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		MainActivity intro = Host.intro();
		// Lets up to 4 s of the intro play before the first picture.
		Host.waitForStart(intro, 4000);
		File introPng = snap(intro, "intro.png");
		// Keeps the looper running until the intro starts the next screen or 15 s pass; null means
		// nothing was started.
		Intent next = Host.waitForStart(intro, 15000);
		assertNotNull("the intro opened no editor", next);
		System.out.println("Intro reached " + next.getComponent().getClassName() + ", finished: " + intro.isFinishing());
		// Builds the editor from the exact Intent the intro sent, so it gets whatever extras the
		// intro added.
		MengActivity editor = Robolectric.buildActivity(MengActivity.class, next).setup().get();
		File editorPng = snap(editor, "editor.png");
		System.out.println("Editor open. Pictures: " + introPng.getAbsolutePath() + " " + editorPng.getAbsolutePath());
	}

	private static File snap(Activity activity, String name) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// Sized from the decor view, which setup has already laid out.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		// The result is posted to the main looper, so idling it below lets the copy finish before
		// the bitmap is compressed.
		PixelCopy.request(activity.getWindow(), bitmap, result -> { }, new Handler(Looper.getMainLooper()));
		shadowOf(Looper.getMainLooper()).idle();
		// Relative path, so the file lands under target in the test's working directory.
		File file = new File("target", name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
