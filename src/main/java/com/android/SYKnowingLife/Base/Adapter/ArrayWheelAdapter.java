/*
 * Serves a fixed array to a wheel: the count is the array length, items are their toString(), and
 * the maximum length is the value given to the constructor.
 */
package com.android.SYKnowingLife.Base.Adapter;

/**
 * Wheel adapter over an array; each item is shown as its toString().
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
	private T[] items;
	private int maxLength;

	/**
	 * @param maxLength the widest item in characters, used to size the wheel
	 */
	public ArrayWheelAdapter(T[] items, int maxLength) {
		this.items = items;
		this.maxLength = maxLength;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItem(int index) {
		// An index outside the array returns null instead of throwing.
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

	@Override
	public int getMaximumLength() {
		return maxLength;
	}
}
