/*
 * Robolectric tests of the firework code. One test drives ParticleThread.step by hand to check
 * motion and removal. The other fires the surface callbacks to check that both worker threads
 * start with the surface, stop after it is destroyed, and start again when it returns.
 */
package com.Zendetor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class ParticleTest {

	private static ParticleView view() {
		return new ParticleView(RuntimeEnvironment.getApplication(), Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
	}

	@Test
	public void particlesMoveFromTheirStartAndAreDroppedPastTheLine() {
		ParticleView view = view();
		// The first step adds sparks at time 0, so they still sit at their start; the second step
		// moves them by one SPAN.
		view.pt.step();
		Particle first = view.ps.particleSet.get(0);
		view.pt.step();
		assertTrue(first.x != first.startX || first.y != first.startY);
		// 300 more steps reach time 30. Every spark still listed must then be within DIE_OUT_LINE
		// of its start, since step removes the rest.
		for (int i = 0; i < 300; i++) {
			view.pt.step();
		}
		assertFalse(view.ps.particleSet.contains(first));
		for (Particle p : view.ps.particleSet) {
			assertTrue(p.y - p.startY <= ParticleView.DIE_OUT_LINE);
		}
	}

	@Test
	public void bothThreadsEndAfterTheSurfaceIsDestroyed() throws Exception {
		ParticleView view = view();
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(view)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// dt is kept first because surfaceDestroyed clears view.dt, which is also what tells
		// ParticleThread to stop.
		DrawThread dt = view.dt;
		assertTrue(dt.isAlive() && view.pt.isAlive());
		// Gives the running ParticleThread real time to add sparks.
		Thread.sleep(200);
		assertFalse(view.ps.particleSet.isEmpty());
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceDestroyed(holder);
		}
		// join takes a timeout so a thread that never stops fails the assertion instead of hanging
		// the test.
		dt.join(1000);
		view.pt.join(1000);
		assertFalse(dt.isAlive() || view.pt.isAlive());
		// A second surfaceCreated must start fresh threads, since a finished Thread cannot be
		// started again.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		assertTrue(view.dt.isAlive() && view.pt.isAlive());
		// Stops the new threads so they do not outlive the test.
		view.surfaceDestroyed(holder);
	}
}
