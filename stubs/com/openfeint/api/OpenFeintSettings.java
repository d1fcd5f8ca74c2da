// Stand-in for the OpenFeint SDK, which no registry serves: only what the game calls.
package com.openfeint.api;

public class OpenFeintSettings {
	
	public final String name, productKey, productSecret, clientAppId;
	
	public OpenFeintSettings(String name, String productKey, String productSecret, String clientAppId) {
		this.name = name;
		this.productKey = productKey;
		this.productSecret = productSecret;
		this.clientAppId = clientAppId;
	}
}
