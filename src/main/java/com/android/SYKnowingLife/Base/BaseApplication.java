/*
 * Holds application-wide static state: the instance subclasses assign, the context set through
 * setContext and a list of activities registered with addActivity. closeActivities finishes every
 * listed activity. Subclasses supply the network request and login entry points.
 */
package com.android.SYKnowingLife.Base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.SYKnowingLife.Base.Net.WebEntity.MciResult;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The application's base: the single instance, the screen in front (the context dialogs are shown
 * on) and the list of open screens, which are closed together on logout.
 */
public abstract class BaseApplication extends Application {

	/**
	 * Not assigned in this class; getInstance returns whatever a subclass stores here, and null
	 * until it does.
	 */
	protected static BaseApplication instance;
	private static Context mContext;
	private static List<Activity> activityList = new ArrayList<Activity>();

	public static BaseApplication getInstance() {
		return instance;
	}

	public Context getContext() {
		return mContext;
	}

	public static void setContext(Context context) {
		mContext = context;
	}

	public static void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Removes every listed activity whose class name matches, not just the first.
	 */
	public static void removeActivity(String className) {
		Iterator<Activity> it = activityList.iterator();
		while (it.hasNext()) {
			if (it.next().getClass().getName().equals(className)) {
				it.remove();
			}
		}
	}

	public static void closeActivities() {
		// Iterates over a copy, so callbacks that call removeActivity during finish() cannot break
		// the loop with a ConcurrentModificationException.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			activity.finish();
		}
		activityList.clear();
	}

	/**
	 * Parameter names and values are parallel arrays; the result or error goes to the matching
	 * Volley listener.
	 */
	public abstract void doRequest(Context mContext, String actionName,
			String[] arrParaName, Object[] arrParaValues,
			Response.Listener<MciResult> listener,
			Response.ErrorListener errorListener);

	public abstract void pleaseLogin(Context context);
}
