package de.norrivia.portal;

import java.util.function.Consumer;

import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

/**
 * Builds the HTTP clients of the portal.
 */
public final class HttpClientFactory {

	private static Consumer<HttpClientBuilder> httpClientBuilderModifier = hcb -> { };

	/**
	 * Sets what is applied to each builder before its client is built.
	 */
	public static void setHttpClientBuilderModifier(final Consumer<HttpClientBuilder> modifier) {
		httpClientBuilderModifier = modifier;
	}

	public static CloseableHttpClient createHttpClient() {
		HttpClientBuilder builder = HttpClientBuilder.create();
		httpClientBuilderModifier.accept(builder);
		return builder.build();
	}

}
