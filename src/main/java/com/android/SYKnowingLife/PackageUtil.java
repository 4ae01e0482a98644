package com.android.SYKnowingLife;

/**
 * Sent in every request signature as FSecurityCode.
 */
public class PackageUtil {

	/** Code of this app's row in the server's security table. */
	public static String SecurityCode = "ZHCT";
}
