/*
 * Shows one picture through a matrix built in two layers: baseMatrix fits and centres the
 * drawable, and suppMatrix adds zoom and pan after it. fitImage rebuilds the fit whenever the
 * drawable or the layout changes, while zoomTo and panBy change only suppMatrix. Every change goes
 * through applyMatrix, which clamps the result and hands the product to the ImageView. getScale
 * reads the zoom straight from suppMatrix, so scale 1 means the fitted size.
 */
package com.android.SYKnowingLife.Base.Views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Page of the picture gallery: the picture is fitted into the view and can be zoomed (scale 1
 * is the fitted size) and, while zoomed, moved within its bounds.
 */
public class GalleryImageView extends ImageView {
	/**
	 * Zoom limits relative to the fitted size. zoomTo clamps to this range, and ImageGallery
	 * treats any scale above MINI_ZOOM as zoomed.
	 */
	private static final float MINI_ZOOM = 1f;
	private static final float MAX_ZOOM = 3f;

	/** Fits the picture into the view. */
	private final Matrix baseMatrix = new Matrix();
	/** The user's zoom and pan on top of the fit. */
	private final Matrix suppMatrix = new Matrix();
	/**
	 * baseMatrix followed by suppMatrix. getImageRect maps through this matrix, so it must be
	 * current before that is called.
	 */
	private final Matrix displayMatrix = new Matrix();
	/**
	 * Scratch array for Matrix.getValues, reused on every getScale call.
	 */
	private final float[] values = new float[9];

	public GalleryImageView(Context context) {
		super(context);
		// With the MATRIX scale type the view draws with the matrix given to setImageMatrix
		// instead of fitting the picture itself.
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Called by ImageView's own constructor before the matrices exist.
		if (suppMatrix != null) {
			// Resetting the zoom means a new picture always starts at the fitted size.
			suppMatrix.reset();
			fitImage();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		fitImage();
	}

	private void fitImage() {
		Drawable d = getDrawable();
		int vw = getWidth();
		int vh = getHeight();
		// Without a size on both sides there is nothing to fit: width and height are 0 before the
		// first layout, and a drawable with no intrinsic size reports a value of 0 or less.
		if (d == null || vw == 0 || vh == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		float dw = d.getIntrinsicWidth();
		float dh = d.getIntrinsicHeight();
		// The smaller ratio makes the whole picture fit. For example, 2000x1000 in a 1000x1000
		// view gives min(0.5, 1) = 0.5, so the picture is 1000x500 with 250 px above and below.
		float scale = Math.min(vw / dw, vh / dh);
		baseMatrix.reset();
		baseMatrix.postScale(scale, scale);
		baseMatrix.postTranslate((vw - dw * scale) / 2, (vh - dh * scale) / 2);
		applyMatrix();
	}

	public float getScale() {
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	public float getMiniZoom() {
		return MINI_ZOOM;
	}

	public float getMaxZoom() {
		return MAX_ZOOM;
	}

	/** Zooms about the centre of the view to the given scale. */
	public void zoomTo(float scale) {
		scale = Math.max(MINI_ZOOM, Math.min(MAX_ZOOM, scale));
		// suppMatrix is scaled relative to its current scale, so going from 1.5 to 3 uses a delta
		// of 2. Scaling about the view centre keeps the middle of the screen in place before
		// applyMatrix corrects the edges.
		float delta = scale / getScale();
		suppMatrix.postScale(delta, delta, getWidth() / 2f, getHeight() / 2f);
		applyMatrix();
	}

	/**
	 * Moves the zoomed picture by up to dx/dy and returns the horizontal distance it really
	 * moved; the picture never leaves a gap at an edge it covers.
	 */
	float panBy(float dx, float dy) {
		RectF before = getImageRect();
		// The picture is moved first and then pulled back by applyMatrix, so the change in its
		// left edge is the horizontal move that survived the clamp. That change is 0 when the
		// picture already touches its edge.
		suppMatrix.postTranslate(dx, dy);
		applyMatrix();
		return getImageRect().left - before.left;
	}

	private RectF getImageRect() {
		Drawable d = getDrawable();
		RectF rect = new RectF();
		if (d != null) {
			rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			displayMatrix.mapRect(rect);
		}
		return rect;
	}

	/** Combines both matrices, keeping the picture centred or its edges at the view's edges. */
	private void applyMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		RectF rect = getImageRect();
		float dx = 0;
		float dy = 0;
		int vw = getWidth();
		int vh = getHeight();
		// A picture no wider than the view is centred, and a wider one is shifted so that no gap
		// shows at the left or right. For example, a rect from 0 to 800 in a 1000 px view gives dx
		// = 100 - 0 = 100.
		if (rect.width() <= vw) {
			dx = (vw - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < vw) {
			dx = vw - rect.right;
		}
		if (rect.height() <= vh) {
			dy = (vh - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < vh) {
			dy = vh - rect.bottom;
		}
		// The correction goes into suppMatrix so that it persists. displayMatrix is then rebuilt
		// because it was computed before the correction.
		suppMatrix.postTranslate(dx, dy);
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		setImageMatrix(displayMatrix);
	}
}
