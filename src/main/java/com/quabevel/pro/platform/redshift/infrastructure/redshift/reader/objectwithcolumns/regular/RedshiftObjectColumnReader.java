/*
 * Reads column metadata for tables and views in one schema from the Postgres-style catalogs
 * together with Redshift's svv_columns and pg_table_def. Each row becomes a RedshiftColumn with
 * its type, default, identity, encoding, distribution, sort key and collation. Both public readers
 * build a schema-scoped query with getObjectColumnsQuery, stream the rows through toColumn into a
 * local list, and hand any view that returned no rows to RedshiftNoBindingColumnReader as a second
 * pass. toColumn takes a function from object and column name to the parent FQN. The list reader
 * uses it to resolve names against its input, while the single reader pins every row to its one
 * FQN.
 */
package com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.objectwithcolumns.regular;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.MetadataSqlUtil;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.query.execution.reader.Row;
import com.quabevel.pro.platform.postgres.base.core.sql.PostgresPlatformScriptBuilder;
import com.quabevel.pro.platform.redshift.core.datatype.RedshiftDataTypeConverter;
import com.quabevel.pro.platform.redshift.core.datatype.RedshiftDataTypes;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.RedshiftColumn;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.RedshiftColumnProperties;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.objectwithcolumns.RedshiftColumnReaderUtils;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.util.RedshiftFqnList;

