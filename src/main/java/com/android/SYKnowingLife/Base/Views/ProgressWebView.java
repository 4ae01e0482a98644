/*
 * Adds a horizontal ProgressBar as a child of the WebView itself and sets a WebChromeClient that
 * drives it from load progress. On scroll the bar is moved with the scroll offset. Setting another
 * WebChromeClient later replaces this one, and the bar then no longer updates.
 */
package com.android.SYKnowingLife.Base.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * WebView with a thin progress bar along its top edge, shown while a page loads.
 */
@SuppressWarnings("deprecation")
public class ProgressWebView extends WebView {
	private ProgressBar progressBar;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// 3 dp rounded down to whole pixels: at density 2 this is 6.5, which becomes 6 px.
		int height = (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f);
		// AbsoluteLayout params give the child an explicit x and y, starting at the top left of
		// the content.
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
		progressBar.setMax(100);
		addView(progressBar);
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the page is loaded and the bar hides. Any lower value shows the bar
				// again, which covers the start of a new page.
				if (newProgress >= 100) {
					progressBar.setVisibility(GONE);
				} else {
					progressBar.setVisibility(VISIBLE);
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Keeps the bar at the top of the visible area while the page scrolls.
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
		// Children scroll with the page content, so setting the bar's position to the scroll
		// offset cancels that movement.
		lp.x = l;
		lp.y = t;
		progressBar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
