package de.norrivia.authenticator.conf;

import de.norrivia.authenticator.utils.InitialisationHelper;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * The configuration file config.properties in the project folder.
 */
public final class Config {

	private final Path file;

	private Properties props;

	private Config(final Path file) {
		this.file = file;
	}

	/**
	 * Finds the configuration file in the project folder.
	 */
	public static Config loadConfiguration() throws ConfigNotFoundException {
		Path file = InitialisationHelper.PROJECT_FOLDER.resolve("config.properties");
		if (!Files.isRegularFile(file)) {
			throw new ConfigNotFoundException("Konfigurationsdatei nicht gefunden: " + file);
		}
		return new Config(file);
	}

	/**
	 * Returns the properties, read from the file on the first call.
	 */
	public Properties getProps() throws FailedToLoadConfigurationException {
		if (props == null) {
			Properties loaded = new Properties();
			try (Reader reader = Files.newBufferedReader(file)) {
				loaded.load(reader);
			} catch (IOException e) {
				throw new FailedToLoadConfigurationException("Konfiguration konnte nicht gelesen werden: " + file, e);
			}
			props = loaded;
		}
		return props;
	}

}
