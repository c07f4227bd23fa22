/*
 * Shows a list of DataNode items as a grid inside a support Fragment. The five-argument
 * constructor stores the list, click listener, type and layer, and builds the PuzzleViewAdapter
 * before any view exists. onCreateView then only inflates the layout and attaches that adapter and
 * listener to the GridView. The other lifecycle callbacks just log with the layer number. getTips,
 * getEdit and getPos read the stored list, so they need an instance made with the five-argument
 * constructor.
 */
package com.calbetec.t2r4cmecy.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.calbetec.t2r4cmecy.R;
import com.calbetec.t2r4cmecy.adapter.PuzzleViewAdapter;
import com.calbetec.t2r4cmecy.utils.LogUtil;
import com.calbetec.t2r4cmecy.xml.DataNode;

import java.util.ArrayList;

public class ImageViewFragment extends Fragment {
	
	private GridView gridView;
	private PuzzleViewAdapter chooseAdapter;
	private Context context;
	
	private ArrayList<DataNode> nameList;
	private AdapterView.OnItemClickListener onItemClick;
	private int Layer = 0;
	private int Type = 0;

	public ImageViewFragment(){
		
	}
	/**
	 * The adapter is created and filled here, so one adapter lives as long as the fragment and is
	 * reused each time onCreateView rebuilds the grid.
	 */
	public ImageViewFragment(Context context, AdapterView.OnItemClickListener onItemClick,
			ArrayList<DataNode> list, int Type,int layer) {
		
		this.context = context;
		this.nameList = list;
		this.onItemClick = onItemClick;
		this.Layer = layer;
		this.Type = Type;
		chooseAdapter = new PuzzleViewAdapter(context, this.Type,
				this.Layer);
		chooseAdapter.setLoadImageList(nameList);
		chooseAdapter.setChildWidth(120, 119);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.e(getClass().toString(), "onCreate:" + Layer);

	}
	
	/**
	 * Reads only the first node, so the list must be non-empty or get(0) throws
	 * IndexOutOfBoundsException.
	 */
	public int getTips(){
		return nameList.get(0).getTips();
	}
	
	/**
	 * Can return null, because DataNode leaves edit unset unless setEdit was called.
	 */
	public Boolean getEdit(){
		return nameList.get(0).getEdit();
	}
	
	public PuzzleViewAdapter getAdapter(){
		return chooseAdapter;
	}
	
	
	/**
	 * Linear scan for the first node whose icon equals parm; icons ["a","b","a"] with parm "a"
	 * give 0, and no match gives -1. A null parm throws NullPointerException.
	 */
	public int getPos(String parm){
		int pos = -1;
		for(int i=0;i<nameList.size();i++){
			if(parm.equals(nameList.get(i).getIcon())){
				pos = i;
				break;
			}
		}
		return pos;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		 LogUtil.e(getClass().toString(), "onDestroy:" + Layer);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		 LogUtil.e(getClass().toString(), "onDestroyView:" + Layer);
	}

	@Override
	public void onPause() {
		super.onPause();
		 LogUtil.e(getClass().toString(), "onPause:" + Layer);
	}

	@Override
	public void onResume() {
		super.onResume();
		 LogUtil.e(getClass().toString(), "onResume:" + Layer);
	}

	@Override
	public void onStart() {
		super.onStart();
		 LogUtil.e(getClass().toString(), "onStart:" + Layer);
	}

	@Override
	public void onStop() {
		super.onStop();
		 LogUtil.e(getClass().toString(), "onStop:" + Layer);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtil.e(getClass().toString(), "onCreateView:" + Layer);
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View v = inflater.inflate(R.layout.puzzle_item, container, false);
		gridView = (GridView) v.findViewById(R.id.gridView1);
		gridView.setAdapter(chooseAdapter);	
		gridView.setOnItemClickListener(onItemClick);
		// The transparent selector hides the grid's default pressed highlight.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		return v;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		LogUtil.e(getClass().toString(), "onActivityCreated:" + Layer);
		super.onActivityCreated(savedInstanceState);
	}
}
