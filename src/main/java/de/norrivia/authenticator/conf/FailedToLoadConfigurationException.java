package de.norrivia.authenticator.conf;

/**
 * Thrown when the configuration file cannot be read.
 */
public final class FailedToLoadConfigurationException extends Exception {

	public FailedToLoadConfigurationException(final String message, final Throwable cause) {
		super(message, cause);
	}

}
