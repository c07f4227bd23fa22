/*
 * Simulation thread that shares the ps lock with DrawThread. Each step adds five sparks,
 * recomputes every spark's position from closed-form motion, drops those past DIE_OUT_LINE, then
 * advances the shared clock by SPAN.
 */
package com.Zendetor;

import java.util.ArrayList;

/**
 * Adds sparks to the view's ParticleSet and moves each one from its start by its speeds and
 * gravity. A spark that has fallen more than DIE_OUT_LINE below its start is dropped. The thread
 * ends once surfaceDestroyed has cleared the view's draw thread.
 */
public class ParticleThread extends Thread {
	static final double GRAVITY = 10;
	/**
	 * Simulated time added per step, so ten steps make one time unit whatever SLEEP_MS is.
	 */
	static final double SPAN = 0.1;
	static final int SLEEP_MS = 40;
	ParticleView father;
	double time = 0;

	public ParticleThread(ParticleView father) {
		this.father = father;
	}

	@Override
	public void run() {
		while (father.dt != null) {
			step();
			try {
				Thread.sleep(SLEEP_MS);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	void step() {
		synchronized (father.ps) {
			father.ps.addParticle(5, time, father.getWidth(), father.getHeight());
			ArrayList<Particle> set = father.ps.particleSet;
			// Walks backwards so that removing index i does not shift sparks not yet visited.
			for (int i = set.size() - 1; i >= 0; i--) {
				Particle p = set.get(i);
				double t = time - p.startTime;
				p.x = (int) (p.startX + p.hor_v * t);
				// Screen y grows downward, so positive gravity pulls sparks down; e.g. ver_v -20
				// at t 1 gives y = startY - 20 + 5 = startY - 15.
				p.y = (int) (p.startY + p.ver_v * t + GRAVITY * t * t / 2);
				if (p.y - p.startY > ParticleView.DIE_OUT_LINE) {
					set.remove(i);
				}
			}
		}
		time += SPAN;
	}
}
