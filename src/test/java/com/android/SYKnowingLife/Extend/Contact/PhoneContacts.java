/*
 * Fake contacts provider, registered under the system contacts authority, so the address book's
 * queries read the two fixed people in PEOPLE. query answers by URI: a phone-numbers URI gets the
 * numbers of the contact whose id is the first selection argument, and any other URI gets every
 * contact. install must run before a screen queries, and writes change nothing.
 */
package com.android.SYKnowingLife.Extend.Contact;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import org.robolectric.Robolectric;

/**
 * The phone's contacts, as the contacts provider answers the address book's two questions: the
 * contacts (id, name, sort key, phone count) and a contact's phone numbers.
 */
public class PhoneContacts extends ContentProvider {

	/** id, name, sort key, numbers */
	static final Object[][] PEOPLE = { { 1, "李雷", "李雷", new String[] { "13712345678", "05351234567" } },
			{ 2, "韩梅梅", "韩梅梅", new String[] { "05356666666" } } };

	/**
	 * Registers this class for ContactsContract.AUTHORITY, so queries to that authority reach
	 * query below.
	 */
	static void install() {
		Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		if (uri.toString().startsWith(Phone.CONTENT_URI.toString())) {
			MatrixCursor c = new MatrixCursor(new String[] { Phone.CONTACT_ID, Phone.NUMBER });
			for (Object[] p : PEOPLE) {
				// Without selection arguments no numbers are returned; the id is compared as text,
				// since arguments arrive as strings.
				if (args != null && args[0].equals(String.valueOf(p[0]))) {
					for (String n : (String[]) p[3]) {
						c.addRow(new Object[] { p[0], n });
					}
				}
			}
			return c;
		}
		MatrixCursor c = new MatrixCursor(new String[] { Contacts._ID, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER,
				Contacts.SORT_KEY_PRIMARY, Contacts.LOOKUP_KEY, Contacts.PHOTO_ID });
		for (Object[] p : PEOPLE) {
			// HAS_PHONE_NUMBER holds the count of numbers (2 and 1) rather than a 0/1 flag, the
			// lookup key is "key" plus the id, and no contact has a photo.
			c.addRow(new Object[] { p[0], p[1], ((String[]) p[3]).length, p[2], "key" + p[0], 0 });
		}
		return c;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
