/*
 * Keeps one process-wide Config in a static field that stays null until setConfig is called;
 * getConfig returns whatever was set last.
 */
package de.norrivia.authenticator.conf;

/**
 * Holds the application's configuration.
 */
public final class BaseConfiguration {

	private static Config config;

	private static boolean testMode;

	public static Config getConfig() {
		return config;
	}

	public static void setConfig(final Config config) {
		BaseConfiguration.config = config;
	}

	public static void setTestMode(final boolean testMode) {
		BaseConfiguration.testMode = testMode;
	}

}
