/*
 * Installs itself as the process-wide handler for uncaught exceptions. It logs the stack trace,
 * writes it to a time-stamped file under the app's files folder, then passes the crash to the
 * handler installed before it. initCrashHandler must run before any crash is to be caught.
 */
package com.android.SYKnowingLife.Core.Utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Catches exceptions no thread handled: the stack trace is logged and written to
 * files/crash/crash-&lt;time&gt;.log, then the system's handler ends the app as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler sInstance;

	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	public static CrashHandler getInstance() {
		if (sInstance == null) {
			sInstance = new CrashHandler();
		}
		return sInstance;
	}

	public void initCrashHandler(Context context) {
		// The application context is kept because the singleton lives as long as the process.
		mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
		// Without this check, a second call would store this handler as its own predecessor and
		// the crash would loop.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Saved first, since the previous handler normally ends the process.
		saveCrashInfo(thread, ex);
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveCrashInfo(Thread thread, Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		LogUtil.e("CrashHandler", "thread " + thread.getName() + "\n" + trace);
		String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
		File dir = new File(mContext.getFilesDir(), "crash");
		dir.mkdirs();
		FileWriter writer = null;
		try {
			writer = new FileWriter(new File(dir, "crash-" + time + ".log"));
			writer.write(trace.toString());
		} catch (IOException e) {
			LogUtil.e("CrashHandler", e.toString());
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
