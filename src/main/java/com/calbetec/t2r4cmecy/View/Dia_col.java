/*
 * Dialog holding a ColorPickerView with OK and cancel buttons, placed at an offset on screen. At
 * construction it saves the color array from MengActivity and writes that saved array back through
 * setColor when cancel or Back is used. The caller reads getSelectId after the dialog closes: 4
 * for OK, 6 for cancel, and -1 when no button was pressed.
 */
package com.calbetec.t2r4cmecy.View;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbetec.t2r4cmecy.MengActivity;
import com.calbetec.t2r4cmecy.R;
import com.calbetec.t2r4cmecy.utils.AdaptScreenUtils;

public class Dia_col extends Dialog implements android.view.View.OnClickListener{
	LinearLayout layout;
	TextView ok,cancel,bg;
	AdaptScreenUtils ads;
	private int id=-1;
	private float[] color;
	MengActivity context;
	ColorPickerView cpv;
	 
	
	public Dia_col(MengActivity context) {
		super(context, R.style.DialogStyle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.ads=new AdaptScreenUtils(context);
		this.context=context;
		// Saved at construction, before the picker is shown, so cancel and Back restore the color
		// as it was when the dialog opened.
		this.color=context.getColor();
		// Touches outside do not close the dialog, so it ends only through a button or Back.
		setCanceledOnTouchOutside(false);
		AdaptScreenUtils adaptUtils=new AdaptScreenUtils(context);  
		 Window w = getWindow();
		  WindowManager.LayoutParams params = w.getAttributes();
		  // Moves the window by offsets that adaptUtils scales from design values to this screen.
		  params.x = adaptUtils.screenTransformW(0);
		  params.y = adaptUtils.screenTransformH(300);
		  w.setAttributes(params); 
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_file);
		
		layout=(LinearLayout) findViewById(R.id.LinearLayout01);
		cpv = new ColorPickerView(context,Color.parseColor("#FFFFFF"),1.2*ads.ZoomW(1),null,context);
		bg=new TextView(getContext());
		bg.setBackgroundResource(R.drawable.c42);
		
		ok=new TextView(getContext());
		
		ok.setOnClickListener(this);
		// These ids are what onClick stores and getSelectId reports.
		ok.setId(4);
		ok.setBackgroundResource(R.drawable.c43);
		cancel=new TextView(getContext());
		cancel.setOnClickListener(this);
		cancel.setId(6);
		cancel.setBackgroundResource(R.drawable.d_cancel);
		RelativeLayout relativeLayout = new RelativeLayout(getContext());
		ads.addView(bg, new int[]{350,354,0,0}, relativeLayout);
		ads.addView(cpv, new int[]{222,200,30,20}, relativeLayout);
		ads.addView(ok, new int[]{99,61,70,270}, relativeLayout);
		ads.addView(cancel, new int[]{99,61,181,270}, relativeLayout);
		layout.addView(relativeLayout);
		Window w = this.getWindow();
		// A transparent window lets only the drawn background image show as the dialog's shape.
		w.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams lp = w.getAttributes();
		w.setAttributes(lp);
	}
	
	@Override  
    public boolean onKeyUp(int keyCode, KeyEvent event) {  
        if(keyCode == KeyEvent.KEYCODE_BACK)   
        {
        	// Back restores the saved color; the default handling then closes the dialog.
        	context.setColor(color);
        }  
        return super.onKeyUp(keyCode, event);  
    }

	/**
	 * Records which button was pressed, restores the color only for cancel (6), and closes in both
	 * cases.
	 */
	public void onClick(View v) {
		id=v.getId();
		if (id==6) {			
			context.setColor(color);
		}
		dismiss();
	}
	public int getSelectId(){
		return this.id;
	}
}
