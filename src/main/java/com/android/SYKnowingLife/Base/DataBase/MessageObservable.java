/*
 * Passes a session string to every registered OnMessageChange.
 */
package com.android.SYKnowingLife.Base.DataBase;

import android.database.Observable;

/**
 * The observers of DBOperation; each is told the session string given to notifyChanged.
 */
public class MessageObservable extends Observable<OnMessageChange> {

	public void notifyChanged(String session) {
		synchronized (mObservers) {
			// Walking backwards lets an observer unregister itself during its callback without the
			// loop skipping another.
			for (int i = mObservers.size() - 1; i >= 0; i--) {
				mObservers.get(i).onChanged(session);
			}
		}
	}
}
