package de.norrivia.authenticator.conf;

/**
 * Thrown when the configuration file does not exist.
 */
public final class ConfigNotFoundException extends Exception {

	public ConfigNotFoundException(final String message) {
		super(message);
	}

}
