/*
 * Holds one home-grid tile's icon resource id, fixed when the tile is constructed.
 */
package com.android.SYKnowingLife.Base.Views.widget.AsymmetricGridView;

/**
 * Tile of the home grid: the drawable of its icon.
 */
public class ParentTeamItem {
	private int icon;

	public ParentTeamItem(int icon) {
		this.icon = icon;
	}

	public int getIcon() {
		return icon;
	}
}
