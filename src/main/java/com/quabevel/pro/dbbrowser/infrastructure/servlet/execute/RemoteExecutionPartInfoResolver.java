/*
 * Part-type and media-type choices for remote execution. Here file output keeps its own fileResult
 * label and is sent as raw octet-stream bytes.
 */
package com.quabevel.pro.dbbrowser.infrastructure.servlet.execute;

import com.quabevel.pro.dbbrowser.api.representations.result.scripts.QueryOutputType;

import jakarta.ws.rs.core.MediaType;

import javax.annotation.Nonnull;

public class RemoteExecutionPartInfoResolver implements ExecutionPartInfoResolver {
  @Override
  @Nonnull
  public String getPartType(QueryOutputType type) {
    return switch (type) {
      case DEFAULT -> TYPE_EXECUTION_RESULT;
      case FILE -> TYPE_FILE_RESULT;
      case TEST -> TYPE_TEST_RESULT;
    };
  }

  @Override
  @Nonnull
  public String getMediaType(QueryOutputType type, boolean isExplain) {
    // The explain flag changes only DEFAULT parts. FILE stays octet-stream and TEST stays JSON
    // even for explain requests.
    return switch (type) {
      case DEFAULT -> (isExplain ? MediaType.APPLICATION_JSON : "application/vnd.apache.arrow.stream");
      case FILE -> MediaType.APPLICATION_OCTET_STREAM;
      case TEST -> MediaType.APPLICATION_JSON;
    };
  }
}
