/*
 * Every touch goes to the detector from setDetector, if one is set, and then to Gallery's own
 * handling. onScroll and onFling ask zoomedView whether the selected page is a GalleryImageView
 * zoomed past its minimum. If it is, scrolls pan that picture and flings are dropped; otherwise
 * the Gallery pages as usual.
 */
package com.android.SYKnowingLife.Base.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

/**
 * Gallery of full-screen pictures. Touches go to the detector set by the screen first (double
 * tap to zoom). While the shown picture is zoomed, a drag moves the picture, and only once it
 * reaches its edge does the gallery move on to the next page.
 */
@SuppressWarnings("deprecation")
public class ImageGallery extends Gallery {
	private GestureDetector detector;

	public ImageGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDetector(GestureDetector detector) {
		this.detector = detector;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector's result is ignored, so Gallery scrolling still runs for the same events.
		if (detector != null) {
			detector.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

	private GalleryImageView zoomedView() {
		View v = getSelectedView();
		if (v instanceof GalleryImageView) {
			GalleryImageView giv = (GalleryImageView) v;
			if (giv.getScale() > giv.getMiniZoom()) {
				return giv;
			}
		}
		return null;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		GalleryImageView giv = zoomedView();
		if (giv != null) {
			// distanceX is the previous X minus the current one, so the picture is moved by its
			// negative to follow the finger.
			float moved = giv.panBy(-distanceX, -distanceY);
			// If the picture moved at least half the distance asked, the scroll is used up. For
			// example, if 20 px is asked and only 4 px moves, the picture is at its edge and the
			// gallery scrolls instead.
			if (Math.abs(moved) >= Math.abs(distanceX) / 2) {
				return true;
			}
		}
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Returning false leaves a fling over a zoomed picture unhandled. Otherwise a positive X
		// velocity, with the finger moving right, sends D-pad left, which is the previous page.
		if (zoomedView() != null) {
			return false;
		}
		// A fling turns exactly one page.
		onKeyDown(velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}
}
