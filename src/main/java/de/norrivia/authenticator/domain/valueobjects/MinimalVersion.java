/*
 * Wraps a version string unchanged; getVersion returns exactly what the constructor received, null
 * included.
 */
package de.norrivia.authenticator.domain.valueobjects;

/**
 * A version string.
 */
public final class MinimalVersion {

	private final String version;

	public MinimalVersion(final String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

}
