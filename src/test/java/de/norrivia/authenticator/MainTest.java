/*
 * Tests that after Main.initTLS, clients from HttpClientFactory accept only servers whose key is
 * pinned, and that pinned keys are looked up by exact URL. Each request starts a local HTTPS
 * server with a key pair from a test PKCS12 resource.
 */
package de.norrivia.authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import de.norrivia.authenticator.conf.BaseConfiguration;
import de.norrivia.authenticator.conf.Config;
import de.norrivia.portal.HttpClientFactory;
import de.norrivia.portal.securityconfig.KeyConfigurationImpl;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.junit.Test;

public final class MainTest {

	@Test
	public void portalClientsTrustOnlyPinnedKeys() throws Exception {
		// The configuration must be set before initTLS runs, and loadConfiguration throws unless
		// conf/config.properties exists under the working directory.
		BaseConfiguration.setConfig(Config.loadConfiguration());
		// initTLS is not public, so it is called through reflection as a static method with no
		// arguments.
		Method initTLS = Main.class.getDeclaredMethod("initTLS");
		initTLS.setAccessible(true);
		initTLS.invoke(null);
		// A 204 status shows that the handshake with the portal.p12 key succeeded and the handler
		// answered.
		assertEquals(204, get("portal.p12"));
		// A server presenting the key from other.p12 must fail the handshake with an SSLException.
		assertThrows(SSLException.class, () -> get("other.p12"));
	}

	@Test
	public void pinnedKeysOnlyForExactExpectedUrl() {
		KeyConfigurationImpl keyConfiguration = new KeyConfigurationImpl();
		assertEquals(keyConfiguration.getPinnedKeys(), keyConfiguration.getPinnedKeys("https://www.norrivia.de"));
		// A trailing slash makes the URL a different lookup key, so the result is null rather than
		// the pins.
		assertNull(keyConfiguration.getPinnedKeys("https://www.norrivia.de/"));
	}

	private static int get(final String keyStoreName) throws Exception {
		char[] password = "changeit".toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		keyStore.load(MainTest.class.getResourceAsStream("/" + keyStoreName), password);
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keyStore, password);
		SSLContext sslContext = SSLContext.getInstance("TLS");
		sslContext.init(keyManagers.getKeyManagers(), null, null);
		// Port 0 lets the system pick a free port, which is read back through getAddress when the
		// URL is built.
		HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
		server.createContext("/", exchange -> {
			// A length of -1 sends the 204 status with no response body.
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		});
		server.start();
		try (CloseableHttpClient client = HttpClientFactory.createHttpClient()) {
			return client.execute(new HttpGet("https://localhost:" + server.getAddress().getPort() + "/")).getStatusLine().getStatusCode();
		} finally {
			// The server is stopped even when the request throws, so the expected SSLException
			// does not leave it running.
			server.stop(0);
		}
	}

}
