/*
 * Picasso transformation that crops the largest centered square and draws it as an anti-aliased
 * circle on a new ARGB_8888 bitmap with transparent corners.
 */
package com.evrorex.tp005.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * 把图片裁成圆形
 */
public class CircleTransform implements Transformation {

	@Override
	public Bitmap transform(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap square = Bitmap.createBitmap(source,
				(source.getWidth() - size) / 2,
				(source.getHeight() - size) / 2, size, size);
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP));
		paint.setAntiAlias(true);
		float r = size / 2f;
		new Canvas(bitmap).drawCircle(r, r, r, paint);
		// createBitmap may return the source itself for a full-size crop, so this check prevents
		// recycling the same bitmap twice.
		if (square != source) {
			square.recycle();
		}
		source.recycle();
		return bitmap;
	}

	@Override
	public String key() {
		return "circle";
	}
}
