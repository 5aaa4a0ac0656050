/*
 * Carries what a request to explain a failed query needs: the query text, the error it raised,
 * optional platform metadata and the handler that answers go to. Every value is set once in the
 * constructor and only read through getters afterwards, so the object can be passed between
 * threads without change.
 */
package com.quabevel.core.assistantai.core.model;

import com.quabevel.core.assistantai.core.AsyncChatResponseHandler;

import javax.annotation.Nullable;

/**
 * Immutable holder of a query, the error it failed with and the chat it belongs to.
 */
public class ExplainErrorRequest {
  private final String id;
  private final String query;
  private final String error;
  /**
   * Null when no platform metadata comes with the request, and getMetadata hands that null
   * straight back, so callers must check it before use.
   */
  @Nullable
  private final PlatformMetadata metadata;

  private final AsyncChatResponseHandler responseHandlers;

  public ExplainErrorRequest(
      final String id,
      final String query,
      final String error,
      @Nullable final PlatformMetadata metadata,
      final AsyncChatResponseHandler responseHandlers) {
    this.id = id;
    this.query = query;
    this.error = error;
    this.metadata = metadata;
    this.responseHandlers = responseHandlers;
  }

  public String getId() {
    return id;
  }

  public String getQuery() {
    return query;
  }

  public String getError() {
    return error;
  }

  @Nullable
  public PlatformMetadata getMetadata() {
    return metadata;
  }

  public AsyncChatResponseHandler getResponseHandlers() {
    return responseHandlers;
  }
}
