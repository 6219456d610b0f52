/*
 * Request body with AppKey, Id and SecurityStamp keys, set through the constructor only. The Id
 * key is capitalised here, unlike the id key in FeaturesRequest.
 */
package com.cymeria.app.data.remote.server.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ValidateTokenRequest {

	@JsonProperty("AppKey")
	private String appKey;

	@JsonProperty("Id")
	private String id;

	@JsonProperty("SecurityStamp")
	private String securityStamp;

	public ValidateTokenRequest(String appKey, String id, String securityStamp) {
		this.appKey = appKey;
		this.id = id;
		this.securityStamp = securityStamp;
	}
}
