/*
 * Decides during a TLS handshake whether to trust a server by hashing the public key of its leaf
 * certificate with SHA-256 and looking the result up in a list of pins. The list holds the given
 * keys plus one computed from a PEM certificate at construction.
 */
package de.norrivia.portal;

import de.norrivia.authenticator.conf.Config;

import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

import org.apache.http.ssl.TrustStrategy;

/**
 * Trusts a server only if the key of its certificate is pinned.
 */
public final class PinningTrustManager implements TrustStrategy {

	private final List<String> pinnedKeys;

	private final String fingerprintUrl;

	/**
	 * Pins the given keys and the key of the certificate read from pem.
	 */
	public PinningTrustManager(final List<String> pinnedKeys, final String downloadUrl,
			final String fingerprintFilename, final InputStream pem, final Config config) {
		// The copy lets the PEM certificate's pin be added even when the caller's list cannot be
		// modified.
		this.pinnedKeys = new ArrayList<>(pinnedKeys);
		// Used only in the failure message, for example folder a and file b.txt give a/b.txt.
		this.fingerprintUrl = downloadUrl + "/" + fingerprintFilename;
		try {
			this.pinnedKeys.add(pin((X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(pem)));
		} catch (CertificateException e) {
			throw new IllegalStateException("Zertifikat konnte nicht gelesen werden: " + e.getMessage(), e);
		}
	}

	@Override
	public boolean isTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
		if (pinnedKeys.contains(pin(chain[0]))) {
			return true;
		}
		// Throwing rather than returning false keeps Apache's SSL context from falling back to the
		// default trust manager, so an unpinned key always fails the handshake.
		throw new CertificateException("Der Schlüssel des Servers ist nicht bekannt. Die Fingerabdrücke dieser Version stehen unter " + fingerprintUrl);
	}

	private static String pin(final X509Certificate certificate) {
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(certificate.getPublicKey().getEncoded());
			// A pin is 64 uppercase hex characters for the 32-byte digest, so configured keys must
			// be written in the same form to match.
			return HexFormat.of().withUpperCase().formatHex(hash);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

}
