/*
 * Confirmation dialog that shows a bitmap preview above yes and no buttons. A button press stores
 * its id (4 for yes, 5 for no) and closes the dialog; otherwise getSelectId stays -1. The dialog
 * takes the bitmap from its caller and recycles it once a button is chosen, so the caller must not
 * reuse it.
 */
package com.calbetec.t2r4cmecy.View;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbetec.t2r4cmecy.R;
import com.calbetec.t2r4cmecy.utils.AdaptScreenUtils;

public class Dia_dele extends Dialog implements android.view.View.OnClickListener{
	LinearLayout layout;
	TextView yes,no,bg;
	AdaptScreenUtils ads;
	private int id=-1;
	private Bitmap bitmap;
	ImageView iv;
	public Dia_dele(Context context,Bitmap bitmap) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.ads=new AdaptScreenUtils(context);
		this.bitmap=bitmap;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_file);
		
		layout=(LinearLayout) findViewById(R.id.LinearLayout01);
		bg=new TextView(getContext());
		bg.setBackgroundResource(R.drawable.c51);
		iv=new ImageView(getContext());
		// The bitmap may be null when decoding failed; the preview is then empty.
		iv.setImageBitmap(bitmap);
		yes=new TextView(getContext());
		
		yes.setOnClickListener(this);
		// PhotoActivity deletes the file only when it reads 4 here.
		yes.setId(4);
		yes.setBackgroundResource(R.drawable.d_y);
		no=new TextView(getContext());
		no.setOnClickListener(this);
		no.setId(5);
		no.setBackgroundResource(R.drawable.d_n);
		RelativeLayout relativeLayout = new RelativeLayout(getContext());
		ads.addView(bg, new int[]{301,389,0,0}, relativeLayout);
		ads.addView(iv, new int[]{186,208,60,148}, relativeLayout);
		ads.addView(yes, new int[]{76,74,45,368}, relativeLayout);
		ads.addView(no, new int[]{76,74,183,368}, relativeLayout);
		layout.addView(relativeLayout);
		Window w = this.getWindow();
		w.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams lp = w.getAttributes();
		w.setAttributes(lp);
	}
	
	


	/**
	 * Stores the choice before dismissing, so a dismiss listener reading getSelectId sees it.
	 */
	public void onClick(View v) {
		id=v.getId();
		dismiss();
		if(bitmap!=null&&!bitmap.isRecycled()){
			// Frees the pixel memory once a choice is made; the null and isRecycled checks keep a
			// repeated click from recycling twice.
			bitmap.recycle();
			bitmap=null;
		}
	}
	public int getSelectId(){
		return this.id;
	}
}
