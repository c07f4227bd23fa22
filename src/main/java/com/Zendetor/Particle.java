/*
 * Holds one spark's fixed launch values and its current position; ParticleThread recomputes x and
 * y on every step from startX, startY, the two speeds and the time since startTime.
 */
package com.Zendetor;

/**
 * One firework spark: its colour code, radius, speeds and start, and where it is now.
 */
public class Particle {
	int color;
	int r;
	double ver_v;
	double hor_v;
	int startX, startY;
	int x, y;
	double startTime;

	public Particle(int color, int r, double ver_v, double hor_v, int x, int y, double startTime) {
		this.color = color;
		this.r = r;
		this.ver_v = ver_v;
		this.hor_v = hor_v;
		this.startX = x;
		this.startY = y;
		this.x = x;
		this.y = y;
		this.startTime = startTime;
	}
}
