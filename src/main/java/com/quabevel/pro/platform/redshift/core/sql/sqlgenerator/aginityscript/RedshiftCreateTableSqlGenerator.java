/*
 * Builds Redshift CREATE TABLE ... AS statements that wrap a caller's SELECT query. It handles
 * regular tables addressed by a SQL path and temporary tables addressed by name. Both entry points
 * funnel into one private generateTable, which fills a format template with an optional TEMPORARY
 * keyword, distribution and sort clauses read from RelationProperties through
 * RedshiftPublicationPropertiesSupport, and the query itself. The returned CreateDbObject carries
 * the statement, the table path and a QueryRange tied to the embedded SELECT.
 */
package com.quabevel.pro.platform.redshift.core.sql.sqlgenerator.aginityscript;

import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.QueryRange;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.redshift.core.aginityscript.RedshiftPublicationPropertiesSupport;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftDistStyle;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftSortStyle;

import java.util.List;
import java.util.stream.Collectors;

public record RedshiftCreateTableSqlGenerator(SqlQuoter quoter)
    implements CreateTableSqlGenerator {

  @Override
  public CreateDbObject generateTable(
      SqlPathSource sqlPathSource, RelationProperties properties, String selectQuery) {
    return generateTable(sqlPathSource.getSqlPath(), selectQuery, false, properties);
  }

  @Override
  public CreateDbObject generateTempTable(DbObjectName name, String selectQuery) {
    // Temporary tables get a new, empty RelationProperties rather than caller-supplied ones.
    return generateTable(name.getName(), selectQuery, true, new RelationProperties());
  }

  private CreateDbObject generateTable(
      String sqlPath, String selectQuery, boolean temp, RelationProperties properties) {
    // Each optional part carries its own trailing separator, so absent parts leave no gaps; e.g. a
    // temp table with no dist or sort settings yields "CREATE TEMPORARY TABLE t\nAS
    // (\n<select>\n)".
    var createTableQuery =
        "CREATE %sTABLE %s\n%s%sAS (\n%s\n)"
            .formatted(
                getTemporaryPart(temp),
                sqlPath,
                getDistPart(properties),
                getSortPart(properties),
                selectQuery);

    // The range is built from the finished statement together with the select text, so it must
    // come after formatting.
    return new CreateDbObject(
        createTableQuery, sqlPath, QueryRange.of(createTableQuery, selectQuery));
  }

  private static String getTemporaryPart(boolean temp) {
    return temp ? "TEMPORARY " : "";
  }

  private static String getDistPart(RelationProperties properties) {
    var distStyle = RedshiftPublicationPropertiesSupport.distStyle(properties);
    // The style is written by enum constant name, e.g. "DISTSTYLE EVEN", and ends with a newline
    // so the next clause starts on its own line.
    var distStylePart = distStyle != null ? "DISTSTYLE %s".formatted(distStyle.name()) + "\n" : "";

    var distKey = RedshiftPublicationPropertiesSupport.distKey(properties);
    // The distribution key is inserted as given, while sort key columns below go through the
    // quoter.
    var distKeyPart = distKey != null ? "DISTKEY(%s)".formatted(distKey) + "\n" : "";
    return distStylePart + distKeyPart;
  }

  private String getSortPart(RelationProperties properties) {
    var sortStyle = RedshiftPublicationPropertiesSupport.sortStyle(properties);
    // The sort style is followed by a space because it prefixes the SORTKEY clause, e.g. "COMPOUND
    // SORTKEY(a, b)\n".
    var sortStylePart = sortStyle != null ? "%s ".formatted(sortStyle.name()) : "";

    var sortKey = RedshiftPublicationPropertiesSupport.sortKey(properties);
    var sortKeyPart = "";
    if (sortKey != null) {
      // Each sort key column is quoted unless it is already quoted, and the columns are joined
      // with ", ".
      sortKeyPart =
          "SORTKEY(%s)"
                  .formatted(
                      sortKey.stream()
                          .map(quoter::quoteIdentifierIfNotQuoted)
                          .collect(Collectors.joining(", ")))
              + "\n";
    }
    return sortStylePart + sortKeyPart;
  }
}
