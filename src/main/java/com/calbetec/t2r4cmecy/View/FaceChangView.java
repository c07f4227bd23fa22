/*
 * Composites a stack of bitmap layers, each tagged with a scene position, into one picture drawn
 * in a fixed position order, with an optional 4x5 colour matrix per layer. addSence, deleteSence
 * and clearSence manage the layer list and recycle bitmaps they replace or drop. setColors and
 * setFuSe2ShouShiColsors attach colour arrays to existing layers, and the remembered colorShouShi
 * and colorYanZhu arrays are handed to layers of those positions when they are added later. On a
 * layer's first draw, if its bitmap differs from the canvas size, the bitmap and its ImgInfo
 * offset are scaled from the 425x480 base size.
 */
package com.calbetec.t2r4cmecy.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import com.garderio.data.ImgInfo;
import com.calbetec.t2r4cmecy.utils.Utils;

import java.util.ArrayList;

/**
 * onDraw can allocate: each coloured layer gets a new ColorMatrixColorFilter, and a layer's first
 * draw, when its size differs from the canvas, makes a Matrix and a scaled bitmap in Zoom.
 */
@SuppressLint("DrawAllocation") 
public class FaceChangView extends View {
	/**
	 * Base size the layer bitmaps and ImgInfo offsets are scaled from: a 850x960 canvas gives
	 * factors 2.0 and 2.0.
	 */
	public static final int imageYuanW = 425;
	public static final int imageYuanH = 480;	
	/**
	 * onDraw visits positions 0 through 24; a layer with a position outside that range is never
	 * drawn.
	 */
	private final int SenceMax = 25;
	public static final int XiangLianSencePos = 13;
	public static final int LianXingErDuoSencePos = 4;
	public static final int LianXingLianSencePos = 24;	
	public static final int YanZhuSencePos = 10;
	public static final int YanBaiSencePos = 23;
	public static final int shouShiSencePos = 22;
	public static final int shouShiUnSencePos = 21;
	private Paint mPaint;
	private ColorMatrix cm;
	/**
	 * Lookups scan linearly; layers added only through addSence hold at most one entry per
	 * position.
	 */
	private ArrayList<ViewDate> list ;

