/*
 * Runs a render loop on its own thread: each pass locks the holder's canvas, lets the view draw
 * while holding the view's ps lock, posts the canvas, then sleeps SLEEP_MS. Clearing isRunning
 * ends the loop after the current pass.
 */
package com.Zendetor;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * While isRunning, draws the view's frame on the holder's canvas and posts it. Nothing is drawn
 * while there is no surface.
 */
public class DrawThread extends Thread {
	static final int SLEEP_MS = 40;
	ParticleView father;
	SurfaceHolder holder;
	volatile boolean isRunning = true;

	public DrawThread(ParticleView father, SurfaceHolder holder) {
		this.father = father;
		this.holder = holder;
	}

	@Override
	public void run() {
		while (isRunning) {
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				// Holding ps means ParticleThread.step cannot move or remove sparks while a frame
				// is drawn.
				synchronized (father.ps) {
					father.doDraw(canvas);
				}
				holder.unlockCanvasAndPost(canvas);
			}
			try {
				Thread.sleep(SLEEP_MS);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
