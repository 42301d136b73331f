package de.norrivia.portal.securityconfig;

import de.norrivia.authenticator.securityconfig.KeyConfiguration;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Class for management of pinned keys.
 */
public final class KeyConfigurationImpl implements KeyConfiguration {

	// Address for which the pinned keys are valid
	private LinkedList<String> expectedUrls = new LinkedList<String>();

	// Pinned keys for the addresses
	private LinkedList<String> pinnedKeys = new LinkedList<String>();

	// List of Redirect URLs for the notification server
	private LinkedList<String> redirectUrlsForNotificationServer = new LinkedList<String>();

	// Download service of the production system
	private static final String DOWNLOAD_URL = "https://download.norrivia.de";

	/*
	 * <pre> -- Add the keys that must be accepted -- </pre>
	 */
	public KeyConfigurationImpl() {

		// prod:
		String pinForWww = "9A6BB4F69FFD739ED554D40E9C88CE8DE408201076F8A94BBA7C2BA6F3228411";		
		// expectedUrls and pinnedKeys are filled in step, and each pin is 64 hex characters.
		expectedUrls.add("https://www.norrivia.de");
		pinnedKeys.add(pinForWww);

		// prod, download service:
		String pinForDownload = "BD2BEA138414FFFBE48941F374DB7F1BC046BB49B79326F10305F535C3EA03A1";
		// Uses the same constant Main uses to build the download path.
		expectedUrls.add(getDownloadURL());
		pinnedKeys.add(pinForDownload);

		redirectUrlsForNotificationServer.add("https://www.norrivia.de/eportal/elsterauthenticator/");
		redirectUrlsForNotificationServer.add("https://www.norrivia.de/bportal/elsterauthenticator/");

	}

	public static String getDownloadURL() {
		return DOWNLOAD_URL;
	}

	@Override
	public List<String> getExpectedUrls() {
		// Read-only views, so callers cannot change the configured lists.
		return Collections.unmodifiableList(expectedUrls);
	}

	@Override
	public List<String> getPinnedKeys() {
		return Collections.unmodifiableList(pinnedKeys);
	}

	@Override
	public List<String> getPinnedKeys(String forUrl) {
		// Get pinned keys for given url
		if (expectedUrls.contains(forUrl)) {
			// Any expected URL gets the whole key list. Matching is exact, so a trailing slash or
			// different case gives null, which callers must handle.
			return Collections.unmodifiableList(pinnedKeys);
		} else {
			return null;
		}

	}
	
	/**
	 * Returns the redirect URLs for the notification server.
	 */
	@Override
	public List<String> getRedirectUrlsForNotificationServer() {
		return Collections.unmodifiableList(redirectUrlsForNotificationServer);
	}

}
