/*
 * Grid adapter for layer choices, each DataNode shown as an image loaded asynchronously by
 * ImageLoader. Cell sizes are given in units of a 480-wide screen and scaled to the real screen
 * width. select and preSelect record the current and previous tapped positions; getView draws the
 * selected cell with a highlighted background, and callers must notify the adapter after setSelect
 * for that to show.
 */
package com.calbetec.t2r4cmecy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fedorvlasov.lazylist.ImageLoader;
import com.calbetec.t2r4cmecy.R;
import com.calbetec.t2r4cmecy.utils.AdaptScreenUtils;
import com.calbetec.t2r4cmecy.utils.LogUtil;
import com.calbetec.t2r4cmecy.xml.DataNode;

import java.util.ArrayList;

public class PuzzleViewAdapter extends BaseAdapter{
	public static final int TYPE_IMAGE = 1;
	public static final int TYPE_COLOR = 2;
	private Context context;
	private int viewW,viewH,screenW;
	private int Layer = 0;
	private int Type = TYPE_IMAGE;
	private ArrayList<DataNode> photos = new ArrayList<DataNode>();
	private int select = -1,preSelect = -1;
	private ImageLoader imageLoader;
	public PuzzleViewAdapter(Context context,int type,int Layer){
		this.context = context;
		// screen width must be known before the default item size is derived from it
		screenW = new AdaptScreenUtils(context).getW();
		// Multiplying before dividing keeps precision: a 1080-wide screen gives 1080*115/480 = 258
		// pixels, whereas 115/480 alone would truncate to 0.
		viewW = screenW*115/480;
		viewH = screenW*115/480;
		this.Type = type;
		this.Layer = Layer;
		
		// imageLoader is always null at this point, so a loader is always created.
		if(imageLoader==null)
			imageLoader=new ImageLoader(context);
	}
	public void clearCache() {
    	imageLoader.clearCache();
    }
	/**
	 * Arguments are in 480-wide units, e.g. 240 on a 1080-wide screen gives 540 pixels.
	 */
	public void setChildWidth(int viewW,int viewH){
		this.viewW = screenW*viewW/480;
		this.viewH = screenW*viewH/480;
	}
	/**
	 * The loader cache is cleared before the list is swapped, so cached images of the old list are
	 * dropped.
	 */
	public void setLoadImageList(ArrayList<DataNode> photos){
		clearCache();
		this.photos = photos;
		notifyDataSetInvalidated();
	}
	public String getIcon(int item){
		return photos.get(item).getIcon();
	}
	public void setSelect(int pos){
		this.preSelect = this.select;
		this.select = pos;
	}
	public int getSelect(){
		return select;
	}
	public int getPreSelect(){
		return preSelect;
	}
	/**
	 * Reads the last node's flag; an empty list makes ArrayList.get throw.
	 */
	public Boolean isEnabledDelete(){
		return photos.get(getCount() - 1).getDelete();
	}
	public int getLayer() {
		return Layer;
	}
	public int getType() {
		return Type;
	}
	public int getCount() {
		return photos.size();
	}
	public Object getItem(int item) {
		return photos.get(item);
	}
	public long getItemId(int id) {
		return id;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		LogUtil.i(getClass().getName(), "etView:L  " + position + "," + photos.get(position)+","+(convertView==null));
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(viewW,viewH));
			imageView.setAdjustViewBounds(false);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setPadding(4, 4, 4, 4);
		}
		else {
			imageView = (ImageView) convertView;
		}
		// Each cell's id is derived from its node's hashCode.
		imageView.setId(photos.get(position).hashCode());
		if (select == position) {
    		imageView.setBackgroundResource(R.drawable.puzzle_item_bg_select);
    	}
    	else {
        	imageView.setBackgroundResource(R.drawable.puzzle_item_bg);
    	}
		// Overrides the CENTER_CROP set at creation, so every bound cell ends up FIT_CENTER.
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Images are loaded from the node's getLog value, not from getIcon.
		imageLoader.DisplayImage(photos.get(position).getLog(), imageView);
		LogUtil.i(getClass().getName(), "etView:L  " + position + "," + photos.get(position));
		return imageView;
	}



}
