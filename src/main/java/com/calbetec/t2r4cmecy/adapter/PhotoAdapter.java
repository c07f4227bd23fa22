/*
 * Grid adapter over image file paths. Each cell shows its decoded image as the background and,
 * only for the selected position, the selection bitmap in front. setSelect moves that overlay from
 * the view it last marked to the newly tapped one without rebinding the grid.
 */
package com.calbetec.t2r4cmecy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calbetec.t2r4cmecy.R;
import com.calbetec.t2r4cmecy.utils.Utils;

public class PhotoAdapter extends BaseAdapter {
	private Context context;
	private String[] pathRes;
	private Bitmap bitmapSelect;
	/**
	 * -1 means nothing selected; the constructor selects item 0 whenever there are paths.
	 */
	private int pre_pos = -1;
	private View viewPos;
	private int W = 165, H = 185;

	public PhotoAdapter(Context context, String[] pathRes) {
		this.context = context;
		this.pathRes = pathRes;
		bitmapSelect = BitmapFactory.decodeResource(context.getResources(), R.drawable.photo_itemselect);
		if (pathRes.length > 0)
			pre_pos = 0;
	}

	public void setChildSize(int W, int H) {
		this.W = W;
		this.H = H;
	}

	/**
	 * Clears the overlay only on the remembered view, which is not guaranteed to still show the
	 * old position after recycling; no data-set notification is sent.
	 */
	public void setSelect(int pos, View view) {
		if (pre_pos > -1) {
			if (viewPos != null) {
				((ImageView) viewPos).setImageDrawable(null);
			}
		}
		((ImageView) view).setImageBitmap(bitmapSelect);
		pre_pos = pos;
		viewPos = view;
	}

	public int getCount() {
		return pathRes.length;
	}

	public void setPaths(String[] pathRes) {
		this.pathRes = pathRes;
		// Clamps the selection to the last index, so an empty array resets it to -1.
		if (pre_pos >= this.pathRes.length)
			pre_pos = this.pathRes.length - 1;
		notifyDataSetInvalidated();
	}

	/**
	 * An out-of-range position returns the exception text instead of throwing.
	 */
	public Object getItem(int position) {
		String item = "";
		try {
			item = pathRes[position];
		} catch (Exception e) {
			item = e.toString();
		}
		return item;
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(W, H));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setPadding(1, 1, 1, 1);
			// Remembers the first created cell so a later setSelect can clear its overlay.
			if (viewPos == null)
				viewPos = imageView;
		} else {
			imageView = (ImageView) convertView;
		}
		// Each bind decodes the file again at the cell width; this adapter keeps no cache.
		final Bitmap bit = Utils.decodeFile(pathRes[position], W);
		Drawable drawable = new BitmapDrawable( context.getResources(), bit);
		Utils.setBackground(drawable, imageView);
		if (pre_pos == position)
			imageView.setImageBitmap(bitmapSelect);
		else
			imageView.setImageDrawable(null);
		return imageView;
	}

}
