/*
 * Keeps a list of Particle objects that other code reads directly. addParticle appends n particles
 * with random colour index, velocities and a start position near the lower part of a w by h area.
 * getColor turns an index into one of four opaque ARGB colours.
 */
package com.Zendetor;

import java.util.ArrayList;

public class ParticleSet {
	ArrayList<Particle> particleSet=new ArrayList<Particle>();
	
	public void addParticle(int n, double startTime, int w, int h) {
		int baseY = (int)(h-0.2f*h);
	    for(int i=0; i<n; i++) {
	    	
	         // 10*random truncates to 0..9, so mod 8 gives 0..7, with 0 and 1 twice as likely as
	         // the rest.
	         int c = (int)(10* Math.random())%8;
	         int r = 1;
	         double ver_v = (-60+20*Math.random());//initial vertical velocity
	         double hor_v = (40 - 80*Math.random());//initial horizontal velocity
	         // For w=900, w/3 is 300 and the offset is 300 minus a value from 0 to 599, so x falls
	         // between 150 and 750.
	         int x = w/2 + (w/3-(int)(w/3*2 * Math.random()));
	         int y = (int)(baseY - 50*Math.random());
	         Particle partic = new Particle(c , r, ver_v, hor_v, x, y, startTime);
	         particleSet.add(partic);	
	      }
	}

	public int getColor(int i) {
		int c = 0xffff0000;
	    switch(i%4) {
	    case 0:
	      c = 0xffff0000;//red
	      break;
	        
	    case 1:
	      c = 0xff0000ff;//blue
	      break;

	    case 2:
	      c = 0xffffff00;//yellow
	      break;    
	    case 3:
	      c = 0xff888888;//gray
	      break;
	    }
	    return c;
	}
}
