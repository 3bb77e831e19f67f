/*
 * Read-only view of requestor ids and endpoints for authentication.
 */
package com.aldetia.tve.client.core.model.auth;

import java.util.ArrayList;

public interface IAuthConfig {
	String getRequestorId();
	String getSignedRequestorId();
	ArrayList<String> getEndpoints();
	String getEndpoint();
}
