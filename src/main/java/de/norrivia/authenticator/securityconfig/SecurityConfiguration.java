/*
 * Creates one KeyConfigurationImpl when the class is initialised and returns that same instance to
 * every caller of getInstance.
 */
package de.norrivia.authenticator.securityconfig;

import de.norrivia.portal.securityconfig.KeyConfigurationImpl;

/**
 * Holds the application's key configuration.
 */
public final class SecurityConfiguration {

	private static final KeyConfiguration INSTANCE = new KeyConfigurationImpl();

	public static KeyConfiguration getInstance() {
		return INSTANCE;
	}

}
