/*
 * Produces CREATE TABLE ... AS statements from a select query, either for a published relation or
 * for a temporary table. Both entry points feed one template. OR REPLACE, the table type, DYNAMIC
 * and ICEBERG are optional keywords placed before TABLE. CLUSTER BY, the Iceberg clauses and the
 * dynamic-table clauses each take their own line before the wrapped query. The result carries the
 * statement, the target path and a query range built from the statement and the query.
 */
package platforms.snowflake.model.entities.sqlgeneration;

import static platforms.snowflake.model.entities.sqlgeneration.SnowflakePublicationPropertiesSupport.clusterBy;
import static platforms.snowflake.model.entities.sqlgeneration.SnowflakePublicationPropertiesSupport.dynamicProperties;
import static platforms.snowflake.model.entities.sqlgeneration.SnowflakePublicationPropertiesSupport.icebergProperties;

import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.QueryRange;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import java.util.List;

import javax.annotation.Nullable;

import platforms.snowflake.model.entities.sqlgeneration.SnowflakePublicationPropertiesSupport.DynamicProperties;
import platforms.snowflake.model.entities.sqlgeneration.SnowflakePublicationPropertiesSupport.IcebergProperties;
import platforms.snowflake.model.entities.sqlgeneration.SnowflakePublicationPropertiesSupport.TableType;

record SnowflakeCreateTableSqlGenerator(SqlQuoter quoter) implements CreateTableSqlGenerator {
    @Override
    public CreateDbObject generateTable(final SqlPathSource sqlPathSource, final RelationProperties properties, final String selectQuery) {
        // Published tables always get OR REPLACE and the full SQL path, with the table type read
        // from the relation properties.
        return generateTable(sqlPathSource.getSqlPath(), selectQuery, true, SnowflakePublicationPropertiesSupport.tableType(properties), properties);
    }

    @Override
    public CreateDbObject generateTempTable(final DbObjectName name, final String selectQuery) {
        // Temporary tables use the bare name, no OR REPLACE, and empty relation properties.
        return generateTable(name.getName(), selectQuery, false, TableType.TEMPORARY, new RelationProperties());
    }

    /**
     * Keyword parts end with a space and clause parts end with a newline, so absent parts leave no
     * gaps. For example, replace true, TEMPORARY, no dynamic or Iceberg properties, cluster keys a
     * and b, path DB.S.T and query SELECT 1 give these lines: CREATE OR REPLACE TEMPORARY TABLE
     * DB.S.T, CLUSTER BY (a, b), AS (, SELECT 1, ).
     */
    private CreateDbObject generateTable(final String sqlPath, final String selectQuery, final boolean replace, @Nullable final TableType tableType,
        final RelationProperties properties) {
        final DynamicProperties dynamicProperties = dynamicProperties(properties);
        final IcebergProperties icebergProperties = icebergProperties(properties);

        //@formatter:off
        final String statement =
                "CREATE %s%s%s%sTABLE %s\n%s%s%sAS (\n%s\n)"
                    .formatted(
                        getReplacePart(replace),
                        getTableTypePart(tableType),
                        getDynamicTypePart(dynamicProperties),
                        getIcebergTypePart(icebergProperties),
                        sqlPath,
                        getClusterByPart(properties),
                        getIcebergPropertiesPart(icebergProperties),
                        getDynamicPropertiesPart(dynamicProperties),
                        selectQuery);
        //@formatter:on
        return new CreateDbObject(statement, sqlPath, QueryRange.of(statement, selectQuery));
    }

    private static String getReplacePart(final boolean replace) {
        return replace ? "OR REPLACE " : "";
    }

    private static String getTableTypePart(@Nullable final TableType tableType) {
        // Null and PERMANENT both give no keyword. Any other type is written by its constant name
        // followed by a space.
        return ((tableType != null) && (tableType != TableType.PERMANENT)) ? ("%s ".formatted(tableType.name())) : "";
    }

    private static String getClusterByPart(final RelationProperties properties) {
        final List<String> clusterBy = clusterBy(properties);
        // A null key list drops the clause. Otherwise the keys are joined with a comma and space
        // exactly as given, without quoting.
        return (clusterBy != null) ? line("CLUSTER BY (%s)".formatted(String.join(", ", clusterBy))) : "";
    }

    private static String getDynamicTypePart(@Nullable final DynamicProperties dynamicProperties) {
        return (dynamicProperties != null) ? "DYNAMIC " : "";
    }

    private static String getIcebergTypePart(@Nullable final IcebergProperties icebergProperties) {
        return (icebergProperties != null) ? "ICEBERG " : "";
    }

    private static String getIcebergPropertiesPart(@Nullable final IcebergProperties icebergProperties) {
        if (icebergProperties == null) {
            return "";
        }

        // BASE_LOCATION is always written once Iceberg properties exist, while the optional
        // EXTERNAL_VOLUME is placed before it.
        final String baseLocationPart = line("BASE_LOCATION = '%s'".formatted(icebergProperties.baseLocation()));
        final String externalVolumePart = (icebergProperties.externalVolume() != null) ?
            line("EXTERNAL_VOLUME = '%s'".formatted(icebergProperties.externalVolume())) : "";

        return externalVolumePart + baseLocationPart;
    }

    /**
     * This is an instance method because the warehouse needs the record's quoter. TARGET_LAG is
     * single-quoted, WAREHOUSE is quoted only if not already quoted, and REFRESH_MODE and
     * INITIALIZE are written unquoted and only when non-null.
     */
    private String getDynamicPropertiesPart(@Nullable final DynamicProperties dynamicProperties) {
        if (dynamicProperties == null) {
            return "";
        }

        final String targetLagPart = line("TARGET_LAG = '%s'".formatted(dynamicProperties.targetLag()));
        final String warehousePart = line("WAREHOUSE = %s".formatted(quoter.quoteIdentifierIfNotQuoted(dynamicProperties.warehouse())));
        final String refreshModePart = (dynamicProperties.refreshMode() != null) ?
            line("REFRESH_MODE = %s".formatted(dynamicProperties.refreshMode())) : "";
        final String initializePart = (dynamicProperties.initialize() != null) ?
            line("INITIALIZE = %s".formatted(dynamicProperties.initialize())) : "";

        return targetLagPart + warehousePart + refreshModePart + initializePart;
    }

    /**
     * Ends each clause with a newline so the next clause, or AS, starts on a fresh line.
     */
    private static String line(final String val) {
        return val + "\n";
    }
}
