/*
 * Reports which home-grid tile was tapped: its view and its position.
 */
package com.android.SYKnowingLife.Base.Views.widget.AsymmetricGridView;

import android.view.View;

/**
 * Told when a tile of the home grid is tapped.
 */
public interface onSelectItemListener {
	void onSelectedItem(View view, int position);
}
