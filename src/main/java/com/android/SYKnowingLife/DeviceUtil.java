/*
 * Reads the device model, the OS release and a device identifier from the platform. The identifier
 * prefers the telephony IMEI and falls back to the Android id.
 */
package com.android.SYKnowingLife;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device facts sent to the server in MobileParam and as the device's serial number.
 */
public class DeviceUtil {

	public String getDeviceModel() {
		return Build.MODEL;
	}

	public String getOSVersion() {
		return Build.VERSION.RELEASE;
	}

	/** The IMEI; where the system gives none (no phone, or no permission), the Android id. */
	public String getDeviceId() {
		Context context = KLApplication.getInstance();
		String deviceId = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
		} catch (SecurityException e) {
		}
		if (deviceId == null || deviceId.length() == 0) {
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return deviceId;
	}
}
