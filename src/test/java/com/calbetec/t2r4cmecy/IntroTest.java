/*
 * Robolectric tests of the intro screen. Its timeline shows the splash image, then a full-screen
 * ParticleView, then starts the editor and finishes. A touch skips straight to the editor, Back
 * stops the timeline, and each line of config1.txt, with LF or CRLF ends, becomes the ImgInfo box
 * of its layer.
 */
package com.calbetec.t2r4cmecy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.Zendetor.ParticleView;
import com.calbetec.t2r4cmecy.utils.Utils;
import com.garderio.data.ImgInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

	@Test
	public void timelineShowsIntroThenFireworksThenOpensEditor() throws Exception {
		MainActivity intro = Host.intro();
		// Within the first 600 ms nothing starts and the splash image is visible.
		assertNull(Host.waitForStart(intro, 600));
		assertEquals(View.VISIBLE, intro.findViewById(R.id.imageView2).getVisibility());
		Intent next = Host.waitForStart(intro, 15000);
		assertEquals(MengActivity.class.getName(), next.getComponent().getClassName());
		// By the time the editor starts, the content view has been replaced by a ParticleView.
		View content = ((ViewGroup) intro.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(content instanceof ParticleView);
		assertTrue(intro.isFinishing());
	}

	@Test
	public void touchOpensEditorAtOnce() {
		MainActivity intro = Host.intro();
		Host.touch(intro.findViewById(R.id.linearLayout1));
		Intent next = shadowOf(intro).getNextStartedActivity();
		assertEquals(MengActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(intro.isFinishing());
	}

	@Test
	public void backStopsTheTimeline() throws Exception {
		MainActivity intro = Host.intro();
		// Back must stop the timeline: its thread ends within a second and nothing starts
		// afterwards.
		intro.onBackPressed();
		intro.th.join(1000);
		assertFalse(intro.th.isAlive());
		assertNull(Host.waitForStart(intro, 300));
	}

	@Test
	public void eachConfigLineBecomesTheBoxOfItsLayer() throws Exception {
		Host.intro().th.stops();
		assertBoxesOfConfig();
		// Clearing the shared map means the second check only passes if CrlfIntro fills it again
		// from the CRLF text.
		Utils.setImgInfoMap(null);
		Robolectric.buildActivity(CrlfIntro.class).create().get().th.stops();
		assertBoxesOfConfig();
	}

	private static void assertBoxesOfConfig() throws Exception {
		InputStream in = org.robolectric.RuntimeEnvironment.getApplication().getAssets().open("config1.txt");
		Scanner lines = new Scanner(in);
		while (lines.hasNextLine()) {
			String[] f = lines.nextLine().split(",");
			ImgInfo box = Utils.getImgInfo(f[0]);
			// Each line is name,x,y,w,h; comparing the concatenated numbers checks all four in one
			// assert, with the name as the failure message.
			assertEquals(f[0], f[1] + f[2] + f[3] + f[4], "" + box.x + box.y + box.w + box.h);
		}
	}

	/** The intro reading config1.txt with CRLF line ends. */
	public static class CrlfIntro extends MainActivity {
		@Override
		public String InputStreamTOString(InputStream in) throws Exception {
			return super.InputStreamTOString(in).replace("\n", "\r\n");
		}
	}
}
