/*
 * Immutable holder for a code submission: an id, the code text, optional platform metadata and the
 * handler for asynchronous responses.
 */
package com.quabevel.core.assistantai.core.model;

import com.quabevel.core.assistantai.core.AsyncChatResponseHandler;

import java.beans.ConstructorProperties;

import javax.annotation.Nullable;

public class CodeRequest {
  private final String id;
  private final String code;
  @Nullable
  private final PlatformMetadata metadata;

  private final AsyncChatResponseHandler responseHandlers;

  /**
   * Lets bean-aware libraries bind constructor parameters by these property names. The names must
   * stay in the same order as the parameters.
   */
  @ConstructorProperties({"id", "code", "metadata", "responseHandlers"})
  public CodeRequest(
      final String id,
      final String code,
      @Nullable final PlatformMetadata metadata,
      final AsyncChatResponseHandler responseHandlers) {
    this.id = id;
    this.code = code;
    this.metadata = metadata;
    this.responseHandlers = responseHandlers;
  }

  public String getId() {
    return id;
  }

  public String getCode() {
    return code;
  }

  @Nullable
  public PlatformMetadata getMetadata() {
    return metadata;
  }

  public AsyncChatResponseHandler getResponseHandlers() {
    return responseHandlers;
  }
}
