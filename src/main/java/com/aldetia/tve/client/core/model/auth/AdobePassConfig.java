/*
 * Holds the requestor ids and endpoints that IAuthConfig exposes to authentication code, with a
 * single endpoint kept alongside an endpoint list.
 */
package com.aldetia.tve.client.core.model.auth;

import java.util.ArrayList;

public class AdobePassConfig implements IAuthConfig
{
  private String requestorId;
  private String signedRequestorId;
  private String endpoint;
  private ArrayList<String> endpoints;

  /**
   * Leaves every field null, including the endpoints list, until the setters are called.
   */
  public AdobePassConfig() {
  }

  /**
   * Because this goes through setEndpoint, getEndpoints returns a one-element list here.
   */
  public AdobePassConfig(String requestorId, String signedRequestorId, String endpoint) {
    setRequestorId(requestorId);
    setSignedRequestorId(signedRequestorId);
    setEndpoint(endpoint);
  }

  public String getRequestorId() {
    return requestorId;
  }

  public void setRequestorId(String requestorId) {
    this.requestorId = requestorId;
  }

  public String getSignedRequestorId() {
    return signedRequestorId;
  }

  public void setSignedRequestorId(String signedRequestorId) {
    this.signedRequestorId = signedRequestorId;
  }

  public String getEndpoint() {
    return endpoint;
  }

  /**
   * Replaces the list with a new one-element list. For example, setEndpoints([x, y]) followed by
   * setEndpoint("a") leaves the endpoints as [a].
   */
  public void setEndpoint(String endpoint) {
    this.endpoint = endpoint;

    ArrayList<String> endpoints = new ArrayList<>();
    endpoints.add(endpoint);
    setEndpoints(endpoints);
  }

  @Override public ArrayList<String> getEndpoints() {
    return endpoints;
  }

  /**
   * Does not update endpoint, so getEndpoint can disagree with this list.
   */
  public void setEndpoints(ArrayList<String> endpoints) {
    this.endpoints = endpoints;
  }
}
