package com.google.cloud.aiplatform.v1;

public interface DataItemOrBuilder extends
    // @@protoc_insertion_point(interface_extends:google.cloud.aiplatform.v1.DataItem)
    com.google.protobuf.MessageOrBuilder {

  /**
   *
   *
   * <pre>
   * Output only. The resource name of the DataItem.
   * </pre>
   *
   * <code>
   * string name = 1 [(.google.api.field_behavior) = OUTPUT_ONLY];
   * </code>
   */
  java.lang.String getName();
  /**
   *
   *
   * <pre>
   * Output only. The resource name of the DataItem.
   * </pre>
   *
   * <code>
   * string name = 1 [(.google.api.field_behavior) = OUTPUT_ONLY];
   * </code>
   */
  com.google.protobuf.ByteString
      getNameBytes();

  /**
   *
   *
   * <pre>
   * Output only. Timestamp when this DataItem was created.
   * </pre>
   *
   * <code>
   * .google.protobuf.Timestamp create_time = 2 [(.google.api.field_behavior) = OUTPUT_ONLY];
   * </code>
   */
  boolean hasCreateTime();
  /**
   *
   *
   * <pre>
   * Output only. Timestamp when this DataItem was created.
   * </pre>
   *
   * <code>
   * .google.protobuf.Timestamp create_time = 2 [(.google.api.field_behavior) = OUTPUT_ONLY];
   * </code>
   */
  com.google.protobuf.Timestamp getCreateTime();
  /**
   *
   *
   * <pre>
   * Output only. Timestamp when this DataItem was created.
   * </pre>
   *
   * <code>
   * .google.protobuf.Timestamp create_time = 2 [(.google.api.field_behavior) = OUTPUT_ONLY];
   * </code>
   */
  com.google.protobuf.TimestampOrBuilder getCreateTimeOrBuilder();

  /**
   *
   *
   * <pre>
   * Output only. Timestamp when this DataItem was last updated.
   * </pre>
   *
   * <code>
   * .google.protobuf.Timestamp update_time = 6 [(.google.api.field_behavior) = OUTPUT_ONLY];
   * </code>
   */
  boolean hasUpdateTime();
  /**
   *
   *
   * <pre>
   * Output only. Timestamp when this DataItem was last updated.
   * </pre>
   *
   * <code>
   * .google.protobuf.Timestamp update_time = 6 [(.google.api.field_behavior) = OUTPUT_ONLY];
   * </code>
   */
  com.google.protobuf.Timestamp getUpdateTime();
  /**
   *
   *
   * <pre>
   * Output only. Timestamp when this DataItem was last updated.
   * </pre>
   *
   * <code>
   * .google.protobuf.Timestamp update_time = 6 [(.google.api.field_behavior) = OUTPUT_ONLY];
   * </code>
   */
  com.google.protobuf.TimestampOrBuilder getUpdateTimeOrBuilder();

  /**
   *
   *
   * <pre>
   * Optional. The labels with user-defined metadata to organize your DataItems.
   * Label keys and values can be no longer than 64 characters
   * (Unicode codepoints), can only contain lowercase letters, numeric
   * characters, underscores and dashes. International characters are allowed.
   * No more than 64 user labels can be associated with one DataItem
   * (System labels are excluded).
   * System reserved label keys are prefixed with "aiplatform.googleapis.com/"
   * and are immutable.
   * </pre>
   *
   * <code>
   * map&lt;string, string&gt; labels = 3 [(.google.api.field_behavior) = OPTIONAL];
   * </code>
   */
  int getLabelsCount();
  /**
   *
   *
   * <pre>
   * Optional. The labels with user-defined metadata to organize your DataItems.
   * Label keys and values can be no longer than 64 characters
   * (Unicode codepoints), can only contain lowercase letters, numeric
   * characters, underscores and dashes. International characters are allowed.
   * No more than 64 user labels can be associated with one DataItem
   * (System labels are excluded).
   * System reserved label keys are prefixed with "aiplatform.googleapis.com/"
   * and are immutable.
   * </pre>
   *
   * <code>
   * map&lt;string, string&gt; labels = 3 [(.google.api.field_behavior) = OPTIONAL];
   * </code>
   */
  boolean containsLabels(
      java.lang.String key);
  /**
   * Use {@link #getLabelsMap()} instead.
   */
  @java.lang.Deprecated
  java.util.Map<java.lang.String, java.lang.String>
  getLabels();
  /**
   *
   *
   * <pre>
   * Optional. The labels with user-defined metadata to organize your DataItems.
   * Label keys and values can be no longer than 64 characters
   * (Unicode codepoints), can only contain lowercase letters, numeric
   * characters, underscores and dashes. International characters are allowed.
   * No more than 64 user labels can be associated with one DataItem
   * (System labels are excluded).
   * System reserved label keys are prefixed with "aiplatform.googleapis.com/"
   * and are immutable.
   * </pre>
   *
   * <code>
   * map&lt;string, string&gt; labels = 3 [(.google.api.field_behavior) = OPTIONAL];
   * </code>
   */
  java.util.Map<java.lang.String, java.lang.String>
  getLabelsMap();
  /**
   *
   *
   * <pre>
   * Optional. The labels with user-defined metadata to organize your DataItems.
   * Label keys and values can be no longer than 64 characters
   * (Unicode codepoints), can only contain lowercase letters, numeric
   * characters, underscores and dashes. International characters are allowed.
   * No more than 64 user labels can be associated with one DataItem
   * (System labels are excluded).
   * System reserved label keys are prefixed with "aiplatform.googleapis.com/"
   * and are immutable.
   * </pre>
   *
   * <code>
   * map&lt;string, string&gt; labels = 3 [(.google.api.field_behavior) = OPTIONAL];
   * </code>
   */

  /* nullable */
java.lang.String getLabelsOrDefault(
      java.lang.String key,
      /* nullable */
java.lang.String defaultValue);
  /**
   *
   *
   * <pre>
   * Optional. The labels with user-defined metadata to organize your DataItems.
   * Label keys and values can be no longer than 64 characters
   * (Unicode codepoints), can only contain lowercase letters, numeric
   * characters, underscores and dashes. International characters are allowed.
   * No more than 64 user labels can be associated with one DataItem
   * (System labels are excluded).
   * System reserved label keys are prefixed with "aiplatform.googleapis.com/"
   * and are immutable.
   * </pre>
   *
   * <code>
   * map&lt;string, string&gt; labels = 3 [(.google.api.field_behavior) = OPTIONAL];
   * </code>
   */
  java.lang.String getLabelsOrThrow(
      java.lang.String key);

  /**
   *
   *
   * <pre>
   * Required. The data that the DataItem represents (for example, an image or a
   * text snippet). The schema of the payload is stored in the parent Dataset's
   * [metadata schema's][google.cloud.aiplatform.v1.Dataset.metadata_schema_uri]
   * dataItemSchemaUri field.
   * </pre>
   *
   * <code>
   * .google.protobuf.Value payload = 4 [(.google.api.field_behavior) = REQUIRED];
   * </code>
   */
  boolean hasPayload();
  /**
   *
   *
   * <pre>
   * Required. The data that the DataItem represents (for example, an image or a
   * text snippet). The schema of the payload is stored in the parent Dataset's
   * [metadata schema's][google.cloud.aiplatform.v1.Dataset.metadata_schema_uri]
   * dataItemSchemaUri field.
   * </pre>
   *
   * <code>
   * .google.protobuf.Value payload = 4 [(.google.api.field_behavior) = REQUIRED];
   * </code>
   */
  com.google.protobuf.Value getPayload();
  /**
   *
   *
   * <pre>
   * Required. The data that the DataItem represents (for example, an image or a
   * text snippet). The schema of the payload is stored in the parent Dataset's
   * [metadata schema's][google.cloud.aiplatform.v1.Dataset.metadata_schema_uri]
   * dataItemSchemaUri field.
   * </pre>
   *
   * <code>
   * .google.protobuf.Value payload = 4 [(.google.api.field_behavior) = REQUIRED];
   * </code>
   */
  com.google.protobuf.ValueOrBuilder getPayloadOrBuilder();

  /**
   *
   *
   * <pre>
   * Optional. Used to perform consistent read-modify-write updates. If not set,
   * a blind "overwrite" update happens.
   * </pre>
   *
   * <code>
   * string etag = 7 [(.google.api.field_behavior) = OPTIONAL];
   * </code>
   */
  java.lang.String getEtag();
  /**
   *
   *
   * <pre>
   * Optional. Used to perform consistent read-modify-write updates. If not set,
   * a blind "overwrite" update happens.
   * </pre>
   *
   * <code>
   * string etag = 7 [(.google.api.field_behavior) = OPTIONAL];
   * </code>
   */
  com.google.protobuf.ByteString
      getEtagBytes();

  /**
   *
   *
   * <pre>
   * Output only. Reserved for future use.
   * </pre>
   *
   * <code>bool satisfies_pzs = 8;</code>
   */
  boolean getSatisfiesPzs();

  /**
   *
   *
   * <pre>
   * Output only. Reserved for future use.
   * </pre>
   *
   * <code>bool satisfies_pzi = 9;</code>
   */
  boolean getSatisfiesPzi();
}