	public FaceChangView(Context context) {
		super(context);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		cm = new ColorMatrix();
		list = new ArrayList<FaceChangView.ViewDate>();
	}
	private float[] colorShouShi;
	private float[] colorYanZhu;
	/**
	 * Updates existing hand layers and remembers the colours for hand layers added later, without
	 * redrawing.
	 */
	public void setFuSe2ShouShiColsors(float[] colors){
		colorShouShi = colors;
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i).sencePos == shouShiSencePos){
				list.get(i).colors = colors;
			}
		}
	}	
	/**
	 * Sets the array on every entry at the position. Colouring position 4 recursively colours
	 * position 24 too, and the eye colour is remembered only when a layer at that position exists.
	 */
	public void setColors(float[] colors,int sencePostion) {
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i).sencePos == sencePostion){
				list.get(i).colors = colors;
				if( sencePostion == LianXingErDuoSencePos){
					setColors(colors,LianXingLianSencePos);
				}
				if( sencePostion == YanZhuSencePos){
					colorYanZhu = colors;
				}
			}
		}
		invalidate();
	}
	public Boolean containsSence(int sencePostion){
		Boolean flag = false;
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i).sencePos == sencePostion){
				flag = true;
				break;
			}
		}
		return flag;
	}
	/**
	 * Removes only the first matching entry after recycling its bitmap; nothing happens if the
	 * position is absent.
	 */
	public void deleteSence(int sencePostion){
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i).sencePos == sencePostion){
				list.get(i).bitmap.recycle();
				list.get(i).bitmap = null;
				list.remove(i);
				break;
			}
		}
		invalidate();
	}
	/**
	 * On replacement the old bitmap is recycled, but the entry keeps its fileName, imgInf and
	 * isScaleed flag from the first add.
	 */
	public void addSence(Bitmap bitmap,String fileName,int sencePostion) {
		Boolean flag = false;
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i).sencePos == sencePostion){
				list.get(i).bitmap.recycle();
				list.get(i).bitmap = bitmap;
				if( sencePostion == YanZhuSencePos){
					list.get(i).colors = colorYanZhu;
				}
				flag = true;
			}
		}
		if(!flag){
			ViewDate date = new ViewDate();
			date.sencePos = sencePostion;
			date.bitmap = bitmap;
			date.fileName = fileName;
			if( sencePostion == shouShiSencePos){
				date.colors = colorShouShi;
			}
			if( sencePostion == YanZhuSencePos){
				date.colors = colorYanZhu;
			}
			list.add(date);
		}
		invalidate();
	}
	/**
	 * Recycles every layer bitmap and forgets both remembered colour arrays.
	 */
	public void clearSence() {
		int leng = list.size();
		for (int i = leng -1; i > -1; i--) {
			list.get(i).bitmap.recycle();
			list.get(i).colors = null;
			list.get(i).bitmap = null;
		}
		colorShouShi = null;
		colorYanZhu = null;
		list.clear();
		setFuSe2ShouShiColsors(null);
		invalidate();
	}

	private void setColorMatrixColors(ColorMatrix cm, float[] colors) {
		cm.set(colors);
	}
	
	/**
	 * Marks the layer scaled so later draws skip this work. Example: canvas 850x960 gives sw=2 and
	 * sh=2, a 100x50 bitmap becomes 200x100, and an offset x=10 becomes 20. The source is recycled
	 * only when createBitmap returned a different object.
	 */
	private Bitmap Zoom(ViewDate data,int w,int h){
		Bitmap bitmap = data.bitmap;
		data.isScaleed  = true;
		// 计算缩放用的转换矩阵
		float sw = w*1.f/imageYuanW;
		float sh = h*1.f/imageYuanH;
		
		ImgInfo igf = Utils.getImgInfo(data.fileName);
		data.imgInf = new ImgInfo(igf.x,igf.y,igf.w,igf.h);
		jiSuan(data.imgInf,sw,sh);
		
		Matrix matrix = new Matrix();	
		matrix.postScale(sw, sh);
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), matrix, true);
		System.out.println("ZoomBitmap:"+w+","+h+","+bitmap.getWidth()+","+bitmap.getHeight()+","+resizeBmp.getWidth()+","+resizeBmp.getHeight()+","+data.imgInf.x+","+data.imgInf.y+","+data.imgInf.w+","+data.imgInf.h+","+sw+","+sh);
		if(resizeBmp.hashCode() != bitmap.hashCode())
			bitmap.recycle();
		return resizeBmp;
	}
	

	/**
	 * Scales the rectangle in place; the int casts truncate toward zero, so 10.7 becomes 10.
	 */
	private void jiSuan(ImgInfo imgInf, float sw, float sh) {
		imgInf.x= (int) (imgInf.x*sw);
		imgInf.y= (int) (imgInf.y*sh);
		imgInf.w= (int) (imgInf.w*sw);
		imgInf.h= (int) (imgInf.h*sh);
	}
	
	/**
	 * Resulting order is 0 to 4, then 13 and 24, then 5 to 9, 23, 10, 11, 12, 14 to 22, so
	 * positions 23, 13 and 24 are each drawn once and out of numeric order.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0);
		Paint paint = mPaint;
		ColorMatrix cMatrix = cm;
		int pos = 0;
		for (int i = 0; i < SenceMax; i++) {
			    if(i == YanZhuSencePos){
			    	pos = YanBaiSencePos;
			    	drawBitmap(canvas, cMatrix, paint, pos);
			    }
				if(i == YanBaiSencePos || i == XiangLianSencePos || i == LianXingLianSencePos){
					continue;
				}		
				pos = i;
				drawBitmap(canvas, cMatrix, paint, pos);
				
				if(i == LianXingErDuoSencePos){
					pos = XiangLianSencePos;
					drawBitmap(canvas, cMatrix, paint, pos);
					pos = LianXingLianSencePos;
					drawBitmap(canvas, cMatrix, paint, pos);
				}
		}
		
		
	}
	/**
	 * Draws every entry at the position with the shared paint, whose colour filter is set or
	 * cleared for each layer so one layer's colours never carry over to the next.
	 */
	private void drawBitmap(Canvas canvas, ColorMatrix cMatrix, Paint paint, int pos) {
		for (int j = 0; j < list.size(); j++) {
			if (list.get(j).sencePos == pos) {
				System.out.println("drawBitmap:" + pos + "," + (list.get(j).colors != null) + "," + (colorYanZhu != null));
				if (list.get(j).colors != null) {
					setColorMatrixColors(cm, list.get(j).colors);
					paint.setColorFilter(new ColorMatrixColorFilter(cm));
				} else {
					paint.setColorFilter(null);
				}
				if (!list.get(j).isScaleed && (list.get(j).bitmap.getWidth() != canvas.getWidth() || list.get(j).bitmap.getHeight() != canvas.getHeight())) {
					list.get(j).bitmap = Zoom(list.get(j), canvas.getWidth(), canvas.getHeight());
				}
				// Layers that needed no scaling get their unscaled offset from Utils here, once.
				if (list.get(j).imgInf == null) {
					ImgInfo igf = Utils.getImgInfo(list.get(j).fileName);
					list.get(j).imgInf = new ImgInfo(igf.x, igf.y, igf.w, igf.h);
				}
				canvas.drawBitmap(list.get(j).bitmap, list.get(j).imgInf.x, list.get(j).imgInf.y, mPaint);
			}
		}
	}
	
	private class ViewDate {

		int sencePos;
		Bitmap bitmap;
		ImgInfo imgInf;
		ViewDate next;
		String fileName ;
		Boolean isScaleed = false;
		float[] colors;
	}
}
