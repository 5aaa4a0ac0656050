/*
 * Contract for running a prompt against a schema, either returning the Recordset or producing a
 * script execution result, plus a shared mapping from output type to write format.
 */
package com.quabevel.script.api.execution.llm;

import com.quabevel.script.api.execution.QuabevelScriptExecutionResult;
import com.quabevel.script.api.execution.Recordset;
import com.quabevel.script.api.execution.RecordsetSchema;
import com.quabevel.script.api.execution.RecordsetWriter;
import com.quabevel.script.api.execution.sql.ExecutionOptions;

import javax.annotation.Nullable;

public interface LlmExecutor {

  Recordset executeToRecordset(@Nullable final String blockName, String content, RecordsetSchema schema);

  QuabevelScriptExecutionResult execute(@Nullable final String blockName, String content, RecordsetSchema schema);

  /**
   * The switch covers DEFAULT, EXTERNAL, ARROW, FILE and EXTERNAL_FILE, and both file outputs get
   * CSV with default options; a null output makes the switch throw NullPointerException.
   */
  static RecordsetWriter.TargetFormat targetFormatFor(final ExecutionOptions.OutputType output) {
    return switch (output) {
      case EXTERNAL -> new RecordsetWriter.ExternalJsonFormat();
      case ARROW -> new RecordsetWriter.ExternalArrowFormat();
      case FILE, EXTERNAL_FILE -> new RecordsetWriter.CsvFormat(RecordsetWriter.CsvFormat.CsvOptions.defaultOptions());
      case DEFAULT -> new RecordsetWriter.InternalArrowFormat();
    };
  }
}
