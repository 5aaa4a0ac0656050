package com.google.cloud.aiplatform.v1;

/**
 * Read-only view shared by the ListEntityTypesRequest message and its builder. Parent is the only
 * required field. Filter, order by and page token are each exposed both as a string and as raw
 * bytes, and both forms read the same field. When a page token is sent, the other parameters must
 * match the call that issued it. Only hasReadMask tells an unset mask from an empty one, because
 * getReadMask never returns null.
 */
public interface ListEntityTypesRequestOrBuilder
    extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <pre>
   * Required. The resource name of the Featurestore to list EntityTypes.
   * Format:
   * `projects/{project}/locations/{location}/featurestores/{featurestore}`
   * </pre>
   */
  java.lang.String getParent();
  /**
   * <pre>
   * Required. The resource name of the Featurestore to list EntityTypes.
   * Format:
   * `projects/{project}/locations/{location}/featurestores/{featurestore}`
   * </pre>
   */
  com.google.protobuf.ByteString getParentBytes();

  /**
   * <pre>
   * Lists the EntityTypes that match the filter expression. The following
   * filters are supported:
   * * `create_time`: Supports `=`, `!=`, `&lt;`, `&gt;`, `&gt;=`, and `&lt;=`.
   * Values must be in RFC 3339 format.
   * * `update_time`: Supports `=`, `!=`, `&lt;`, `&gt;`, `&gt;=`, and `&lt;=`.
   * Values must be in RFC 3339 format.
   * * `labels`: Supports key-value equality
   * as well as key presence.
   * Examples:
   * * `labels.active = yes AND labels.env = prod` &mdash; EntityTypes having both
   * (active: yes) and (env: prod) labels.
   * * `labels.env: *` &mdash; EntityTypes having env label.
   * </pre>
   */
  java.lang.String getFilter();
  /**
   * <pre>
   * Lists the EntityTypes that match the filter expression. The following
   * filters are supported:
   * * `create_time`: Supports `=`, `!=`, `&lt;`, `&gt;`, `&gt;=`, and `&lt;=`.
   * Values must be in RFC 3339 format.
   * * `update_time`: Supports `=`, `!=`, `&lt;`, `&gt;`, `&gt;=`, and `&lt;=`.
   * Values must be in RFC 3339 format.
   * * `labels`: Supports key-value equality
   * as well as key presence.
   * Examples:
   * * `labels.active = yes AND labels.env = prod` &mdash; EntityTypes having both
   * (active: yes) and (env: prod) labels.
   * * `labels.env: *` &mdash; EntityTypes having env label.
   * </pre>
   */
  com.google.protobuf.ByteString getFilterBytes();

  /**
   * <pre>
   * The maximum number of EntityTypes to return. The service may return fewer.
   * </pre>
   */
  int getPageSize();

  /**
   * <pre>
   * A page token, received from a previous `ListEntityTypes` call.
   * Provide this to retrieve the subsequent page.
   * When paginating, all other parameters provided to `ListEntityTypes` must
   * match the call that provided the page token.
   * </pre>
   */
  java.lang.String getPageToken();
  /**
   * <pre>
   * A page token, received from a previous `ListEntityTypes` call.
   * Provide this to retrieve the subsequent page.
   * When paginating, all other parameters provided to `ListEntityTypes` must
   * match the call that provided the page token.
   * </pre>
   */
  com.google.protobuf.ByteString getPageTokenBytes();

  /**
   * <pre>
   * A comma-separated list of fields to order by, sorted in ascending order by
   * default. Use "desc" after a field name for descending. Supported Fields:
   * * `entity_type_id`
   * * `create_time`
   * * `update_time`
   * </pre>
   */
  java.lang.String getOrderBy();
  /**
   * <pre>
   * A comma-separated list of fields to order by, sorted in ascending order by
   * default. Use "desc" after a field name for descending. Supported Fields:
   * * `entity_type_id`
   * * `create_time`
   * * `update_time`
   * </pre>
   */
  com.google.protobuf.ByteString getOrderByBytes();

  /**
   * <pre>
   * Mask specifying which fields to read. Possible values:
   * * `feature_count` (`int32`) - will be used to calculate the number of
   * features under the EntityType.
   * * `entity_count` (`int32`) - will be used to calculate the number of entities
   * under the EntityType.
   * </pre>
   */
  boolean hasReadMask();
  /**
   * <pre>
   * Mask specifying which fields to read. Possible values:
   * * `feature_count` (`int32`) - will be used to calculate the number of
   * features under the EntityType.
   * * `entity_count` (`int32`) - will be used to calculate the number of entities
   * under the EntityType.
   * </pre>
   */
  com.google.protobuf.FieldMask getReadMask();
  /**
   * <pre>
   * Mask specifying which fields to read. Possible values:
   * * `feature_count` (`int32`) - will be used to calculate the number of
   * features under the EntityType.
   * * `entity_count` (`int32`) - will be used to calculate the number of entities
   * under the EntityType.
   * </pre>
   */
  com.google.protobuf.FieldMaskOrBuilder getReadMaskOrBuilder();
}
