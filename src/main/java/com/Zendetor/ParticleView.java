/*
 * A SurfaceView that draws a background bitmap and then one of five particle bitmaps for each
 * particle in its ParticleSet. The constructor builds a DrawThread, the ParticleSet and a
 * ParticleThread, and decodes the bitmaps. surfaceCreated starts both threads and surfaceDestroyed
 * stops only the draw thread. doDraw renders one frame onto the canvas it is given, reading the
 * particle list without copying it.
 */
package com.Zendetor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.calbetec.t2r4cmecy.R;

import java.util.ArrayList;

public class ParticleView extends SurfaceView implements SurfaceHolder.Callback
{	
	public static final int DIE_OUT_LINE = 300;
	
	String fps="FPS:N/A";
	
	DrawThread dt;
	ParticleSet ps;
	ParticleThread pt;
	
	Paint paint;
	//create the particle bitmaps
	Bitmap bg, b1, b2, b3, b4, b5;	

	public ParticleView(Context context, Bitmap background)
	{
		super(context);		
		getHolder().addCallback(this); 
		
		dt = new DrawThread(this,getHolder());
		ps = new ParticleSet();
		pt = new ParticleThread(this);
		
		paint = new Paint();
		
		bg = background;
		
		b1 = BitmapFactory.decodeResource(getResources(),R.drawable.c61);	
		b2 = BitmapFactory.decodeResource(getResources(),R.drawable.c62);	
		b3 = BitmapFactory.decodeResource(getResources(),R.drawable.c63);	
		b4 = BitmapFactory.decodeResource(getResources(),R.drawable.c64);	
		b5 = BitmapFactory.decodeResource(getResources(),R.drawable.c84);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
		// The isAlive checks keep surfaceCreated from calling start on a thread that is still
		// running, which Thread.start rejects. A surface made again after surfaceDestroyed gets new
		// threads, since a finished thread cannot start again.
		if(dt==null)
			dt = new DrawThread(this,getHolder());
		if(dt.isAlive()!=true)
			dt.start();				
		
		if(pt.getState()==Thread.State.TERMINATED)
			pt = new ParticleThread(this);
		if(pt.isAlive()!=true)
			pt.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
		// Clearing isRunning signals the draw thread to stop, and nulling the field makes the next
		// surfaceCreated build a fresh DrawThread. The particle thread is left running.
		dt.isRunning = false;
		dt = null;
		
	}
	
	public void doDraw(Canvas canvas) {
		
		// The black fill shows only where the background bitmap does not cover the canvas.
		canvas.drawColor(Color.BLACK);
		ArrayList<Particle> particleSet = ps.particleSet;
		
		canvas.drawBitmap(bg, 0, 0, paint);
	
		
	    // size is read again on each pass, so particles appended during the loop are drawn in the
	    // same frame.
	    for(int i=0; i<particleSet.size(); i++){
	        Particle p = particleSet.get(i);  	    	
	    	int tempC = p.color;
	    	int tempX = p.x;
	    	int tempY = p.y;
	       
	        // Maps the colour indices 0..7 from addParticle onto five bitmaps. Indices 0 and 5
	        // share b1, and 4, 6 and 7 share b5. Any other value draws nothing.
	        switch (tempC){
	            case 0:
	            case 5:
	                canvas.drawBitmap(b1, tempX, tempY, paint);
	                break;
	            case 1:
	                canvas.drawBitmap(b2, tempX, tempY, paint);
	                break;
	            case 2:
	                canvas.drawBitmap(b3, tempX, tempY, paint);
	                break;
	            case 3:
	                canvas.drawBitmap(b4, tempX, tempY, paint);
	                break;
	            case 4:
	            case 6:
	            case 7:
	            	canvas.drawBitmap(b5, tempX, tempY, paint);
	                break; 
	        	
	        }	    	
	    }		

		// These settings stay on the shared paint, which the next frame also uses for its bitmap
		// draws.
		paint.setColor(Color.WHITE);
		paint.setTextSize(18);			
		paint.setAntiAlias(true);		    
	}	
	
}
