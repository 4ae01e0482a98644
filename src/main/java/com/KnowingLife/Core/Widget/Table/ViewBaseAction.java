/*
 * Lets a drop-down view react as ExpandTabView opens and closes it.
 */
package com.KnowingLife.Core.Widget.Table;

/**
 * A drop-down view of an ExpandTabView, told when it is shown and hidden.
 */
public interface ViewBaseAction {

	void hide();

	void show();
}
