/*
 * Builds Trino CREATE TABLE ... AS statements from a select query, optionally with a WITH clause
 * of Iceberg table properties taken from the relation properties. Temporary tables are not
 * supported: supportsTempTable reports false and generateTempTable throws.
 */
package platform.trino.sqlscript;

import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.Messages;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.QueryRange;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import java.util.List;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import platform.trino.TrinoPlatform;

public record TrinoCreateTableSqlGenerator(SqlQuoter quoter) implements CreateTableSqlGenerator {

  @Override
  public CreateDbObject generateTable(
      final SqlPathSource sqlPathSource,
      final RelationProperties properties,
      final String selectQuery) {
    final String sqlPath = sqlPathSource.getSqlPath();
    final var icebergProperties = TrinoPublicationPropertiesSupport.icebergProperties(properties);
    final String tableOptionsPart = getTableOptions(icebergProperties);
    // With no options, the AS line follows the path directly. With options, tableOptionsPart
    // already ends in a newline, so the AS line starts right after the WITH clause's closing
    // parenthesis.
    final String createTableQuery =
        """
        CREATE TABLE %s
        %sAS (
        %s
        )""".formatted(sqlPath, tableOptionsPart, selectQuery);

    // The QueryRange is computed from the full statement together with the embedded select text.
    return new CreateDbObject(createTableQuery, sqlPath, QueryRange.of(createTableQuery, selectQuery));
  }

  /**
   * Returns an empty string when the properties are null or none is set. Otherwise each non-null
   * property becomes one line, in the fixed order format, location, partitioning, sorted_by. For
   * example, format PARQUET and partitioning [a, b] give WITH (, then format = 'PARQUET',, then
   * partitioning = ARRAY['a', 'b'], then ) followed by a newline.
   */
  private static String getTableOptions(
      @Nullable final TrinoPublicationPropertiesSupport.IcebergProperties icebergProperties) {
    if (icebergProperties == null || !icebergProperties.isAnySet()) {
      return "";
    } else {
      final StringJoiner options = new StringJoiner(",\n", "WITH (\n", "\n)\n");

      if (icebergProperties.format() != null) {
        options.add("format = '%s'".formatted(icebergProperties.format()));
      }
      if (icebergProperties.location() != null) {
        options.add("location = '%s'".formatted(icebergProperties.location()));
      }
      if (icebergProperties.partitioning() != null) {
        options.add("partitioning = %s".formatted(array(icebergProperties.partitioning())));
      }
      if (icebergProperties.sortedBy() != null) {
        options.add("sorted_by = %s".formatted(array(icebergProperties.sortedBy())));
      }

      return options.toString();
    }
  }

  /**
   * Quotes each value and joins them with a comma and space: [a, b] gives ARRAY['a', 'b'], and an
   * empty list gives ARRAY[].
   */
  private static String array(final List<String> strings) {
    return "ARRAY[%s]".formatted(strings.stream()
        .map(value -> "'%s'".formatted(value))
        .collect(Collectors.joining(", ")));
  }

  @Override
  public CreateDbObject generateTempTable(DbObjectName name, String selectQuery) {
    throw new UnsupportedOperationException(
        Messages.getTemporaryTablesAreNotSupported(TrinoPlatform.TRINO.getName()));
  }

  @Override
  public boolean supportsTempTable() {
    return false;
  }
}
