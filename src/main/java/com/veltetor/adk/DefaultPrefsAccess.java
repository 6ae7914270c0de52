/*
 * Concrete PrefsAccess subclass that serves as the singleton, since PrefsAccess is abstract.
 */
package com.veltetor.adk;

class DefaultPrefsAccess extends PrefsAccess {

	DefaultPrefsAccess() {
		super();
	}
}
