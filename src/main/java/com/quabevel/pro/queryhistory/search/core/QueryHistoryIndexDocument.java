/*
 * Search index document for one query history record. It is tied to the query history provider's
 * id and priority, and adds a searchable text field for the database key.
 */
package com.quabevel.pro.queryhistory.search.core;

import com.quabevel.pro.search.api.index.AbstractIndexDocument;
import com.quabevel.pro.search.api.index.DocumentField;
import com.quabevel.pro.search.api.index.DocumentFieldType;
import com.fasterxml.jackson.annotation.JsonCreator;

public class QueryHistoryIndexDocument extends AbstractIndexDocument {

  /**
   * Property name under which the result entry mapper exposes the database key.
   */
  public static final String DATABASE_KEY_FIELD = "database_key";

  @DocumentField(type = DocumentFieldType.TEXT, search = true)
  private String databaseKey;

  @JsonCreator
  public QueryHistoryIndexDocument(final String entityId) {
    // Provider id and priority are fixed, so only the entity id varies between documents.
    super(entityId, QueryHistorySearchProvider.PROVIDER_ID, QueryHistorySearchProvider.PRIORITY);
  }

  public String getDatabaseKey() {
    return databaseKey;
  }

  public void setDatabaseKey(final String databaseKey) {
    this.databaseKey = databaseKey;
  }
}
