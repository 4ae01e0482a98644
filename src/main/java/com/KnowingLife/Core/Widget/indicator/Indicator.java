/*
 * Declares the tab strip contract that FixedIndicatorView and ScrollIndicatorView implement. An
 * IndicatorAdapter supplies the tab views and, through its observable, tells registered indicators
 * to rebuild them. The two listener interfaces report tab clicks and restyle tabs as the selection
 * moves.
 */
package com.KnowingLife.Core.Widget.indicator;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.KnowingLife.Core.Widget.indicator.Slidebar.ColorBar;

/**
 * A strip of tabs, one selected, with a bar under the selected one.
 */
public interface Indicator {

	void setAdapter(IndicatorAdapter adapter);

	void setOnItemSelectListener(OnItemSelectedListener listener);

	void setOnTransitionListener(OnTransitionListener listener);

	void setScrollBar(ColorBar scrollBar);

	void setCurrentItem(int item);

	void setCurrentItem(int item, boolean anim);

	/** Told when a tab is clicked that was not selected. */
	interface OnItemSelectedListener {
		/**
		 * select is the newly chosen index and preSelect the one selected before.
		 */
		void onItemSelected(View selectItemView, int select, int preSelect);
	}

	/** Restyles a tab view when it becomes selected or unselected. */
	interface OnTransitionListener {
		void onTransition(View view, int position, boolean selected);
	}

	/** Gives the tab views; notifyDataSetChanged has them built again. */
	abstract class IndicatorAdapter {
		/**
		 * Holds the indicators that rebuild when notifyDataSetChanged is called.
		 */
		private final DataSetObservable mObservable = new DataSetObservable();

		public abstract int getCount();

		public abstract View getView(int position, View convertView, ViewGroup parent);

		public void notifyDataSetChanged() {
			mObservable.notifyChanged();
		}

		/**
		 * Package-private, so only indicator views in this package register with the adapter.
		 */
		void registerDataSetObserver(DataSetObserver observer) {
			mObservable.registerObserver(observer);
		}

		void unregisterDataSetObserver(DataSetObserver observer) {
			mObservable.unregisterObserver(observer);
		}
	}
}
