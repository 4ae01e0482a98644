/*
 * Draws a bitmap into a new ARGB_8888 bitmap of the wanted size by painting a round rectangle with
 * a shader that stretches the source to fill it. The corners outside the rectangle stay
 * transparent.
 */
package com.android.SYKnowingLife.Extend.User.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Bitmap helpers for the image loaders.
 */
public class BitmapUtil {

	/**
	 * Scales the bitmap to width x height (its own size when either is 0) and rounds its corners.
	 * The corner radius is the shorter side divided by radiusRatio, so 80 x 80 at 6 gives a radius
	 * of about 13 px.
	 */
	public static Bitmap createFramedPhoto(int width, int height, Bitmap bitmap, float radiusRatio) {
		// If either side is not positive, both are replaced, so 0 x 50 gives the source's own
		// size.
		if (width <= 0 || height <= 0) {
			width = bitmap.getWidth();
			height = bitmap.getHeight();
		}
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Matrix matrix = new Matrix();
		// Each axis is scaled separately: a 200 x 100 source drawn into 80 x 80 scales by 0.4 and
		// 0.8, so the aspect ratio is not kept.
		matrix.setScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		shader.setLocalMatrix(matrix);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(shader);
		float radius = Math.min(width, height) / radiusRatio;
		canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
		return output;
	}
}
