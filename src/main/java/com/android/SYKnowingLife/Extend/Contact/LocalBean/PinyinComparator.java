/*
 * Compares members only by getSortLetters, using a plain string compare with one special case;
 * both letters must be non-null because equals is called on them.
 */
package com.android.SYKnowingLife.Extend.Contact.LocalBean;

import java.util.Comparator;

/**
 * Orders members by their sort letter, A to Z, with "#" (no letter) last. Members under the same
 * letter keep their order, since Collections.sort is stable.
 */
public class PinyinComparator implements Comparator<SiteMemberDetail> {

	@Override
	public int compare(SiteMemberDetail o1, SiteMemberDetail o2) {
		String l1 = o1.getSortLetters();
		String l2 = o2.getSortLetters();
		if (l1.equals(l2)) {
			return 0;
		}
		if (l1.equals("#")) {
			return 1;
		}
		if (l2.equals("#")) {
			return -1;
		}
		// Other letters use natural String order. Without the checks above, "#" (char code 35)
		// would sort before "A" (65).
		return l1.compareTo(l2);
	}
}
