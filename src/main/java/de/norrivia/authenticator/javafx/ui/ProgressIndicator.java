package de.norrivia.authenticator.javafx.ui;

/**
 * Shows the progress of the startup.
 */
public interface ProgressIndicator {

	void setVisible(boolean visible);

}
