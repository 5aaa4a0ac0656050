/*
 * Recordset request made of the messages, platform metadata, an optional platform id, the expected
 * output schema and a value validation mode.
 */
package com.quabevel.core.assistantai.api;

import java.util.List;

import javax.annotation.Nullable;

public record RecordsetAiRequestRepresentation(
    List<RecordsetAiMessage> messages,
    PlatformMetadataRepresentation metadata,
    @Nullable String aiPlatform,
    RecordsetAiSchema outputSchema,
    ValueValidationMode validationMode
) {

  /**
   * Convenience form for callers that choose no mode; validation defaults to LENIENT.
   */
  public RecordsetAiRequestRepresentation(List<RecordsetAiMessage> messages, PlatformMetadataRepresentation metadata,
      @Nullable String aiPlatform, RecordsetAiSchema outputSchema) {
    this(messages, metadata, aiPlatform, outputSchema, ValueValidationMode.LENIENT);
  }

}
