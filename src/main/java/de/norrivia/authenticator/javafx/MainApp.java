package de.norrivia.authenticator.javafx;

import de.norrivia.authenticator.javafx.ui.ProgressIndicator;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Label;
import javafx.stage.Stage;

import javax.swing.JOptionPane;

/**
 * The JavaFX application.
 */
public final class MainApp extends Application {

	/** A startup failure, shown instead of the main window. */
	public static Exception initialException;

	private static String fingerprintFilename;

	private static ProgressIndicator progressIndicator;

	/**
	 * Launches the application and ends the program when it is closed.
	 */
	public static void main(final String[] args, final String fingerprintFilename, final ProgressIndicator progressIndicator) {
		MainApp.fingerprintFilename = fingerprintFilename;
		MainApp.progressIndicator = progressIndicator;
		launch(args);
		// The hidden Swing splash would keep the JVM running.
		System.exit(0);
	}

	/**
	 * Hides the splash and shows the exception in a Swing dialog.
	 */
	public static void showExceptionSwing(final Exception e, final ProgressIndicator progressIndicator) {
		progressIndicator.setVisible(false);
		JOptionPane.showMessageDialog(null, e.getMessage(), "Fehler", JOptionPane.ERROR_MESSAGE);
	}

	@Override
	public void start(final Stage stage) {
		progressIndicator.setVisible(false);
		if (initialException != null) {
			new Alert(AlertType.ERROR, initialException.getMessage()).show();
			return;
		}
		stage.setTitle(fingerprintFilename);
		stage.setScene(new Scene(new Label("Die Anwendung ist bereit."), 400, 200));
		stage.show();
	}

}
