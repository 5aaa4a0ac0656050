/*
 * Builds the text of CREATE TABLE ... AS statements for this platform and returns it as a
 * CreateDbObject. Both public entry points feed one private builder, which fills a fixed template
 * in a fixed order. The keyword prefixes (OR REPLACE, table type, DYNAMIC, ICEBERG) go between
 * CREATE and TABLE. The option clauses (CLUSTER BY, iceberg options, dynamic options) each take
 * their own line before AS. The iceberg and dynamic settings are read once from the relation
 * properties and shared by the prefix and clause helpers, so a table gets its ICEBERG or DYNAMIC
 * keyword exactly when it gets the matching option lines.
 */
package com.quabevel.pro.platform.iceberg.core.aginityscript;

import static com.quabevel.pro.platform.iceberg.core.aginityscript.IcebergPublicationPropertiesSupport.dynamicProperties;
import static com.quabevel.pro.platform.iceberg.core.aginityscript.IcebergPublicationPropertiesSupport.icebergProperties;
import static com.quabevel.pro.platform.iceberg.core.aginityscript.IcebergPublicationPropertiesSupport.tableType;

import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.QueryRange;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.iceberg.core.aginityscript.IcebergPublicationPropertiesSupport.DynamicProperties;
import com.quabevel.pro.platform.iceberg.core.aginityscript.IcebergPublicationPropertiesSupport.IcebergProperties;

import java.util.List;

import javax.annotation.Nullable;

/**
 * The quoter is used only to quote the dynamic-table warehouse name; all other values are inserted
 * as given.
 */
record IcebergCreateTableSqlGenerator(SqlQuoter quoter) implements CreateTableSqlGenerator {

    @Override
    public CreateDbObject generateTable(SqlPathSource sqlPathSource, RelationProperties properties, String selectQuery) {
        // Regular tables always use OR REPLACE, and take their table type from the user's
        // properties, which falls back to PERMANENT when none is set.
        return generateTable(sqlPathSource.getSqlPath(), selectQuery, true, tableType(properties), properties);
    }

    @Override
    public CreateDbObject generateTempTable(DbObjectName name, String selectQuery) {
        // Temporary tables skip OR REPLACE and get an empty property set instead of the caller's
        // properties. They are named by the bare object name rather than a full SQL path.
        return generateTable(name.getName(), selectQuery, false, IcebergPublicationPropertiesSupport.TableType.TEMPORARY,
                new RelationProperties());
    }

    private CreateDbObject generateTable(String sqlPath, String selectQuery, boolean replace, @Nullable IcebergPublicationPropertiesSupport.TableType tableType, RelationProperties properties) {
        DynamicProperties dynamicProperties = dynamicProperties(properties);
        IcebergProperties icebergProperties = icebergProperties(properties);
        // Example: with replace on, TRANSIENT, an iceberg base location x and no external volume,
        // path db.s.t and no cluster keys, this yields "CREATE OR REPLACE TRANSIENT ICEBERG TABLE
        // db.s.t", then "BASE_LOCATION = 'x'", then "AS (", the query, and ")". Each prefix ends
        // in a space and each clause in a newline, so parts that are absent leave no gaps.
        String statement =  """
                CREATE %s%s%s%sTABLE %s
                %s%s%sAS (
                %s
                )""".formatted(
                        getReplacePart(replace),
                        getTableTypePart(tableType),
                        getDynamicTypePart(dynamicProperties),
                        getIcebergTypePart(icebergProperties),
                        sqlPath,
                        getClusterByPart(properties),
                        getIcebergPropertiesPart(icebergProperties),
                        getDynamicPropertiesPart(dynamicProperties),
                        selectQuery
                );
        // The range is built from the finished statement together with the embedded select query.
        return new CreateDbObject(statement, sqlPath, QueryRange.of(statement, selectQuery));
    }

    private static String getReplacePart(boolean replace) {
        return replace ? "OR REPLACE " : "";
    }

    private static String getTableTypePart(@Nullable IcebergPublicationPropertiesSupport.TableType tableType) {
        // Both null and PERMANENT produce no keyword, so only TRANSIENT or TEMPORARY show up in
        // the statement, for example "TRANSIENT ".
        return tableType != null
                && tableType != IcebergPublicationPropertiesSupport.TableType.PERMANENT
                ? "%s ".formatted(tableType.name()) : "";
    }

    private static String getClusterByPart(RelationProperties properties) {
        List<String> clusterBy = IcebergPublicationPropertiesSupport.clusterBy(properties);
        // Cluster keys are joined as given. For example, keys a and b become "CLUSTER BY (a, b)"
        // on its own line. With no list, the clause is left out.
        return clusterBy != null ? line("CLUSTER BY (%s)".formatted(String.join(", ", clusterBy))) : "";
    }

    private static String getDynamicTypePart(@Nullable DynamicProperties dynamicProperties) {
        return dynamicProperties != null ? "DYNAMIC " : "";
    }

    private static String getIcebergTypePart(@Nullable IcebergProperties icebergProperties) {
        return icebergProperties != null ? "ICEBERG " : "";
    }

    private static String getIcebergPropertiesPart(@Nullable IcebergProperties icebergProperties) {
        if (icebergProperties == null) {
            return "";
        }
        String baseLocationPart = line("BASE_LOCATION = '%s'".formatted(icebergProperties.baseLocation()));
        String externalVolumePart =  icebergProperties.externalVolume() != null
                ? line("EXTERNAL_VOLUME = '%s'".formatted(icebergProperties.externalVolume()))
                : "";
        // EXTERNAL_VOLUME comes before BASE_LOCATION when both are present. Base location is
        // always written, because icebergProperties rejects input that lacks it.
        return externalVolumePart + baseLocationPart;
    }

    private String getDynamicPropertiesPart(@Nullable DynamicProperties dynamicProperties) {
        if (dynamicProperties == null) {
            return "";
        }
        String targetLagPart = line("TARGET_LAG = '%s'".formatted(dynamicProperties.targetLag()));
        // The warehouse goes through the quoter and is not wrapped in single quotes. Target lag is
        // single-quoted, and the enum options are written by their constant names, for example
        // "REFRESH_MODE = INCREMENTAL".
        String warehousePart = line("WAREHOUSE = %s".formatted(quoter.quoteIdentifierIfNotQuoted(dynamicProperties.warehouse())));
        String refreshModePart = dynamicProperties.refreshMode() != null
                ? line("REFRESH_MODE = %s".formatted(dynamicProperties.refreshMode())) : "";
        String initializePart = dynamicProperties.initialize() != null
                ? line("INITIALIZE = %s".formatted(dynamicProperties.initialize())) : "";
        return targetLagPart + warehousePart + refreshModePart + initializePart;
    }

    private static String line(String val) {
        return val + "\n";
    }
}
