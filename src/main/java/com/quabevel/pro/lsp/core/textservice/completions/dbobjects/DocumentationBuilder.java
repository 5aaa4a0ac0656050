/*
 * Builds markdown documentation for a database object: a level-3 heading with its category name,
 * then bold "Database" and "Schema" lines and, for table columns only, a "Table" line taken from
 * the parent name, each skipped when null. An object type that is not a known category id yields
 * an empty result.
 */
package com.quabevel.pro.lsp.core.textservice.completions.dbobjects;

import com.quabevel.pro.lsp.core.DbObject;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Optional;

final class DocumentationBuilder {

  private DocumentationBuilder() {}

  static Optional<String> createDocumentation(DbObject dbObject) {
    return EntityCategory.getById(dbObject.getObjectType())
        .map(
            ec -> {
              StringBuilder doc = new StringBuilder();

              doc.append("### %s%n".formatted(ec.getName()));
              maybeAddVal(doc, dbObject.getDatabaseName(), "Database");
              maybeAddVal(doc, dbObject.getSchemaName(), "Schema");
              maybeAddTable(doc, dbObject);

              return doc.toString();
            });
  }

  private static void maybeAddTable(StringBuilder doc, DbObject dbObject) {
    if (EntityCategory.TABLE_COLUMNS.getId().equals(dbObject.getObjectType())) {
      maybeAddVal(doc, dbObject.getParentName(), "Table");
    }
  }

  private static void maybeAddVal(StringBuilder doc, String val, String name) {
    if (val != null) {
      // The double line break makes each value its own markdown paragraph.
      doc.append("**%s**: `%s`%n%n".formatted(name, val));
    }
  }
}
