/*
 * Turns a query history record into a search index document. The script becomes the content, the
 * start timestamp becomes the last-used time, and the server, database and user are folded into a
 * multi-line description. The entity id joins the execution id and the execution index.
 */
package com.quabevel.pro.queryhistory.search.core;

import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.queryhistory.api.representation.QueryHistoryIndexableRepresentation;

import org.mapstruct.Mapper;

@Mapper(componentModel = "jakarta")
public interface QueryHistoryDocumentMapper {

  /**
   * Every document gets the same fixed title, so records are told apart by id, content and
   * description.
   */
  default QueryHistoryIndexDocument toDocument(QueryHistoryIndexableRepresentation history) {
    QueryHistoryIndexDocument document = new QueryHistoryIndexDocument(getEntityId(history));
    document.setTitle(QueryHistorySearchProvider.SEARCH_ENTRY_TITLE);
    document.setContent(history.script());
    document.setDescription(getDescription(history));
    document.setLastUsedAt(history.startTimestamp());
    document.setUserId(history.userId());
    document.setDatabaseKey(history.getKey());
    return document;
  }

  static String getEntityId(QueryHistoryIndexableRepresentation history) {
    // Example: execution id abc with index 2 gives abc_2, so each statement of an execution gets
    // its own id, and the same pair always maps to the same id.
    return String.format("%s_%s", history.executionId(), history.executionIndex());
  }

  private static String getDescription(
      QueryHistoryIndexableRepresentation history) {
    StringBuilder buff = new StringBuilder();
    addIfNotBlank(buff, "Server", history.server());
    addIfNotBlank(buff, "Database", history.database());
    addIfNotBlank(buff, "User", history.user());
    return buff.toString();
  }

  private static void addIfNotBlank(StringBuilder buff, String prop, String value) {
    // Null or whitespace-only values are skipped, so the description is empty when all three are
    // blank.
    if (value != null && !value.isBlank()) {
      buff.append(ValueUtils.getKeyValueFormattedString(prop, value));
      buff.append(System.lineSeparator());
    }
  }
}
