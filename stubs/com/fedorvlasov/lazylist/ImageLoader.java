/* Stand-in for the LazyList image loader, which no registry serves: loads asset images. */
package com.fedorvlasov.lazylist;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.calbetec.t2r4cmecy.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class ImageLoader {
	private final Context context;
	private final Map<String, Bitmap> cache = new HashMap<String, Bitmap>();

	public ImageLoader(Context context) {
		this.context = context;
	}

	public void DisplayImage(String path, ImageView imageView) {
		Bitmap bitmap = cache.get(path);
		if (bitmap == null) {
			// Reads the path from app assets on the calling thread, unlike LazyList, which
			// downloads URLs in the background.
			bitmap = Utils.readBitmapFromAsset(context, path);
			cache.put(path, bitmap);
		}
		imageView.setImageBitmap(bitmap);
	}

	public void clearCache() {
		cache.clear();
	}
}
