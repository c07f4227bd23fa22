/*
 * Notice dialog with a single OK button over a background image. It keeps no result: any click on
 * the button only closes it. Its views are built in onCreate inside the LinearLayout01 of the
 * shared set_file layout, as in the other dialogs.
 */
package com.calbetec.t2r4cmecy.View;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbetec.t2r4cmecy.R;
import com.calbetec.t2r4cmecy.utils.AdaptScreenUtils;

public class Dia_save extends Dialog implements android.view.View.OnClickListener{
	LinearLayout layout;
	TextView ok,bg;
	AdaptScreenUtils ads;


	public Dia_save(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.ads=new AdaptScreenUtils(context);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_file);
		
		layout=(LinearLayout) findViewById(R.id.LinearLayout01);
		bg=new TextView(getContext());
		// This background image carries the dialog's message.
		bg.setBackgroundResource(R.drawable.c39);
		
		ok=new TextView(getContext());
		
		ok.setOnClickListener(this);
		ok.setId(4);
		ok.setBackgroundResource(R.drawable.d_ok);
		RelativeLayout relativeLayout = new RelativeLayout(getContext());
		ads.addView(bg, new int[]{469,197,0,0}, relativeLayout);
		ads.addView(ok, new int[]{102,102,166,210}, relativeLayout);
		layout.addView(relativeLayout);
		Window w = this.getWindow();
		// A transparent window lets only the drawn image show as the dialog's shape.
		w.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams lp = w.getAttributes();
		w.setAttributes(lp);
	}
	
	


	/**
	 * Every click just closes the dialog.
	 */
	public void onClick(View v) {
		dismiss();
	}
	
}
