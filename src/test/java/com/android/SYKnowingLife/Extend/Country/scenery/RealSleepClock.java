/*
 * Replaces SystemClock.sleep under Robolectric so the main looper keeps a paused, instant clock
 * while other threads really wait. It also lets tests end the banner threads that loop on that
 * sleep.
 */
package com.android.SYKnowingLife.Extend.Country.scenery;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * SystemClock whose sleep really waits on worker threads. The banner screens (scenery, become rich, finance) turn
 * their pages from a thread that loops on SystemClock.sleep(3000) for ever; Robolectric's own sleep returns at once,
 * so that thread would flood the main looper. The main thread keeps Robolectric's sleep, which only moves the clock.
 * Tests that start such a screen call {@link #stopBannerThreads()} when they end, while this clock is in force.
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
			// Turned into ThreadDeath, an Error, so an interrupt ends the banner loop even where
			// that loop catches Exception.
			throw new ThreadDeath();
		}
	}

	/** Ends the page-turning threads the banner screens started, so none outlives its test. */
	@SuppressWarnings("deprecation")
	public static void stopBannerThreads() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement frame : thread.getStackTrace()) {
				// Matches the numbered inner classes of the three banner screens anywhere on a
				// thread's stack. Each matching thread is interrupted and given up to 5 seconds to
				// end.
				if (frame.getClassName().matches(".*\\.(SceneryMainActivity|BecomeRich_Main_Activity|FinanceMainActivity)\\$\\d+")) {
					thread.interrupt();
					thread.join(5000);
					break;
				}
			}
		}
	}
}
