package com.brarovel.jep;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Looks up the text of the library's messages in the bundle com.brarovel.jep.messages.
 */
public final class JepMessages {
	private static final String BUNDLE_NAME = "com.brarovel.jep.messages"; //$NON-NLS-1$

	/**
	 * Loaded once when the class is first used; a missing bundle makes that class load fail.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private JepMessages() {
	}

	/**
	 * @param key the message key
	 * @return the message, or the key between exclamation marks when the bundle lacks it
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key shows up in the text as !key! instead of failing the caller.
			return '!' + key + '!';
		}
	}
}
