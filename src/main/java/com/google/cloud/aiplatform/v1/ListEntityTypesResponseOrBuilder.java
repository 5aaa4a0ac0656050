package com.google.cloud.aiplatform.v1;

/**
 * Read-only view shared by the ListEntityTypesResponse message and its builder. The entity types
 * are exposed as messages, by index and count, and as OrBuilder views. An unset next page token
 * reads as an empty string and means there are no further pages.
 */
public interface ListEntityTypesResponseOrBuilder
    extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <pre>
   * The EntityTypes matching the request.
   * </pre>
   */
  java.util.List<com.google.cloud.aiplatform.v1.EntityType> getEntityTypesList();
  /**
   * <pre>
   * The EntityTypes matching the request.
   * </pre>
   */
  com.google.cloud.aiplatform.v1.EntityType getEntityTypes(int index);
  /**
   * <pre>
   * The EntityTypes matching the request.
   * </pre>
   */
  int getEntityTypesCount();
  /**
   * <pre>
   * The EntityTypes matching the request.
   * </pre>
   */
  java.util.List<? extends com.google.cloud.aiplatform.v1.EntityTypeOrBuilder>
      getEntityTypesOrBuilderList();
  /**
   * <pre>
   * The EntityTypes matching the request.
   * </pre>
   */
  com.google.cloud.aiplatform.v1.EntityTypeOrBuilder getEntityTypesOrBuilder(int index);

  /**
   * <pre>
   * A token, which can be sent as `ListEntityTypesRequest.page_token` to
   * retrieve the next page.
   * If this field is not populated, there are no subsequent pages.
   * </pre>
   */
  java.lang.String getNextPageToken();
  /**
   * <pre>
   * A token, which can be sent as `ListEntityTypesRequest.page_token` to
   * retrieve the next page.
   * If this field is not populated, there are no subsequent pages.
   * </pre>
   */
  com.google.protobuf.ByteString getNextPageTokenBytes();
}
