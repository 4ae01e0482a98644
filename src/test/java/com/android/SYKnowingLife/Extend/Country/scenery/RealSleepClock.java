package com.android.SYKnowingLife.Extend.Country.scenery;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * SystemClock whose sleep really waits on worker threads. The banner screens (scenery, become rich, finance) turn
 * their pages from a thread that loops on SystemClock.sleep(3000); Robolectric's own sleep returns at once, so that
 * thread would flood the main looper. The main thread keeps Robolectric's sleep, which only moves the clock.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class RealSleepClock extends ShadowPausedSystemClock {

	@Implementation
	protected static void sleep(long millis) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			ShadowPausedSystemClock.sleep(millis);
			return;
		}
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
