/*
 * Part-type and media-type choices for local execution. File output is labelled as an ordinary
 * execution result, results travel as Arrow streams, and explain plans and test output are JSON.
 */
package com.quabevel.pro.dbbrowser.infrastructure.servlet.execute;

import com.quabevel.pro.dbbrowser.api.representations.result.scripts.QueryOutputType;

import jakarta.ws.rs.core.MediaType;

import javax.annotation.Nonnull;

public class LocalExecutionPartInfoResolver implements ExecutionPartInfoResolver {
  @Override
  @Nonnull
  public String getPartType(final QueryOutputType type) {
    return switch (type) {
      case DEFAULT, FILE -> TYPE_EXECUTION_RESULT;
      case TEST -> TYPE_TEST_RESULT;
    };
  }

  @Override
  @Nonnull
  public String getMediaType(final QueryOutputType type, final boolean isExplain) {
    // The explain flag overrides the output type, so an explain part for DEFAULT or FILE is JSON
    // rather than an Arrow stream.
    if (isExplain || type == QueryOutputType.TEST) {
      return MediaType.APPLICATION_JSON;
    }
    return "application/vnd.apache.arrow.stream";
  }
}
