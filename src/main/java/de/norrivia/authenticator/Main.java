package de.norrivia.authenticator;

import de.norrivia.authenticator.conf.BaseConfiguration;
import de.norrivia.authenticator.conf.Config;
import de.norrivia.authenticator.conf.ConfigNotFoundException;
import de.norrivia.authenticator.conf.FailedToLoadConfigurationException;
import de.norrivia.authenticator.domain.valueobjects.MinimalVersion;
import de.norrivia.authenticator.javafx.MainApp;
import de.norrivia.authenticator.javafx.ui.ProgressIndicator;
import de.norrivia.authenticator.javafx.ui.Splashscreen;
import de.norrivia.authenticator.securityconfig.SecurityConfiguration;
import de.norrivia.authenticator.utils.InitialisationHelper;
import de.norrivia.portal.HttpClientFactory;
import de.norrivia.portal.PinningTrustManager;
import de.norrivia.portal.securityconfig.KeyConfigurationImpl;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.apache.http.ssl.SSLContextBuilder;

/**
 * Entry point of the application.
 */
public final class Main {

	/**
	 * This is the application's main method, which is invoked when the application is launched.
	 * 
	 * During init it is checked if all needed files and folders can be found.
	 * 
	 * @param args
	 * 			an array of command-line arguments for the application
	 * @throws Exception 
	 * 			if the GUI application cannot be started
	 */
	public static void main(final String[] args) throws Exception {

		// Progress indicator anzeigen bevor Anwendung gestartet wird
		ProgressIndicator progressIndicator = new Splashscreen(5, "Anwendung wird gestartet...");
		// The splash is shown before any check, so every later startup failure can be reported
		// against it.
		progressIndicator.setVisible(true);
		
		try {		
			// Check if files and folders exist so that the app can work 
			InitialisationHelper initialisationHelper = new InitialisationHelper();
			initialisationHelper.checkProjectFolder();

		} catch (Exception e) {
			// A failed folder check is shown in a Swing dialog, but startup still goes on to load
			// the configuration.
			MainApp.showExceptionSwing(e, progressIndicator);
		}

		try {
			/*
			 * Load configuration
			 */
			Config config = Config.loadConfiguration();
			// Must come before initTLS, which reads the configuration through
			// BaseConfiguration.getConfig().
			BaseConfiguration.setConfig(config);

			BaseConfiguration.setTestMode(false);
			// This only runs if the configuration loaded. If anything above throws, no pinning
			// modifier is registered with HttpClientFactory.
			initTLS();

		} catch (Exception e) {
			// Any exception is kept here so that it can be shown by the GUI application
			MainApp.initialException = e;
		}

		// Starten der GUI-Anwendung
		MainApp.main(args, getFingerprintFilename(), progressIndicator);

	}
	
	/**
	 * Sets up the trust manager that every later portal HTTP client built through
	 * HttpClientFactory uses to check server certificates.
	 */
	private static void initTLS() throws FailedToLoadConfigurationException, ConfigNotFoundException {

		// Konfigurationsdaten laden
		BaseConfiguration.getConfig().getProps();
		List<String> pinnedKeys = SecurityConfiguration.getInstance().getPinnedKeys();

		// Trust Manager der für den Portal client
		// servercertifikat check verwendet wird
		PinningTrustManager ptm = new PinningTrustManager(pinnedKeys,
			 KeyConfigurationImpl.getDownloadURL() + "/download/authenticator",
			 Main.getFingerprintFilename(),
			Main.class.getResourceAsStream("/MeinNorrivia.pem"), BaseConfiguration.getConfig());

		// Each builder gets its own SSLContext, but all of them share the one pinning trust
		// manager.
		HttpClientFactory.setHttpClientBuilderModifier(hcb -> {
			SSLContextBuilder builder = new SSLContextBuilder();
			try {
				builder.loadTrustMaterial(ptm);
				hcb.setSSLContext(builder.build());
			} catch (NoSuchAlgorithmException | KeyStoreException | KeyManagementException e) {
				// Rethrown unchecked, keeping the original exception as the cause.
				throw new UnsupportedOperationException("Schlüsselmaterial konnte nicht geladen werden: " + e.getMessage(), e);
			}
		});
	}
	
	/**
	 * Main passes this same name both to the trust manager and to MainApp.
	 */
	private static String getFingerprintFilename() {
		return "NorriviaAuthenticator_" + new MinimalVersion("0.0.0").getVersion();
	}

}
