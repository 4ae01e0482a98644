/*
 * Items are kept in a LinkedHashMap whose insertion order is their age, so poll() takes the first
 * entry and offer() evicts through poll() once 30 items are held. All callers of instance() share
 * one map whatever T they ask for, and every method locks that instance.
 */
package com.android.SYKnowingLife.Extend.User.view;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * One shared pool of items by key, holding at most MAX_SIZE; offering to a full pool drops the
 * oldest item, and poll() takes the oldest out.
 */
public class PoolQueue<T> {
	private static final int MAX_SIZE = 30;
	private static PoolQueue<Object> sInstance;
	private final LinkedHashMap<String, T> mMap = new LinkedHashMap<String, T>();

	@SuppressWarnings("unchecked")
	public static synchronized <T> PoolQueue<T> instance() {
		if (sInstance == null) {
			sInstance = new PoolQueue<Object>();
		}
		return (PoolQueue<T>) sInstance;
	}

	public synchronized boolean containsKey(String key) {
		return mMap.containsKey(key);
	}

	public synchronized T get(String key) {
		return mMap.get(key);
	}

	/** A null item is not kept. */
	public synchronized void offer(String key, T item) {
		if (item == null) {
			return;
		}
		// Removing first moves a re-offered key to the newest end and frees its slot, so replacing
		// a key in a full pool of 30 evicts nothing.
		mMap.remove(key);
		if (mMap.size() >= MAX_SIZE) {
			poll();
		}
		mMap.put(key, item);
	}

	public synchronized T poll() {
		Iterator<T> it = mMap.values().iterator();
		if (!it.hasNext()) {
			return null;
		}
		T item = it.next();
		it.remove();
		return item;
	}
}
