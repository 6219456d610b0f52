/*
 * Response with no payload of its own. Callers read only the inherited Status and Alert.
 */
package com.cymeria.app.data.remote.server.response;

public class ValidateTokenResponse extends CymeriaResponse {


	public ValidateTokenResponse() {
	}

}
