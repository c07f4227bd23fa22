/*
 * Pager with one ImageViewFragment per LayoutNode, each filled from the asset file xml/<nextUrl>.
 * Fragments are cached in listHash by title, and titles containing "color" are rekeyed
 * "color"+position so colour pages get separate fragments. setSelecteds takes the list of applied
 * ImageInfo entries and highlights matching items: on pages with a scene entry in getColorPos by
 * comparing colour arrays, and on others by scene position and filename.
 */
package com.calbetec.t2r4cmecy.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.garderio.data.ImageInfo;
import com.garderio.data.LayoutNode;
import com.calbetec.t2r4cmecy.View.FaceChangView;
import com.calbetec.t2r4cmecy.fragment.ImageViewFragment;
import com.calbetec.t2r4cmecy.utils.ColorList;
import com.calbetec.t2r4cmecy.xml.DataNode;
import com.calbetec.t2r4cmecy.xml.XML;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class ViewPageAdapter extends FragmentPagerAdapter {
	private ArrayList<LayoutNode> list;
	private HashMap<String,ImageViewFragment> listHash = new HashMap<String,ImageViewFragment>();
	private ArrayList<ImageInfo> listIvInfo = new ArrayList<ImageInfo>();
	/**
	 * Page count is fixed at construction; later changes to the list size are not reflected.
	 */
	private int count = 0;
	private Context context;
	private AdapterView.OnItemClickListener onItemClick;
	
	public ViewPageAdapter(FragmentManager fm,AdapterView.OnItemClickListener onItemClick,Context context,ArrayList<LayoutNode> list) {
		super(fm);
		this.context = context;
		this.list = list;
		this.count = list.size();
		this.onItemClick = onItemClick;
	}

	@Override
	public int getCount() {
		return count;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		
		super.destroyItem(container, position, object);
	}
	@Override
	public void finishUpdate(ViewGroup container) {
		
		super.finishUpdate(container);
	}
	@Override
	public void startUpdate(ViewGroup container) {
		
		super.startUpdate(container);
	}
	public int getLayer(int pos){
		return list.get(pos).getLayer();
	}
	/**
	 * A page counts as a colour page only when its title contains "color".
	 */
	public Boolean getIsColor(int pos){
		return list.get(pos).getTitle().contains("color");
	}
	/**
	 * Only fragments already cached are cleared, using the same key rule as getItem.
	 */
	private void resetSelecteds(){
		for (int i = 0; i < list.size(); i++) {
			String title = list.get(i).getTitle();
			if (title.contains("color"))
				title = "color" + i;
			ImageViewFragment ivFragment = listHash.get(title);
			if (ivFragment != null) {
				ivFragment.getAdapter().setSelect(-1);
				ivFragment.getAdapter().notifyDataSetChanged();
			}
		}
	}
	/**
	 * Colour-matched pages go through getItem, which creates and caches the fragment if needed;
	 * other pages are updated only if already cached.
	 */
	public void setSelecteds(ArrayList<ImageInfo> listIvInfo){
		this.listIvInfo = listIvInfo;
		resetSelecteds();
		for (int i = 0; i < list.size(); i++) {
			int pos = getColorPos(i);
			if (pos > -1) {
				ImageViewFragment ivFragment = (ImageViewFragment) getItem(i);
				ivFragment.getAdapter().setSelect(pos);
				ivFragment.getAdapter().notifyDataSetChanged();
			} else
				notifySelected(i);
		}
	}
	/**
	 * Looks up by raw title. The first ImageInfo whose sencePos equals the fragment's tips decides
	 * the selection, its Filename mapped to an item index; with no match the selection becomes -1.
	 * The adapter is not notified here.
	 */
	private void notifySelected(int i) {
		ImageViewFragment ivFragment = listHash.get(list.get(i).getTitle());
		if (ivFragment != null && listIvInfo != null) {
			int pos = -1;
			ivfor: 
			for (int j = 0; j < listIvInfo.size(); j++) {
				if (listIvInfo.get(j).sencePos == ivFragment.getTips()){
					pos = ivFragment.getPos(listIvInfo.get(j).Filename);
					break ivfor; 
				}
			}
			ivFragment.getAdapter().setSelect(pos);
		}
	}
	/**
	 * The parameter is a page position, mapped through tips to a scene position. Page 1 maps to
	 * position 4 and its colour is compared against ColorList.colorf; other pages use
	 * ColorList.color. Returns the index of the first equal colour, or -1; only the first
	 * ImageInfo with that scene position is examined.
	 */
	private int getColorPos(int Layer){
		int pos = -1;
		int[] tips = { -1, FaceChangView.LianXingErDuoSencePos, 5, -1, FaceChangView.YanZhuSencePos, -1, 7, -1, 6, -1,
				9, -1, 17, -1, 18, -1, 2, -1, 16, -1,
				11, -1, 15, -1, 1, -1, 12, -1, FaceChangView.XiangLianSencePos, -1,
				14, -1, 3, -1, 19, -1, 20, -1, -1 };
		for (int j = 0; j < listIvInfo.size(); j++) {
			if (listIvInfo.get(j).sencePos == tips[Layer]) {
				if (listIvInfo.get(j).color != null) {
					for (int i = 0; i < ColorList.color.length; i++) {
						if (equals(listIvInfo.get(j).color, Layer == 1 ? ColorList.colorf[i] : ColorList.color[i])) {
							pos = i;
							break;
						}
					}
				}
				break;
			}
		}
		return pos;
	}
	
	/**
	 * Element-wise exact float comparison; arrays of different length are unequal.
	 */
	private static Boolean equals(float[] first,float[] second){
		Boolean isEQ = true;
		if (first.length == second.length) {
			for (int i = 0; i < second.length; i++) {
				if (first[i] != second[i]) {
					isEQ = false;
					break;
				}
			}
		} else {
			isEQ = false;
		}
		return isEQ;
	}
		
	/**
	 * Returns the cached fragment when present, and reapplies the current selection on every call.
	 */
	@Override
	public Fragment getItem(int position) {
		String title = list.get(position).getTitle();
		String nextUrl = list.get(position).getNextUrl();
		ImageViewFragment imageFragment;
		int type = PuzzleViewAdapter.TYPE_IMAGE;
		if(title.contains("color")){
			type = PuzzleViewAdapter.TYPE_COLOR;
		}
		if(title.contains("color"))
			title = "color" + position;
		if(listHash.containsKey(title))
			imageFragment = listHash.get(title);
		else {
			imageFragment = new ImageViewFragment(context,onItemClick,getData(nextUrl),type,position);
			listHash.put(title, imageFragment);
		}
		if (!title.contains("color")) {
			notifySelected(position);
		} else
			imageFragment.getAdapter().setSelect(getColorPos(position));
		return imageFragment;
	}
	/**
	 * On an IOException the error is printed and an empty list is returned, so the page shows no
	 * items.
	 */
	private ArrayList<DataNode> getData(String nextUrl){
		ArrayList<DataNode> list = new ArrayList<DataNode>();
		try {
			list = XML.readConfig(context.getAssets().open("xml/" + nextUrl));
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		return list;
	}
}
