/*
 * Static lookups that walk a database tree down to a schema, then a table or view, then a column.
 * Schemas, tables and views are matched by id, columns by name. Each lookup builds on the one
 * above it, so a column lookup first finds its schema and then its table or view. Every lookup
 * expects the entity to exist: when nothing matches, Optional.get throws NoSuchElementException.
 */
package com.quabevel.pro.ms.sql.model.entities;

import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformColumn;
import com.quabevel.pro.ms.base.model.entities.MsPlatformDatabase;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

@SuppressWarnings({"optional:method.invocation", "optional.parameter"})
public final class MsSqlEntitySearcher {

  private MsSqlEntitySearcher() {
    // hide it
  }

  // Each SCHEMAS child is cast to AbstractMsSqlSchema before filtering, so a child of another type
  // throws ClassCastException. The first child with an equal id wins.
  public static AbstractMsSqlSchema getExistingSchema(MsPlatformDatabase db, String schemaId) {
    return (AbstractMsSqlSchema)
        db.getChildren().getEntities(EntityCategory.SCHEMAS, false).stream()
            .map(AbstractMsSqlSchema.class::cast)
            .filter(x -> x.getId().equals(schemaId))
            .findFirst()
            .get();
  }

  // Tables are searched only inside the schema found by schemaId, so a table with the same id
  // under another schema is never returned.
  public static MsSqlTable getExistingTable(
      MsPlatformDatabase db, String schemaId, String tableId) {
    return getExistingSchema(db, schemaId)
        .getChildren().getEntities(EntityCategory.TABLES, false).stream()
            .map(MsSqlTable.class::cast)
            .filter(x -> x.getId().equals(tableId))
            .findFirst()
            .get();
  }

  public static MsSqlView getExistingView(MsPlatformDatabase db, String schemaId, String viewId) {
    return getExistingSchema(db, schemaId)
        .getChildren().getEntities(EntityCategory.VIEWS, false).stream()
            .map(MsSqlView.class::cast)
            .filter(x -> x.getId().equals(viewId))
            .findFirst()
            .get();
  }

  // The column is found by name through the table's getExistingEntityByNameAndCategory, then cast
  // to AbstractMsPlatformColumn.
  public static AbstractMsPlatformColumn getExistingTableColumn(
      MsPlatformDatabase db, String schemaId, String tableId, String colName) {
    return (AbstractMsPlatformColumn)
        getExistingTable(db, schemaId, tableId)
            .getChildren()
            .getExistingEntityByNameAndCategory(colName, EntityCategory.TABLE_COLUMNS);
  }

  // View columns are fetched under the TABLE_COLUMNS category, the same one tables use.
  public static AbstractMsPlatformColumn getExistingViewColumn(
      MsPlatformDatabase db, String schemaId, String viewId, String colName) {
    return (AbstractMsPlatformColumn)
        getExistingView(db, schemaId, viewId)
            .getChildren()
            .getExistingEntityByNameAndCategory(colName, EntityCategory.TABLE_COLUMNS);
  }
}
