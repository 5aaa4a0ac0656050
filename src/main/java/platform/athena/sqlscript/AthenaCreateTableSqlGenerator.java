/*
 * Builds Athena CREATE TABLE ... AS statements from a target path, publication properties and a
 * source query. When Iceberg properties are present, a WITH clause is inserted that lists the
 * table type, the location and whichever of format, compression and partitioning are set.
 * Otherwise the statement carries no options. Temporary tables are rejected.
 */
package platform.athena.sqlscript;

import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.Messages;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.QueryRange;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import java.util.List;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import platform.athena.AthenaPlatform;
import platform.athena.sqlscript.AthenaPublicationPropertiesSupport.IcebergProperties;

public record AthenaCreateTableSqlGenerator() implements CreateTableSqlGenerator {

    @Override
    public CreateDbObject generateTable(
            final SqlPathSource sqlPathSource, final RelationProperties properties, final String query) {
        String sqlPath = sqlPathSource.getSqlPath();
        // Parses and validates the properties. It returns null when there is no iceberg object and
        // throws IllegalArgumentException when that object lacks a location.
        IcebergProperties icebergProperties = AthenaPublicationPropertiesSupport.icebergProperties(properties);

        String tableOptionsPart = getTableOptions(icebergProperties);

        // Example: path db.t, no options and query SELECT 1 give CREATE TABLE db.t, a newline, AS
        // (, a newline, SELECT 1, a newline and ). The options part ends with its own newline so
        // that it sits between the path and AS.
        String createTableQuery = "CREATE TABLE %s\n%sAS (\n%s\n)".formatted(sqlPath, tableOptionsPart, query);
        return new CreateDbObject(createTableQuery, sqlPath, QueryRange.of(createTableQuery, query));
    }

    private static String getTableOptions(@Nullable IcebergProperties icebergProperties) {
        if (icebergProperties != null) {
            // Entries are separated by a comma and newline, wrapped in WITH ( and ), and followed
            // by a newline.
            StringJoiner options = new StringJoiner(",\n", "WITH (\n", "\n)\n");
            options.add("table_type = 'ICEBERG'");
            options.add("is_external = false");
            // A location is always present here, because icebergProperties rejects a missing one.
            options.add("location = '%s'".formatted(icebergProperties.location()));
            if (icebergProperties.format() != null) {
                options.add("format = '%s'".formatted(icebergProperties.format()));
            }
            if (icebergProperties.compression() != null) {
                options.add("write_compression = '%s'".formatted(icebergProperties.compression()));
            }
            if (icebergProperties.partitioning() != null) {
                // Example: partitioning [a, b] becomes partitioning = ARRAY['a', 'b'].
                options.add("partitioning = %s".formatted(array(icebergProperties.partitioning())));
            }
            return options.toString();
        } else {
            return "";
        }
    }

    private static String array(List<String> strings) {
        return "ARRAY[%s]".formatted(
                strings.stream().map(s -> "'%s'".formatted(s)).collect(Collectors.joining(", ")));
    }

    @Override
    public CreateDbObject generateTempTable(final DbObjectName name, final String selectQuery) {
        // Always throws. supportsTempTable returns false so that callers can check before calling
        // this.
        throw new UnsupportedOperationException(Messages.getTemporaryTablesAreNotSupported(AthenaPlatform.ATHENA.getName()));
    }

    @Override
    public boolean supportsTempTable() {
        return false;
    }
}