import java.beans.ConstructorProperties;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RedshiftObjectColumnReader {
    private static final Logger log = LoggerFactory.getLogger(RedshiftObjectColumnReader.class);

    /**
     * Operation label passed with the FQN list for batch reads.
     */
    private static final String OPERATION_READING_OBJECT_LIST_COLUMNS = "reading object list columns";

    private RedshiftObjectColumnReader() {
        // to prevent instantiation
    }

    /**
     * Empty input returns an immutable empty map without querying. Otherwise the map is keyed by
     * parent FQN and holds one list for each object that produced rows.
     */
    public static Map<DbObjectFqn, List<RedshiftColumn>> readColumnsForObjectList(
            List<DbObjectFqn> objectFqns,
            MetadataReaderContext context) {
        if (objectFqns.isEmpty()) {
            return Map.of();
        }
        // The FQNs are keyed by bare object name so each row's table_name can be matched back to
        // the caller's FQN. Collectors.toMap throws if two input FQNs share an object name.
        final Map<DbObjectName, DbObjectFqn> fqnsByNames = objectFqns.stream()
                .collect(Collectors.toMap(fqn -> fqn.getObjectNameOrThrow(), Function.identity()));
        final List<RedshiftColumn> columns = new ArrayList<>();
        final RedshiftFqnList fqnList = RedshiftFqnList.getRedshiftFqnListForObjects(objectFqns,
                OPERATION_READING_OBJECT_LIST_COLUMNS);

        // One query covers the whole list, and rows follow its ORDER BY, so each group keeps its
        // column order.
        context.getProvider().processSingleResultSetRows(
                getObjectColumnsQuery(fqnList, context.getEscapeValue()),
                row -> columns.add(toColumn(row,
                        (objectName, columnName) ->
                                RedshiftColumnReaderUtils.getFqnByObjectName(fqnsByNames, objectName, columnName),
                        context.getQuoter())),
                context.getAbortedSource());

        final Map<DbObjectFqn, List<RedshiftColumn>> columnsByFqns = columns.stream()
                .collect(Collectors.groupingBy(column -> column.getFqn().getParentFqnOrThrow()));
        // Fewer keys than inputs means some objects returned no rows, and only the views among
        // them get a second query; a table without rows stays absent. For example, three inputs
        // where a table and a view are found give two keys, so only the missing view is passed on,
        // and its columns are added under the keys that reader builds.
        if (columnsByFqns.size() < objectFqns.size()) {
            // views without schema binding have no catalog columns and are read separately
            final List<DbObjectFqn> notFoundViewFqns = objectFqns.stream()
                    .filter(fqn -> fqn.isObject(EntityCategory.VIEW_CATEGORIES) && !columnsByFqns.containsKey(fqn))
                    .toList();
            if (!notFoundViewFqns.isEmpty()) {
                columnsByFqns.putAll(
                        RedshiftNoBindingColumnReader.readObjectColumnsForFqns(notFoundViewFqns, context));
            }
        }
        return columnsByFqns;
    }

    /**
     * The name-to-FQN function ignores the row's names and always returns objectFqn.
     */
    public static List<RedshiftColumn> readObjectColumns(final DbObjectFqn objectFqn, MetadataReaderContext context) {
        final List<RedshiftColumn> columns = new ArrayList<>();
        final RedshiftFqnList fqnList = RedshiftFqnList.getRedshiftFqnListForObject(objectFqn);
        context.getProvider().processSingleResultSetRows(
                getObjectColumnsQuery(fqnList, context.getEscapeValue()),
                row -> columns.add(toColumn(row, (tableName, columnsName) -> objectFqn, context.getQuoter())),
                context.getAbortedSource());

        // An empty result for a view falls back to the late-binding reader. An empty result for
        // any other object is returned as is.
        if (columns.isEmpty() && objectFqn.isObject(EntityCategory.VIEW_CATEGORIES)) {
            return RedshiftNoBindingColumnReader.readObjectColumns(objectFqn, context);
        }
        return columns;
    }

    /**
     * Maps one catalog row. nameToFqn receives the parsed table and column names and supplies the
     * parent FQN, whose category also decides how the encoding is normalized.
     */
    private static RedshiftColumn toColumn(Row row,
                                           BiFunction<DbObjectName, DbObjectName, DbObjectFqn> nameToFqn,
                                           SqlQuoter quoter) {
        // The default info carries both the plain default value and the identity properties, which
        // go into separate builder fields.
        final RedshiftColumnReaderUtils.DefaultValueInfo defaultInfo =
                RedshiftColumnReaderUtils.readDefaultInfo((String) row.getByName("column_default"));
        final BaseDataType dataType;
        final String originalType = (String) row.getByName("data_type");
        final String redshiftDataType = (String) row.getByName("redshift_data_type");
        // For the two interval type names, the Redshift type text from pg_table_def is parsed
        // whole when it is present. For every other type, or when that text is blank or the left
        // join found nothing, the converter builds the type from the catalog name and the size
        // info. For example, character varying with character_maximum_length 256 reaches the
        // converter with size 256 and precision null.
        if (("intervaly2m".equals(originalType) || "intervald2s".equals(originalType))
                && !CommonStringUtils.isBlank(redshiftDataType)) {
            dataType = RedshiftDataTypes.parseExistingDataType(redshiftDataType, quoter);
        } else {
            final SizeInfo sizeInfo = readSizeInfo(row);
            dataType = RedshiftDataTypeConverter.DATA_TYPE_CONVERTER.getDataType(originalType, sizeInfo.getSize(),
                    sizeInfo.getPrecision());
        }

        final DbObjectName objectName = DbObjectNameUtil.readDbObjectName((String) row.getByName("table_name"), quoter);
        final DbObjectName columnName = DbObjectNameUtil.readDbObjectName((String) row.getByName("column_name"), quoter);
        final DbObjectFqn parentFqn = nameToFqn.apply(objectName, columnName);
        // column_position and sort_key are read as Number and narrowed with intValue, so any
        // integer width the driver returns works. Both must be non-null here.
        final Number columnPosition = row.getByName("column_position");
        final Number sortKey = row.getByName("sort_key");
        // Collation names are upper-cased unless they are blank.
        return new RedshiftColumn(
                RedshiftColumn.fqn(parentFqn, columnName),
                (String) row.getByName("description"),
                columnPosition.intValue(),
                dataType,
                RedshiftColumnProperties.builder()
                        .nullable((Boolean) row.getByName("nullable"))
                        .defaultValue(defaultInfo.getDefValue())
                        .identityProperties(defaultInfo.getIdentityProperties())
                        .encode(RedshiftColumnReaderUtils.normalizeEncoding(
                                parentFqn.getCategoryOrThrow(),
                                (String) row.getByName("encoding")))
                        .distKey((Boolean) row.getByName("dist_key"))
                        .sortKeyPosition(sortKey.intValue())
                        .collationName(CommonStringUtils.upperCaseIfNotBlank((String) row.getByName("collation_name")))
                        .defaultCollationName(CommonStringUtils.upperCaseIfNotBlank(
                                (String) row.getByName("default_collation_name")))
                        .build());
    }

    /**
     * Takes at most one size source per row. A positive character length wins, then a positive
     * datetime precision; otherwise numeric precision becomes the size and numeric scale becomes
     * the precision. For example, numeric(10,2) gives size 10 and precision 2, and varchar(256)
     * gives size 256 with precision null. When has_size is false, both values stay null.
     */
    public static SizeInfo readSizeInfo(Row row) {
        Integer size = null;
        Integer precision = null;
        if (hasSize(row)) {
            final Number charLength = row.getByName("character_maximum_length");
            final Number numericPrecision = row.getByName("numeric_precision");
            final Number numericScale = row.getByName("numeric_scale");
            final Number dateTimePrecision = row.getByName("datetime_precision");

            if (charLength != null && charLength.intValue() > 0) {
                // a positive character length means a character type
                size = charLength.intValue();
            } else if (dateTimePrecision != null && dateTimePrecision.intValue() > 0) {
                // A zero or missing datetime precision falls through to the numeric branch.
                size = dateTimePrecision.intValue();
            } else {
                size = (numericPrecision == null) ? null : numericPrecision.intValue();
                precision = (numericScale == null) ? null : numericScale.intValue();
            }
        }
        // Size is widened to Long for SizeInfo, and a null size stays null.
        return new SizeInfo((size == null) ? null : Long.valueOf(size), precision);
    }

    private static boolean hasSize(Row row) {
        // A null has_size counts as true, so the size columns are still consulted.
        Boolean hasSize = row.getByName("has_size");
        if (hasSize == null) {
            hasSize = true;
        }
        return hasSize;
    }

    /**
     * Builds one statement over pg_attribute joined to its relation, namespace, type, default and
     * description. data_type follows the information_schema rule: domains resolve to their base
     * type, arrays become ARRAY, pg_catalog types are formatted without typmod so sizes come only
     * from the separate columns, and other types become USER-DEFINED. has_size is true when
     * atttypmod is not -1. The information_schema helpers derive character length, numeric
     * precision, scale and datetime precision from the domain-resolved type id and typmod.
     */
    @SuppressWarnings("checkstyle:methodlength")
    private static String getObjectColumnsQuery(
            RedshiftFqnList tableFqnList,
            UnaryOperator<String> escapeValue) {
        // The join to the pg_class row named pg_class supplies the class OID under which column
        // comments are stored. The inner join to svv_columns, matched on database, schema, table
        // and ordinal, drops any column without a row there and supplies collation_name.
        // pg_table_def is a left join, so redshift_data_type may be null. attnum > 0 skips system
        // columns, dropped columns are excluded, and only relkinds r, v, m, f and p are read.
        // Lists are ordered by relation name then attnum, and a single object by attnum alone.
        return new PostgresPlatformScriptBuilder(escapeValue)
                .append("SELECT")
                .nwLine("    c.relname").as("table_name")
                .nwLine("    , a.attname").as("column_name")
                .nwLine("    , a.attnum").as("column_position")
                .nwLine("    , CASE ")
                .nwLine("        WHEN ( t.typtype = 'd' ) THEN CASE")
                .nwLine("            WHEN ( ( bt.typelem <> ( 0 )::OID ) AND ( bt.typlen = ( -1 ) ) )")
                .nwLine("            THEN 'ARRAY'::TEXT")
                .nwLine("            WHEN ( nbt.nspname = 'pg_catalog'::NAME )")
                .nwLine("            THEN FORMAT_TYPE(t.typbasetype, NULL::INTEGER)")
                .nwLine("            ELSE 'USER-DEFINED'::TEXT")
                .nwLine("        END ELSE CASE")
                .nwLine("            WHEN ( ( t.typelem <> ( 0 )::OID ) AND ( t.typlen = ( -1 ) ) )")
                .nwLine("            THEN 'ARRAY'::TEXT")
                .nwLine("            WHEN ( nt.nspname = 'pg_catalog'::NAME )")
                .nwLine("            THEN FORMAT_TYPE(a.atttypid, NULL::INTEGER)")
                .nwLine("            ELSE 'USER-DEFINED'::TEXT")
                .nwLine("        END")
                .nwLine("    END").as("data_type")
                .nwLine("    , a.atttypmod <> -1").as("has_size")
                .nwLine("    , information_schema._PG_CHAR_MAX_LENGTH(")
                .nwLine("        information_schema._PG_TRUETYPID(a.*, t.*),")
                .nwLine("        information_schema._PG_TRUETYPMOD(a.*, t.*))")
                .as("character_maximum_length")
                .nwLine("    , information_schema._PG_NUMERIC_PRECISION(")
                .nwLine("        information_schema._PG_TRUETYPID(a.*, t.*),")
                .nwLine("        information_schema._PG_TRUETYPMOD(a.*, t.*))")
                .as("numeric_precision")
                .nwLine("    , information_schema._PG_NUMERIC_SCALE(")
                .nwLine("        information_schema._PG_TRUETYPID(a.*, t.*),")
                .nwLine("        information_schema ._PG_TRUETYPMOD(a.*, t.*))")
                .as("numeric_scale")
                .nwLine("    , information_schema._PG_DATETIME_PRECISION(")
                .nwLine("        information_schema._PG_TRUETYPID(a.*, t.*),")
                .nwLine("        information_schema._PG_TRUETYPMOD(a.*, t.*))")
                .as("datetime_precision")
                .nwLine("    , not a.attnotnull").as("nullable")
                .nwLine("    , PG_GET_EXPR(ad.adbin, ad.adrelid)").as("column_default")
                .nwLine("    , dsc.description")
                .nwLine("    , a.attisdistkey").as("dist_key")
                .nwLine("    , a.attsortkeyord").as("sort_key")
                .nwLine("    , rscols.collation_name")
                .nwLine("    , defcol.default_collation_name")
                .nwLine("    , tbldef.type redshift_data_type")
                .nwLine("    , FORMAT_ENCODING(a.attencodingtype::INTEGER)").as("encoding")
                .nwLine("FROM")
                .nwLine("    pg_catalog.pg_attribute a")
                .nwLine("    CROSS JOIN (select db_collation() AS default_collation_name) defcol")
                .nwLine("    INNER JOIN pg_catalog.pg_class cls_dsc")
                .nwLine("        ON cls_dsc.relname = 'pg_class'")
                .nwLine("    LEFT JOIN pg_catalog.pg_attrdef ad")
                .nwLine("        ON a.attrelid = ad.adrelid")
                .nwLine("        AND a.attnum = ad.adnum")
                .nwLine("    INNER JOIN pg_catalog.pg_class c")
                .nwLine("        ON c.oid = a.attrelid")
                .nwLine("    LEFT JOIN pg_catalog.pg_namespace nc")
                .nwLine("        ON nc.oid = c.relnamespace")
                .nwLine("    INNER JOIN (")
                .nwLine("        pg_catalog.pg_type t")
                .nwLine("        JOIN pg_catalog.pg_namespace nt")
                .nwLine("            ON t.typnamespace = nt.oid")
                .nwLine("        LEFT JOIN (")
                .nwLine("            pg_type bt")
                .nwLine("            JOIN pg_catalog.pg_namespace nbt")
                .nwLine("                ON bt.typnamespace = nbt.oid")
                .nwLine("        )")
                .nwLine("            ON t.typtype = 'd'")
                .nwLine("            AND t.typbasetype = bt.oid")
                .nwLine("    ) ON a.atttypid = t.oid")
                .nwLine("    LEFT JOIN pg_catalog.pg_description dsc")
                .nwLine("        ON dsc.objoid = a.attrelid")
                .nwLine("        AND dsc.classoid = cls_dsc.oid")
                .nwLine("        AND dsc.objsubid = a.attnum")
                .nwLine("    INNER JOIN svv_columns rscols")
                .nwLine("        ON rscols.table_catalog = ").literal(tableFqnList.getSchemaFqn().getParentObjectNameOrThrow())
                .nwLine("        AND rscols.table_schema = nc.nspname")
                .nwLine("        AND rscols.table_name = c.relname")
                .nwLine("        AND rscols.ordinal_position = a.attnum")
                .nwLine("    LEFT JOIN pg_table_def tbldef")
                .nwLine("        ON tbldef.schemaname = nc.nspname")
                .nwLine("        AND tbldef.tablename = c.relname")
                .nwLine("        AND tbldef.column = a.attname")
                .nwLine("WHERE")
                .nwLine("    a.attnum > 0")
                .nwLine("    AND NOT a.attisdropped")
                .nwLine("    AND c.relkind IN ('r','v','m','f','p')")
                .nwLine("    AND nc.nspname = ").literal(tableFqnList.getSchemaFqn())
                .nwLine(sb -> MetadataSqlUtil.appendNameFilter(sb, "    AND c.relname", tableFqnList.getObjectNames()),
                        tableFqnList.hasFqns())
                .nwLine("ORDER BY")
                .nwLine("    c.relname", tableFqnList.isList())
                .nwLine("    ").append(", ", tableFqnList.isList()).append("a.attnum")
                .toString();
    }

    /**
     * Immutable pair produced by readSizeInfo. size is the length or precision passed to the
     * converter, precision is the numeric scale, and either may be null.
     */
    public static class SizeInfo {
        private final Long size;
        private final Integer precision;

        public Long getSize() {
            return size;
        }

        public Integer getPrecision() {
            return precision;
        }

        /**
         * ConstructorProperties names the parameters for tools that bind properties to constructor
         * arguments by name.
         */
        @ConstructorProperties({"size", "precision"})
        public SizeInfo(final Long size, final Integer precision) {
            this.size = size;
            this.precision = precision;
        }
    }
}
