/*
 * Reads screen width and network state from the system, and finds the device's IPv4 address by
 * walking its network interfaces.
 */
package com.android.SYKnowingLife.Core.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/** 手机屏幕及网络信息 */
public class MobileUtils {

	/** Screen width in pixels. */
	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// Only the active network counts. No connectivity service or no active network gives
		// false.
		return info != null && info.isConnected();
	}

	public static boolean isWIFIAvailable(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// True only when the active connection is Wi-Fi; mobile data gives false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * The first IPv4 address of this device that is not a loopback address, or null when there is
	 * none.
	 */
	public static String GetHostIp() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					// The first match in the system's interface order wins; IPv6 and loopback
					// addresses are skipped.
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			// A failure to list interfaces is logged and ends in null.
			LogUtil.e("MobileUtils", e.toString());
		}
		return null;
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}
}
