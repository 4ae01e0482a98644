/*
 * Looks up the place a phone number belongs to in a prefix table read from a text file in assets.
 * initManager must run first, since getManager returns null until then. The first GetSite call
 * loads the whole file into a map under a lock, and every later call reuses that map.
 */
package com.android.SYKnowingLife.Base.DataBase;

import android.content.Context;

import com.android.SYKnowingLife.Core.Utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Read-only data shipped in assets. GetSite tells where a phone number is from, using
 * assets/phone_site.txt: one "prefix,place" per line, where the prefix is a landline area code
 * (e.g. 0535) or the first digits of a mobile number (e.g. 13910); '#' starts a comment line.
 * The file is read once, at the first lookup.
 */
public class AssetsDatabaseManager {

	private static final String SITE_FILE = "phone_site.txt";

	private static AssetsDatabaseManager sInstance;

	private Context mContext;
	private HashMap<String, String> mSites;

	private AssetsDatabaseManager(Context context) {
		mContext = context;
	}

	public static void initManager(Context context) {
		if (sInstance == null) {
			sInstance = new AssetsDatabaseManager(context);
		}
	}

	/** Null until initManager has run. */
	public static AssetsDatabaseManager getManager() {
		return sInstance;
	}

	/**
	 * The place of a number, e.g. "山东 烟台", from its head (CallLogSQLManager.GetSection: the area
	 * code of a landline, the first seven digits of a mobile number). The longest prefix of the
	 * head found in the data wins, so a head "1391012" is found under 1391012, 139101 or 13910.
	 * "" when the head is null or not found.
	 */
	public String GetSite(String areaHead, String number) {
		if (areaHead == null) {
			return "";
		}
		HashMap<String, String> sites = getSites();
		// Tries ever shorter prefixes, down to three characters: head "1391012" checks 1391012,
		// 139101, 13910, 1391 and 139, and returns the first hit. A head under three characters
		// finds nothing.
		for (int len = areaHead.length(); len >= 3; len--) {
			String site = sites.get(areaHead.substring(0, len));
			if (site != null) {
				return site;
			}
		}
		return "";
	}

	private synchronized HashMap<String, String> getSites() {
		if (mSites == null) {
			// Assigned before reading, so a read that fails leaves the lines read so far in the
			// map and is never tried again.
			mSites = new HashMap<String, String>();
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(mContext.getAssets().open(SITE_FILE), "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					int comma = line.indexOf(',');
					// comma <= 0 also skips blank lines, lines without a comma and lines that
					// start with one. A later line with the same prefix replaces the earlier one.
					if (line.startsWith("#") || comma <= 0) {
						continue;
					}
					mSites.put(line.substring(0, comma).trim(), line.substring(comma + 1).trim());
				}
			} catch (IOException e) {
				LogUtil.e("AssetsDatabaseManager", "read " + SITE_FILE + ": " + e.getMessage());
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return mSites;
	}
}
