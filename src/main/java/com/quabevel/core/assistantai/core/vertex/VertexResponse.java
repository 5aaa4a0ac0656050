/*
 * Holds one response string immutably; @ConstructorProperties names the constructor argument
 * "response" for bean-aware binding tools.
 */
package com.quabevel.core.assistantai.core.vertex;

import java.beans.ConstructorProperties;

public class VertexResponse {

  private final String response;

  @ConstructorProperties({ "response" })
  public VertexResponse(final String response) {
    this.response = response;
  }

  public String getResponse() {
    return response;
  }
}
