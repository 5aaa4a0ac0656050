/*
 * Reads the column metadata of PostgreSQL tables, views and materialized views from the system
 * catalogs. The two SQL builders share getQuery and differ only in the extra WHERE filter they
 * inject. Each readColumns variant builds its SQL, runs it through a DataProvider and maps every
 * row with toTableColumn. toTableColumn resolves the type name and the size and precision, then
 * asks a DataTypeConverter for the data type. Failures are logged and returned inside a Try rather
 * than thrown.
 */
package com.quabevel.pro.postgres.base.old.model.info.reader;

import com.quabevel.amp.platformplugin.model.info.base.BaseTableColumnInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeConverter;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformColumnFeature;
import com.quabevel.pro.postgres.base.old.sqlscript.PostgresPlatformScriptBuilder;

import io.vavr.Tuple2;
import io.vavr.control.Try;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PostgresPlatformColumnReader
{
    private static final Logger log = LoggerFactory.getLogger(PostgresPlatformColumnReader.class);

    /**
     * These names must match the aliases in the outer SELECT of getQuery, because rows are read by
     * column name.
     */
    private static final String COLUMN_TABLE_NAME = "table_name";
    private static final String COLUMN_NAME = "column_name";
    private static final String COLUMN_POSITION = "column_position";
    private static final String COLUMN_DEFAULT = "column_default";
    private static final String COLUMN_COMMENT = "column_comment";
    private static final String COLUMN_NULLABLE = "is_nullable";
    private static final String COLUMN_DOMAIN_SCHEMA = "domain_schema";
    private static final String COLUMN_DOMAIN_NAME = "domain_name";
    private static final String COLUMN_DATA_TYPE_NAME = "data_type";
    private static final String COLUMN_PRECISION_RADIX = "precision_radix";
    private static final String COLUMN_PRECISION = "numeric_precision";
    private static final String COLUMN_SCALE = "numeric_scale";
    private static final String COLUMN_CHARACTER_SIZE = "character_maximum_length";

    private PostgresPlatformColumnReader()
    {
    }

    /**
     * Restricts the query to one table by schema and relation name. Both filters start with AND
     * because they are appended after getQuery's fixed WHERE conditions.
     */
    public static String getTableColumnsSql(String unquotedEntity, String unquotedSchema,
            Set<PostgresPlatformColumnFeature> supportedFeatures, UnaryOperator<String> escapeValue)
    {
        return getQuery(supportedFeatures, escapeValue, sb -> sb
                .append("    AND nc.nspname = ").literal(unquotedSchema).nwLine("    AND c.relname = ")
                .literal(unquotedEntity));
    }

    /**
     * Filters by schema only, so the query returns columns of every qualifying relation in that
     * schema.
     */
    public static String getSchemaTableColumnsSql(String unquotedSchema, Set<PostgresPlatformColumnFeature> supportedFeatures,
            UnaryOperator<String> escapeValue)
    {
        return getQuery(supportedFeatures, escapeValue,
                sb -> sb.append("    AND nc.nspname = ").literal(unquotedSchema));
    }

    public static Try<List<BaseTableColumnInfo>> readColumns(String unquotedEntity, String unquotedSchema,
            Set<PostgresPlatformColumnFeature> supportedFeatures, DataProvider provider, final SqlQuoter quoter,
            final DataTypeConverter dataTypeConverter)
    {
        // Runs without an abort source, passing null. Rows keep the query's order by table and
        // column number, and any exception ends up as a failed Try after being logged.
        return Try.of(() -> provider
                .getSingleResultRows(getTableColumnsSql(unquotedEntity, unquotedSchema,
                        supportedFeatures, provider.getSqlProcessor()::escapeValue), null).stream()
                .map(r -> PostgresPlatformColumnReader.toTableColumn(r, quoter, dataTypeConverter))
                .toList())
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * Groups all of a schema's columns by table in one round trip. The map is keyed by the quoted
     * table name that toTableColumn stores.
     */
    public static Try<Map<String, List<BaseTableColumnInfo>>> readColumns(String unquotedSchema,
            Set<PostgresPlatformColumnFeature> supportedFeatures, DataProvider provider, SqlQuoter quoter,
            DataTypeConverter dataTypeConverter, AbortedSource abortedSource)
    {
        return Try.of(() -> provider
                .getSingleResultRows(getSchemaTableColumnsSql(
                        unquotedSchema, supportedFeatures, provider.getSqlProcessor()::escapeValue),
                        abortedSource).stream()
                .map(r -> toTableColumn(r, quoter, dataTypeConverter))
                .collect(Collectors.groupingBy(BaseTableColumnInfo::getTable)))
                .onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * Builds a column info from a single row. The table and column names are quoted for the
     * header, while the unquoted name is kept alongside. Position, nullability and default are
     * passed through as the row delivers them.
     */
    private static BaseTableColumnInfo toTableColumn(ProviderResultRow r, SqlQuoter quoter,
            DataTypeConverter dataTypeConverter)
    {
        String unquotedName = r.getByName(COLUMN_NAME);
        String type = getTypeName(r, quoter);
        // The size is widened to Long because the data type converter takes it as the size
        // argument, with the scale as the precision argument.
        Tuple2<Long, Integer> sizeAndPrecision = getSizeAndPrecision(r);
        BaseDataType dataType = dataTypeConverter
                .getDataType(type, sizeAndPrecision._1(), sizeAndPrecision._2());
        return new BaseTableColumnInfo(quoter.quoteIdentifier(r.getByName(COLUMN_TABLE_NAME)),
                new EntityHeader(quoter.quoteIdentifier(unquotedName), unquotedName, r.getByName(COLUMN_COMMENT)),
                r.getByName(COLUMN_POSITION), dataType,
                r.getByName(COLUMN_NULLABLE), r.getByName(COLUMN_DEFAULT));
    }

    /**
     * The query fills the domain columns only when the column's type is a domain, so a domain
     * column gets a schema-qualified name. For example, schema sales and domain amount give the
     * quoted sales part, a dot, then the quoted amount part. Other columns use data_type as
     * returned.
     */
    private static String getTypeName(ProviderResultRow r, final SqlQuoter quoter)
    {
        String domainName = quoter.quoteIdentifier(r.getByName(COLUMN_DOMAIN_NAME));
        String domainSchema = quoter.quoteIdentifier(r.getByName(COLUMN_DOMAIN_SCHEMA));

        if (domainSchema != null) {
            return String.format("%s.%s", domainSchema, domainName);
        }
        return r.getByName(COLUMN_DATA_TYPE_NAME);
    }

    /**
     * Returns a pair of size and scale, where either or both may be null. For numeric(10,2) the
     * radix is 10, so the result is (10, 2). For varchar(50) the radix is null and the character
     * length is 50, giving (50, null). A type with radix 2 and no character length gives (null,
     * null).
     */
    private static Tuple2<Long, Integer> getSizeAndPrecision(ProviderResultRow r)
    {
        Integer radix = r.getByName(COLUMN_PRECISION_RADIX);
        // decimal numeric types carry precision and scale; otherwise fall back to character length
        if (radix != null && radix == 10) {
            Integer precision = r.getByName(COLUMN_PRECISION);
            Integer scale = r.getByName(COLUMN_SCALE);
            return new Tuple2<>(precision == null ? null : (long) precision, scale);
        }
        Integer charSize = r.getByName(COLUMN_CHARACTER_SIZE);
        if (charSize != null) {
            return new Tuple2<>((long) charSize, null);
        }
        return new Tuple2<>(null, null);
    }

    /**
     * The inner SELECT resolves each attribute's true type. For a domain, that means the domain's
     * base type and typmod, so the information_schema helper functions in the outer SELECT report
     * the length, precision and scale of the base type. Attributes with attnum of 0 or less are
     * system columns and are excluded, as are dropped attributes and other sessions' temporary
     * schemas. Ordering by relation and attnum gives a stable column order.
     */
    private static String getQuery(Set<PostgresPlatformColumnFeature> supportedFeatures, UnaryOperator<String> escapeValue,
            Consumer<ScriptBuilder> extraWhereSupplier)
    {
        // The pg_partition_rule join and its IS NULL filter are both gated on PARTITION_RULE and
        // must stay together, since the filter refers to pr. The relkind list opens with the fixed
        // kinds, adds 'f' and 'p' per feature, and is always closed by the final ")". The caller's
        // filter is appended right after it, before ORDER BY.
        return new PostgresPlatformScriptBuilder(escapeValue)
                .append("SELECT").nwLine("    table_name")
                .nwLine("    , column_name")
                .nwLine("    , column_position")
                .nwLine("    , column_comment")
                .nwLine("    , column_default")
                .nwLine("    , is_nullable")
                .nwLine("    , data_type")
                .nwLine("    , information_schema._PG_CHAR_MAX_LENGTH(truetypid, truetypmod) "
                        + "character_maximum_length")
                .nwLine("    , information_schema._PG_NUMERIC_PRECISION(truetypid, truetypmod) "
                        + "numeric_precision")
                .nwLine("    , information_schema._PG_NUMERIC_PRECISION_RADIX(truetypid, truetypmod) "
                        + "precision_radix")
                .nwLine("    , information_schema._PG_NUMERIC_SCALE(truetypid, truetypmod) "
                        + "numeric_scale")
                .nwLine("    , domain_schema")
                .nwLine("    , domain_name")
                .nwLine("FROM (").nwLine("SELECT")
                .nwLine("    c.relname table_name")
                .nwLine("    , a.attname column_name")
                .nwLine("    , a.attnum column_position")
                .nwLine("    , col_description(c.oid, a.attnum) column_comment")
                .nwLine("    , PG_GET_EXPR(ad.adbin, ad.adrelid) column_default")
                .nwLine("    , NOT (a.attnotnull OR (t.typtype = 'd' AND t.typnotnull)) is_nullable")
                .nwLine("    , CASE").nwLine("          WHEN (t.typtype = 'd')")
                .nwLine("              THEN t.typbasetype").nwLine("              ELSE a.atttypid")
                .nwLine("      END truetypid").nwLine("    , CASE")
                .nwLine("          WHEN (t.typtype = 'd')").nwLine("              THEN t.typtypmod")
                .nwLine("              ELSE a.atttypmod").nwLine("      END truetypmod").nwLine("    , CASE")
                .nwLine("          WHEN t.typtype = 'd'").nwLine("          THEN CASE")
                .nwLine("                 WHEN bt.typelem <> 0 AND bt.typlen = -1 THEN bt.typname")
                .nwLine("                 ELSE FORMAT_TYPE(t.typbasetype, NULL::INTEGER)")
                .nwLine("               END").nwLine("          ELSE CASE")
                .nwLine("                 WHEN t.typelem <> 0 AND t.typlen = -1 THEN t.typname")
                .nwLine("                 ELSE FORMAT_TYPE(a.atttypid, NULL::INTEGER)")
                .nwLine("               END").nwLine("      END data_type").nwLine("    , CASE")
                .nwLine("          WHEN t.typtype = 'd' THEN nt.nspname").nwLine("          ELSE NULL")
                .nwLine("      END AS domain_schema").nwLine("    , CASE")
                .nwLine("          WHEN t.typtype = 'd' THEN t.typname").nwLine("          ELSE NULL")
                .nwLine("      END domain_name").nwLine("FROM").nwLine("    pg_attribute a")
                .nwLine("    LEFT JOIN pg_attrdef ad ON ad.adrelid = a.attrelid AND ad.adnum = a.attnum")
                .nwLine("    INNER JOIN pg_class c ON c.oid = a.attrelid")
                .nwLine("    INNER JOIN pg_namespace nc ON c.relnamespace = nc.oid")
                .nwLine("    INNER JOIN pg_type t ON t.oid = a.atttypid")
                .nwLine("    INNER JOIN pg_namespace nt ON nt.oid = t.typnamespace")
                .nwLine("    LEFT JOIN pg_type bt ON t.typtype = 'd' AND bt.oid = t.typbasetype")
                .nwLine("    LEFT JOIN pg_namespace nbt ON nbt.oid = bt.typnamespace")
                .nwLine("    LEFT JOIN pg_catalog.pg_partition_rule pr ON c.oid = pr.parchildrelid",
                        supportedFeatures.contains(PostgresPlatformColumnFeature.PARTITION_RULE)).nwLine("WHERE")
                .nwLine("    a.attnum > 0")
                .nwLine("    AND NOT a.attisdropped")
                .nwLine("    AND pr.parchildrelid IS NULL",
                        supportedFeatures.contains(PostgresPlatformColumnFeature.PARTITION_RULE))
                .nwLine("    AND NOT PG_IS_OTHER_TEMP_SCHEMA(nc.oid)")
                .nwLine("    AND lower(c.relkind) IN ('r', 'm', 'v'")
                .append(", 'f'", supportedFeatures.contains(PostgresPlatformColumnFeature.FOREIGN_TABLE))
                .append(", 'p'", supportedFeatures.contains(PostgresPlatformColumnFeature.PARTITIONED_TABLE)).append(")")
                .nwLine(extraWhereSupplier)
                .nwLine("ORDER BY").nwLine("    c.relname").nwLine("    , a.attnum").nwLine(") a")
                .toString();
    }
}
