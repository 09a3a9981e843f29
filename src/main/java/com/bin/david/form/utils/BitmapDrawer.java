/*
 * Draws bitmaps into table cells: each image is scaled down to fit the cell, multiplied by the
 * table's zoom and centred. drawRes decodes drawable resources once and keeps them in a
 * memory-bounded LRU cache keyed by resource ID, then hands off to drawBitmap.
 */
package com.bin.david.form.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.LruCache;

import com.bin.david.form.core.TableConfig;

public class BitmapDrawer {

	private BitmapFactory.Options options = new BitmapFactory.Options();
	private LruCache<Integer, Bitmap> cache;
	/**
	 * Reused and overwritten on every draw call.
	 */
	private Rect imgRect = new Rect();
	private Rect drawRect = new Rect();

	public BitmapDrawer(){
		// Sizes are in kilobytes: the cache may hold a sixteenth of the heap limit, and sizeOf
		// reports each bitmap in kilobytes to match.
		int maxCache = (int)(Runtime.getRuntime().maxMemory()/1024);
		int cacheSize = maxCache / 16;
		cache = new LruCache<Integer, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(Integer key, Bitmap value) {
				return value.getRowBytes() * value.getHeight() / 1024;
			}
		};
	}

	public void drawRes(Context context, Canvas c, Rect rect, int resID, TableConfig config){
		Bitmap bitmap = cache.get(resID);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), resID, options);
			// A failed decode is not cached, so it is retried on the next draw, and drawBitmap
			// then draws nothing.
			if(bitmap != null){
				cache.put(resID, bitmap);
			}
		}
		drawBitmap(c, rect, bitmap, config);
	}

	public void drawBitmap(Canvas c, Rect rect, Bitmap bitmap, TableConfig config){
		Paint paint = config.getPaint();
		if(bitmap != null){
			paint.setColor(Color.BLACK);
			paint.setStyle(Paint.Style.FILL);
			int bmW = bitmap.getWidth();
			int bmH = bitmap.getHeight();
			imgRect.set(0, 0, bmW, bmH);
			float mWRatio = (float)bmW / (float)rect.width();
			float mHRatio = (float)bmH / (float)rect.height();
			int w = bmW;
			int h = bmH;
			// Only a bitmap larger than the cell shrinks, and it shrinks by the larger ratio so
			// its aspect ratio holds: 200x100 in a 100x100 cell gives ratios 2 and 1, so it is
			// drawn at 100x50.
			if(mWRatio > 1 || mHRatio > 1){
				if (mWRatio > mHRatio) {
					w = (int)((float)bmW / mWRatio);
					h = (int)((float)bmH / mWRatio);
				} else {
					h = (int)((float)bmH / mHRatio);
					w = (int)((float)bmW / mHRatio);
				}
			}

			w *= config.getZoom();
			h *= config.getZoom();
			// Half of the spare space goes on each side to centre the image; with zoom the offset
			// can be negative, and the image then extends past the cell.
			int offW = (rect.right - rect.left - w)/2;
			int offH = (rect.bottom - rect.top - h)/2;
			drawRect.left = rect.left + offW;
			drawRect.top = rect.top + offH;
			drawRect.right = rect.right - offW;
			drawRect.bottom = rect.bottom - offH;
			c.drawBitmap(bitmap, imgRect, drawRect, paint);
		}
	}
}
