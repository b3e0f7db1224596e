/*
 * Picasso transformation that scales and center-crops a bitmap to fill exactly width x height
 * while keeping its aspect ratio. The key includes the size, so each target size is cached apart.
 */
package com.fenvoza.android.widget;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.squareup.picasso.Transformation;

/** Picasso 变换：居中裁剪并缩放为 width x height 的封面 */
public class CoverTransform implements Transformation {
	private int width;
	private int height;

	public CoverTransform(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		// Already the right size: the source is returned as is and not recycled.
		if (source.getWidth() == width && source.getHeight() == height) {
			return source;
		}
		// The larger ratio makes the scaled image cover both sides. For example, 400x300 into
		// 200x200 gives scale 0.667 and a 300x300 crop at x 50, y 0, which is scaled to 200x200.
		float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
		int cropWidth = Math.min(source.getWidth(), Math.round(width / scale));
		int cropHeight = Math.min(source.getHeight(), Math.round(height / scale));
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		Bitmap result = Bitmap.createBitmap(source, (source.getWidth() - cropWidth) / 2,
				(source.getHeight() - cropHeight) / 2, cropWidth, cropHeight, matrix, true);
		// createBitmap may hand back the source itself, so the source is recycled only when a new
		// bitmap came back.
		if (result != source) {
			source.recycle();
		}
		return result;
	}

	@Override
	public String key() {
		return "cover(" + width + "," + height + ")";
	}
}
