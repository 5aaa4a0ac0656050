/*
 * Reads per-database object counts and object audit properties from the Teradata dictionary.
 * readObjectCountForDatabase builds a grouped count query over DBC.TablesV and runs it through the
 * context's provider. It maps each returned TableKind to an entity category, using the system
 * variants when the database's own category is system databases. readObjectInDatabaseProperties
 * copies creator, alter and access fields from an already fetched row into a caller-owned builder.
 */
package com.quabevel.pro.platform.teradata.infrastructure.reader;

import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.teradata.core.TeradataEntityCategories;
import com.quabevel.pro.platform.teradata.core.model.property.TeradataObjectInDatabaseProperties;
import com.quabevel.pro.platform.teradata.core.sql.TeradataScriptBuilder;

import java.sql.Timestamp;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

public final class TeradataObjectReader {
    /**
     * Label used in the error raised for an unexpected table kind.
     */
    private static final String TABLE_KIND_LABEL = "Teradata table kind";

    private TeradataObjectReader() {
    }

    /**
     * Each result row becomes one map entry keyed by category and valued by its cnt. Kinds with no
     * objects get no entry. TableKind is trimmed because toCategory matches exact one-letter
     * strings. Collectors.toMap would throw on two rows with the same category, but the query
     * groups by the folded kind and each kind maps to a distinct category.
     */
    public static Map<EntityCategory, Integer> readObjectCountForDatabase(DbObjectFqn databaseFqn, MetadataReaderContext ctx) {
        var isSystem = databaseFqn.getCategoryOrThrow().is(EntityCategory.SYSTEM_DATABASES);

        return ctx.getProvider().getSingleResultRows(getQuery(databaseFqn, ctx.getEscapeValue()), ctx.getAbortedSource())
                .stream()
                .collect(
                        Collectors.toMap(
                                row -> {
                                    String source = CommonStringUtils.trimIfNotNull((String)row.getByName("TableKind"));
                                    return toCategory(source, isSystem);
                                },
                                row -> TeradataMetadataReaderUtil.readBigDecimalOrIntegerOrThrow(row, "cnt")
                        )
                );
    }

    /**
     * Names are read through the quoter so they come back as database object names. Timestamp
     * columns are cast, so they must hold Timestamp or null. The caller still owns and builds the
     * builder.
     */
    public static void readObjectInDatabaseProperties(TeradataObjectInDatabaseProperties.TeradataObjectInDatabasePropertiesBuilder builder,
                                                      ProviderResultSet.ProviderResultRow row,
                                                      SqlQuoter quoter)
    {
        builder
                .creatorName(DbObjectNameUtil.readDbObjectNameOrNull(row, "CreatorName", quoter))
                .createTimestamp((Timestamp)row.getByName("CreateTimeStamp"))
                .lastAlterName(DbObjectNameUtil.readDbObjectNameOrNull(row, "LastAlterName", quoter))
                .lastAlterTimestamp((Timestamp)row.getByName("LastAlterTimestamp"))
                .lastAccessTimestamp((Timestamp)row.getByName("LastAccessTimeStamp"))
        ;
    }

    private static EntityCategory toCategory(String source, boolean isSystem) {
        return switch ( source ) {
            case "T" -> isSystem ? EntityCategory.SYSTEM_TABLES : EntityCategory.TABLES;

            case "V" -> isSystem ? EntityCategory.SYSTEM_VIEWS : EntityCategory.VIEWS;

            case "I" -> isSystem ? TeradataEntityCategories.SYSTEM_JOIN_INDEXES : TeradataEntityCategories.JOIN_INDEXES;
            case "N" -> isSystem ? TeradataEntityCategories.SYSTEM_HASH_INDEXES : TeradataEntityCategories.HASH_INDEXES;

            default -> throw new QuabevelRuntimeException(Messages.getUnknownEnumIdMessage(source, TABLE_KIND_LABEL));
        };
    }

    /**
     * Folds O, Q and E into T so that all table variants count under one category, and keeps only
     * the kinds toCategory accepts. It groups by the first select column, which is the folded
     * kind. The database name is inserted as a literal escaped through escapeValue.
     */
    private static String getQuery(DbObjectFqn databaseFqn, UnaryOperator<String> escapeValue) {
        return new TeradataScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    CASE WHEN TableKind IN ('T','O','Q','E') THEN").nwLine("        'T'")
                .nwLine("    ELSE").nwLine("        TableKind")
                .nwLine("    END").as("TableKind")
                .nwLine("    , COUNT(*)").as("cnt")
                .nwLine("FROM")
                .nwLine("    DBC.TablesV")
                .nwLine("WHERE")
                .nwLine("    DatabaseName = ").literal(databaseFqn)
                // T - Table 'DBC,AccessRightsV'
                // O - Table (No Primary Index) 'DBC,ResUsageDrvInfo'
                // Q - Queue Table
                // E - External Table 'DBC,EXTERNAL_GCP_DEF'
                // V - View 'DBC,DBCInfoV'
                // I - Join Index 'DBC,BusyResourceI'
                // N - Hash Index 'DBC,AllSpaceI'
                // U - User-Defined Type 'SystemFe,DatetimeZone_Asia'
                // Z - External Stored Procedure 'DBC,NewPerm'
                // D - JAR 'SystemFe,JSONPARS'
                // G - Trigger
                .nwLine("    AND TableKind IN ('T','O','Q','E','V','I','N')")
                .nwLine("GROUP BY")
                .nwLine("    1")
                .toString();
    }
}
