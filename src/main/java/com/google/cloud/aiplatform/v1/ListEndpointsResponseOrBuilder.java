package com.google.cloud.aiplatform.v1;

/**
 * Read-only view shared by the ListEndpointsResponse message and its builder, so callers can read
 * a response without knowing which one they hold. The endpoint list and the next page token are
 * the only fields it exposes, and an empty token marks the last page.
 */
public interface ListEndpointsResponseOrBuilder
    extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <pre>
   * List of Endpoints in the requested page.
   * </pre>
   */
  java.util.List<com.google.cloud.aiplatform.v1.Endpoint> getEndpointsList();
  /**
   * <pre>
   * List of Endpoints in the requested page.
   * </pre>
   */
  com.google.cloud.aiplatform.v1.Endpoint getEndpoints(int index);
  /**
   * <pre>
   * List of Endpoints in the requested page.
   * </pre>
   */
  int getEndpointsCount();
  /**
   * <pre>
   * List of Endpoints in the requested page.
   * </pre>
   */
  java.util.List<? extends com.google.cloud.aiplatform.v1.EndpointOrBuilder>
      getEndpointsOrBuilderList();
  /**
   * <pre>
   * List of Endpoints in the requested page.
   * </pre>
   */
  com.google.cloud.aiplatform.v1.EndpointOrBuilder getEndpointsOrBuilder(int index);

  /**
   * <pre>
   * A token, which can be sent as ListEndpointsRequest.page_token
   * to retrieve the next page.
   * If this field is omitted, there are no subsequent pages.
   * </pre>
   */
  java.lang.String getNextPageToken();
  /**
   * <pre>
   * A token, which can be sent as ListEndpointsRequest.page_token
   * to retrieve the next page.
   * If this field is omitted, there are no subsequent pages.
   * </pre>
   */
  com.google.protobuf.ByteString getNextPageTokenBytes();
}
