/*
 * Holds fixed error-message texts and static builders that format the messages used when metadata
 * reading fails or meets an unsupported case. Each builder fills a template with String.formatted,
 * so arguments appear through their toString. The batch-reading builders render their category
 * varargs through toCategoryList. The private constructor leaves the class as a holder of static
 * members only.
 */
package com.quabevel.pro.platform.api.infrastructure.reader;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.SqlPathUtil;
import com.quabevel.pro.platform.commonapi.extendableenum.AbstractExtendablePluralEnum;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.TableType;

import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class Messages {

  /**
   * Thrown by the data provider container when a connection block is opened while another one is
   * still open.
   */
  public static final String NESTED_METADATA_READER_CONNECTIONS
      = "New metadata reader connection is created while a previous one is not closed";
  /**
   * Thrown when the current data provider is requested while no connection block is open.
   */
  public static final String METADATA_READER_CONNECTION_IS_NOT_INITIATED = "Metadata reader connection is not created";

  /**
   * Phrases that fit the operation argument of the batch-reading builders, completing their
   * trailing 'on %s'.
   */
  public static final String BATCH_READING_COLUMNS = "reading of columns in batch";
  public static final String BATCH_READING_FOREIGN_KEYS = "reading foreign keys in batch";

  public static final String EMPTY_FQN_LIST_ON_BATCH_READING = "Empty list of FQNs on batch reading of objects";

  private Messages() {
  }

  public static String getMoreThanOneRoutineObtainedForTheFqnMessage(int objectCount, DbObjectFqn fqn) {
    return "%s objects found for the following FQN:\n%s".formatted(objectCount, fqn);
  }

  public static String getUnsupportedTableTypeMessage(TableType type) {
    return "Table type '%s' is not supported".formatted(type);
  }

  public static String getUnsupportedCategoryToGetSqlEntityTypeMessage(EntityCategory category) {
    return "Entity category '%s' is not yet supported in coverting into SQL entity types".formatted(category);
  }

  public static String getUnsupportedRoutineCategoryMessage(EntityCategory category) {
    return "Entity category '%s' is not yet supported in coverting into Postgres routine type".formatted(category);
  }

  public static String getUnsupportedComponentCategoryMessage(EntityCategory category) {
    return "Entity category '%s' is not yet supported on getting component list".formatted(category);
  }

  /**
   * The table is rendered as an SQL path through SqlPathUtil, and a null position prints as
   * 'null'.
   */
  public static String getColumnNotFoundWithIndexMessage(
      DbObjectFqn fqn, Integer position) {
    return "Column with position %s is not found in the table:\n%s".formatted(
        position,
        SqlPathUtil.toSqlPathString(fqn)
    );
  }

  public static String getMoreThanOneParentObjectInBatchReadingOperation(String operation,
      EntityCategory... parentCategories) {
    // For categories A and B and operation BATCH_READING_COLUMNS, this reads 'Objects of several
    // different contexts (A, B) are provided on reading of columns in batch'.
    return "Objects of several different contexts (%s) are provided on %s".formatted(toCategoryList(parentCategories),
        operation);
  }

  public static String getInvalidParentInBatchReadingOperation(String operation, EntityCategory entityCategory,
      EntityCategory... expectedCategories) {
    return "Invalid parent category (%s) instead of (%s) provided on %s".formatted(entityCategory,
        toCategoryList(expectedCategories), operation);
  }

  public static String getUnsupportedCategoryOnReadingSingleObjectMessage(EntityCategory category) {
    return getUnsupportedCategoryMessage(category, "reading single object");
  }

  public static String getUnsupportedCategoryOnReadingObjectsInBatchMessage(EntityCategory category) {
    return getUnsupportedCategoryMessage(category, "reading objects in batch");
  }

  public static String getCategoryNotSupportedOnGeneratingDdlMessage(EntityCategory category) {
    return "Category %s is not supported on generating DDL".formatted(category);
  }

  /**
   * Shared template of the single-object and batch unsupported-category messages.
   */
  private static String getUnsupportedCategoryMessage(EntityCategory category, String operation) {
    return "Not supported category %s on %s".formatted(category, operation);
  }

  /**
   * One category is printed directly, several are joined with ', ', and an empty array yields an
   * empty string.
   */
  private static String toCategoryList(EntityCategory... categories) {
    if (categories.length == 1) {
      return categories[0].toString();
    }
    return Stream.of(categories)
        .map(AbstractExtendablePluralEnum::toString)
        .collect(Collectors.joining(", "));
  }
}
