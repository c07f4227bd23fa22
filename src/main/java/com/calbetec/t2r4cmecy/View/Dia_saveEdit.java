/*
 * Dialog offering save, save as and cancel over a background image. A button press stores its id,
 * then the dialog closes; the caller reads getSelectId afterwards, getting 4 for save, 5 for save
 * as, 6 for cancel, or -1 when it was closed without a button.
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

public class Dia_saveEdit extends Dialog implements android.view.View.OnClickListener{
	LinearLayout layout;
	TextView save,saveAs,bg,cancel;
	AdaptScreenUtils ads;
	/**
	 * -1 until a button is pressed, so closing with Back reports no choice.
	 */
	private int id=-1;

	public Dia_saveEdit(Context context) {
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
		bg.setBackgroundResource(R.drawable.c44);
		
		save=new TextView(getContext());
		
		save.setOnClickListener(this);
		// Ids 4, 5 and 6 are the values getSelectId reports to the caller.
		save.setId(4);
		save.setBackgroundResource(R.drawable.d_sa);
		
		saveAs=new TextView(getContext());
		
		saveAs.setOnClickListener(this);
		saveAs.setId(5);
		saveAs.setBackgroundResource(R.drawable.d_saas);
		cancel=new TextView(getContext());
		
		cancel.setOnClickListener(this);
		cancel.setId(6);
		cancel.setBackgroundResource(R.drawable.d_cancel);
		RelativeLayout relativeLayout = new RelativeLayout(getContext());
		ads.addView(bg, new int[]{398,428,0,0}, relativeLayout);
		ads.addView(save, new int[]{118,33,134,105}, relativeLayout);
		ads.addView(saveAs, new int[]{192,32,103,192}, relativeLayout);
		ads.addView(cancel, new int[]{180,32,116,280}, relativeLayout);
		layout.addView(relativeLayout);
		Window w = this.getWindow();
		// A transparent window lets only the drawn image show as the dialog's shape.
		w.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams lp = w.getAttributes();
		w.setAttributes(lp);
	}
	
	
	/**
	 * The id is stored before dismiss so a dismiss listener already sees the choice.
	 */
	public void onClick(View v) {
		id=v.getId();
		dismiss();
	}
	public int getSelectId(){
		return this.id;
	}
}
