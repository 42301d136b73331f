package de.norrivia.authenticator.securityconfig;

import java.util.List;

/**
 * Pinned keys and the addresses they are valid for.
 */
public interface KeyConfiguration {

	List<String> getExpectedUrls();

	List<String> getPinnedKeys();

	List<String> getPinnedKeys(String forUrl);

	List<String> getRedirectUrlsForNotificationServer();

}
