package de.norrivia.authenticator.utils;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Checks the files and folders the application needs.
 */
public final class InitialisationHelper {

	/** The project folder, conf under the working directory. */
	public static final Path PROJECT_FOLDER = Path.of("conf").toAbsolutePath();

	/**
	 * Throws if the project folder is not a directory.
	 */
	public void checkProjectFolder() throws Exception {
		if (!Files.isDirectory(PROJECT_FOLDER)) {
			throw new Exception("Projektordner nicht gefunden: " + PROJECT_FOLDER);
		}
	}

}
