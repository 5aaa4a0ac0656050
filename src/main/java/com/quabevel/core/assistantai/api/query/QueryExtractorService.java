/*
 * Returns an ExtractSqlQueryResponse for an owner and a numeric project id.
 */
package com.quabevel.core.assistantai.api.query;

public interface QueryExtractorService {
  ExtractSqlQueryResponse extractQuery(String owner, int projectId);
}
