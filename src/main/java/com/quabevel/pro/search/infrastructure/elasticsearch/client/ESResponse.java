/*
 * Pairs an HTTP status code with a parsed JSON body. Status 0 marks a request that produced no
 * status line at all.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.client;

import com.fasterxml.jackson.databind.JsonNode;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

import org.apache.http.StatusLine;

@Getter
@RequiredArgsConstructor(access = AccessLevel.PRIVATE)
public class ESResponse {
  /**
   * FAILED has status 0 and no body, so both isSuccess and isBulkSuccess are false for it.
   */
  public static final ESResponse FAILED = new ESResponse(0, null);

  private final int status;
  private final JsonNode body;

  public boolean isSuccess() {
    return isSuccessStatus(status);
  }

  /**
   * A bulk request counts as successful only with a 2xx status, a non-null body, and an errors
   * flag that is absent or false; status 200 with {"errors": true} gives false.
   */
  public boolean isBulkSuccess() {
    return isSuccess() &&
        body != null && (!body.has("errors") || !body.get("errors").asBoolean());
  }

  public static ESResponse from(final StatusLine status, final JsonNode body) {
    // A null status line becomes status 0, which isSuccessStatus rejects.
    return new ESResponse(status != null ? status.getStatusCode() : 0, body);
  }

  public static boolean isSuccessStatus(final int status) {
    return 200 <= status && status < 300;
  }

  @Override
  public String toString() {
    return String.format("ESResponse: status = %d%s%s",
        status, System.lineSeparator(), body != null ? body.toPrettyString() : "<null>");
  }
}
