package de.norrivia.authenticator.javafx.ui;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

/**
 * Swing window shown while the application starts.
 */
public final class Splashscreen extends JWindow implements ProgressIndicator {

	/**
	 * Shows the message above a progress bar of the given number of steps.
	 */
	public Splashscreen(final int steps, final String message) {
		add(new JLabel(message, JLabel.CENTER), BorderLayout.CENTER);
		add(new JProgressBar(0, steps), BorderLayout.SOUTH);
		setSize(300, 80);
		setLocationRelativeTo(null);
	}

}
