/*
 * Maps a query output type to the part-type header value and the media type of the multipart part
 * that ExecuteServlet writes for it. The constants are the part-type labels in use.
 */
package com.quabevel.pro.dbbrowser.infrastructure.servlet.execute;

import com.quabevel.pro.dbbrowser.api.representations.result.scripts.QueryOutputType;

import javax.annotation.Nonnull;

public interface ExecutionPartInfoResolver {
  String TYPE_META_BLOCK = "metaBlock";
  String TYPE_ERROR = "error";
  String TYPE_EXECUTION_RESULT = "executionResult";
  String TYPE_FILE_RESULT = "fileResult";
  String TYPE_TEST_RESULT = "testResult";

  @Nonnull
  String getPartType(QueryOutputType type);

  @Nonnull
  String getMediaType(QueryOutputType type, boolean isExplain);
}
