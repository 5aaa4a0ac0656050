package com.google.cloud.aiplatform.v1;

/**
 * Read-only view shared by the ListExecutionsRequest message and its builder. Parent names the
 * metadata store and is required. Page token, filter and order by each come as a string and as raw
 * bytes for the same field. Page size is an upper bound, since the service may return fewer.
 * Follow-up pages must repeat the other parameters of the call that issued the token.
 */
public interface ListExecutionsRequestOrBuilder
    extends
    com.google.protobuf.MessageOrBuilder {

  /**
   * <pre>
   * Required. The MetadataStore whose Executions should be listed.
   * Format:
   * `projects/{project}/locations/{location}/metadataStores/{metadatastore}`
   * </pre>
   */
  java.lang.String getParent();
  /**
   * <pre>
   * Required. The MetadataStore whose Executions should be listed.
   * Format:
   * `projects/{project}/locations/{location}/metadataStores/{metadatastore}`
   * </pre>
   */
  com.google.protobuf.ByteString getParentBytes();

  /**
   * <pre>
   * The maximum number of Executions to return. The service may return fewer.
   * </pre>
   */
  int getPageSize();

  /**
   * <pre>
   * A page token, received from a previous `ListExecutions` call.
   * Provide this to retrieve the subsequent page.
   * When paginating, all other parameters provided to `ListExecutions`
   * must match the call that provided the page token.
   * </pre>
   */
  java.lang.String getPageToken();
  /**
   * <pre>
   * A page token, received from a previous `ListExecutions` call.
   * Provide this to retrieve the subsequent page.
   * When paginating, all other parameters provided to `ListExecutions`
   * must match the call that provided the page token.
   * </pre>
   */
  com.google.protobuf.ByteString getPageTokenBytes();

  /**
   * <pre>
   * Filter specifying the boolean condition for the Executions to satisfy in
   * order to be part of the result set. Following are the supported set
   * of filters:
   *   * **Attribute filtering**:
   *     For example: `display_name = "test"`.
   *     Supported fields include:
   *     `name`, `display_name`, `state`, `schema_title`, `create_time`, and
   *     `update_time`.
   *     Time fields, such as `create_time` and `update_time`, require values
   *     specified in RFC-3339 format.
   *   * **Metadata field**:
   *     To filter on metadata fields use backquotes to escape the field name.
   *     For example:
   *     `` metadata.`field_1` = 10 AND metadata.`field_2` = "some value" ``
   * </pre>
   */
  java.lang.String getFilter();
  /**
   * <pre>
   * Filter specifying the boolean condition for the Executions to satisfy in
   * order to be part of the result set. Following are the supported set
   * of filters:
   *   * **Attribute filtering**:
   *     For example: `display_name = "test"`.
   *     Supported fields include:
   *     `name`, `display_name`, `state`, `schema_title`, `create_time`, and
   *     `update_time`.
   *     Time fields, such as `create_time` and `update_time`, require values
   *     specified in RFC-3339 format.
   *   * **Metadata field**:
   *     To filter on metadata fields use backquotes to escape the field name.
   *     For example:
   *     `` metadata.`field_1` = 10 AND metadata.`field_2` = "some value" ``
   * </pre>
   */
  com.google.protobuf.ByteString getFilterBytes();

  /**
   * <pre>
   * How the list of messages is ordered. Specify the values to order by and an
   * ordering operation. The default sorting order is ascending. To specify
   * descending order for a field, users append a "desc" suffix; for example:
   * `foo desc, bar`.
   * Subfields are specified with a `.` character, such as foo.bar.
   * </pre>
   */
  java.lang.String getOrderBy();
  /**
   * <pre>
   * How the list of messages is ordered. Specify the values to order by and an
   * ordering operation. The default sorting order is ascending. To specify
   * descending order for a field, users append a "desc" suffix; for example:
   * `foo desc, bar`.
   * Subfields are specified with a `.` character, such as foo.bar.
   * </pre>
   */
  com.google.protobuf.ByteString getOrderByBytes();
}
