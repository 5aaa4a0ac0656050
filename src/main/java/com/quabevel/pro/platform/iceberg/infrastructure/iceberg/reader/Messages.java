/*
 * Holds fixed error texts for metadata reader connections and small builders that put counts,
 * FQNs, table types and entity categories into message text. Each builder only formats a string
 * and has no side effects.
 */
package com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.SqlPathUtil;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.TableType;

import lombok.experimental.UtilityClass;

@UtilityClass
public class Messages {

  public static final String NESTED_METADATA_READER_CONNECTIONS =
      "New metadata reader connection is created while a previous one is not closed";

  public static final String METADATA_READER_CONNECTION_IS_NOT_INITIATED =
      "Metadata reader connection is not created";

  public static String getMoreThanOneRoutineObtainedForTheFqnMessage(
      int objectCount, DbObjectFqn fqn) {
    // The count comes first, then the FQN's toString on a new line. For example, a count of 2
    // gives "2 objects found for the following FQN:" followed by a line with the FQN.
    return "%s objects found for the following FQN:\n%s".formatted(objectCount, fqn);
  }

  public static String getUnsupportedTableTypeMessage(TableType type) {
    return "Table type '%s' is not supported".formatted(type);
  }

  public static String getUnsupportedCategoryToGetSqlEntityTypeMessage(
      EntityCategory category) {
    return
        "Entity category '%s' is not yet supported in coverting into SQL entity types"
            .formatted(category);
  }

  public static String getUnsupportedRoutineCategoryMessage(EntityCategory category) {
    return
        "Entity category '%s' is not yet supported in coverting into Postgres routine type"
            .formatted(category);
  }

  public static String getUnsupportedComponentCategoryMessage(EntityCategory category) {
    return
        "Entity category '%s' is not yet supported on getting component list"
            .formatted(category);
  }

  public static String getColumnNotFoundMessage(DbObjectFqn fqn) {
    // Renders the FQN as an SQL path via SqlPathUtil, unlike the count message above, which uses
    // the FQN's own toString.
    return "Column is not found:\n%s".formatted(SqlPathUtil.toSqlPathString(fqn));
  }

  public static String getMoreThanOneSchemaObjectInBatchReadingOperation(String operation) {
    return "More than one schema objects are specified on %s".formatted(operation);
  }

  public static String getMoreNonSchemaParentInBatchReadingOperation(
      EntityCategory entityCategory, String operation) {
    return
        "Non-schema parent (%s) of objects specified on %s"
            .formatted(entityCategory, operation);
  }

  public static String getColumnNotFoundWithIndexMessage(DbObjectFqn fqn, Integer position) {
    // The position comes before the path. A null position is formatted as the text null.
    return
        "Column with position %s is not found in the table:\n%s"
            .formatted(position, SqlPathUtil.toSqlPathString(fqn));
  }
}
