/*
 * Reads Db2 column definitions from the catalog, either for a whole schema or for one named table.
 * The query builders fill a shared template with escaped names, and the readers run it through the
 * DataProvider and turn every row into a Db2TableColumnInfo, with the schema reader grouping the
 * result by table name. Rows come ordered by table and column number, and the grouping keeps that
 * order inside each table's list. Failures are logged and returned as a failed Try.
 */
package com.quabevel.pro.db2.model.info.reader;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.db2.model.datatype.Db2DataType;
import com.quabevel.pro.db2.model.datatype.Db2DataTypeConverter;
import com.quabevel.pro.db2.model.info.Db2TableColumnInfo;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Db2ColumnReader {
    private static final Logger log = LoggerFactory.getLogger(Db2ColumnReader.class);

    // The second placeholder takes an optional table filter line
    private static final String SCHEMA_QUERY = """
            SELECT
                c.tabname
                , c.colname
                , c.colno
                , c.typename
                , c.length
                , c.scale
                , c.typestringunits
                , c.stringunitslength
                , c.default
                , c.nulls
                , c.hidden
                , c.partkeyseq
                , c.randdistkey
                , c.remarks
                , u.dimension
                , u.colseq AS dimension_seq
            FROM
                syscat.columns c
                LEFT JOIN syscat.coluse u ON u.tabschema = c.tabschema
                    AND u.tabname = c.tabname
                    AND u.colname = c.colname
                    AND u.type = 'C'
            WHERE
                c.tabschema = '%s'
            %sORDER BY
                c.tabname
                , c.colno
            WITH UR""";
    /**
     * Ends with a newline so ORDER BY stays on its own line when the filter is filled in; with an
     * empty filter ORDER BY follows the schema condition directly.
     */
    private static final String FILTER_TABLE_TEMPLATE = "   AND c.tabname = '%s'\n";
    /**
     * Compared after trimming and ignoring case, so only a NULLS value equal to N marks a column
     * not nullable; anything else counts as nullable.
     */
    private static final String NOT_NULLABLE = "N";

    private Db2ColumnReader() {

    }

    public static String getColumnsQueryForEntityWithColumns(final DbObjectName schema,
            final DbObjectName entityWithColumns,
            final UnaryOperator<String> escapeValue) {
        return SCHEMA_QUERY.formatted(
                escapeValue.apply(schema.getUnquotedName()),
                FILTER_TABLE_TEMPLATE.formatted(escapeValue.apply(entityWithColumns.getUnquotedName())));
    }

    public static String getColumnsQueryForSchema(final DbObjectName schema,
            final UnaryOperator<String> escapeValue) {
        return SCHEMA_QUERY.formatted(
                escapeValue.apply(schema.getUnquotedName()),
                "");
    }


    private static Db2TableColumnInfo toDb2TableColumn(final ProviderResultSet.ProviderResultRow row, final SqlQuoter quoter) {
        // The catalog COLNO is shifted by one when the info is built, so COLNO 0 becomes position
        // 1.
        final int position = (int) row.getByName("COLNO");
        final String type = row.getByName("TYPENAME");
        final Integer size = row.getByName("LENGTH");
        final Integer precision = row.getByName("SCALE");
        final String charUnits = row.getByName("TYPESTRINGUNITS");
        final Integer charUnitSize = row.getByName("STRINGUNITSLENGTH");
        final String nulls = row.getByName("NULLS");
        final boolean nullable = !nulls.trim().equalsIgnoreCase(NOT_NULLABLE);
        final String defaultValue = row.getByName("DEFAULT");
        final String hidden = row.getByName("HIDDEN");
        final Integer partitionKeyPos = row.getByName("PARTKEYSEQ");
        final String description = row.getByName("REMARKS");
        final String randKey = row.getByName("RANDDISTKEY");
        // Dimension fields come from the left join and are null for columns with no matching usage
        // row.
        final Integer dimension = row.getByName("DIMENSION");
        final Integer dimensionPosition = row.getByName("DIMENSION_SEQ");

        // Length and string unit length are widened to long only when present, so a null stays
        // null for the converter.
        final Db2DataType dataTypeInfo = Db2DataTypeConverter.DATA_TYPE_CONVERTER.getDb2Info(type,
                size == null ? null : size.longValue(), precision, charUnits,
                charUnitSize == null ? null : charUnitSize.longValue());

        // Only the name, precision, scale and char units of the converted type are copied into a
        // new Db2DataType; hidden is true for any non-blank HIDDEN value, and the random
        // distribution key flag is true only for Y in any case.
        return new Db2TableColumnInfo(new EntityHeader(DbObjectNameUtil.readDbObjectName(row.getByName("COLNAME"), quoter),
                description), position + 1,
                new Db2DataType(dataTypeInfo.getName(), dataTypeInfo.getPrecision(), dataTypeInfo.getScale(),
                        dataTypeInfo.getCharUnits()),
                nullable, defaultValue, hidden != null && !hidden.trim().isBlank(),
                partitionKeyPos, "Y".equalsIgnoreCase(randKey),
                dimension, dimensionPosition,
                DbObjectNameUtil.readDbObjectName(row.getByName("TABNAME"), quoter));
    }

    /**
     * Returns the rows as a flat list in column order, without grouping, since the query is
     * limited to one table.
     */
    public static Try<List<Db2TableColumnInfo>> readColumnsForEntityWithColumns(final DbObjectName schema,
            final DbObjectName entityWithColumns,
            final DataProvider provider,
            final SqlQuoter quoter) {
        return Try.of(() -> provider.getSingleResultRows(
                getColumnsQueryForEntityWithColumns(schema, entityWithColumns,
                        provider.getSqlProcessor()::escapeValue), null).stream()
                .map(r -> toDb2TableColumn(r, quoter))
                .toList()).onFailure(e -> log.error(e.getMessage(), e));
    }

    /**
     * Each table's list keeps the ORDER BY order, so the columns of table T appear by ascending
     * column number.
     */
    public static Try<Map<DbObjectName, List<Db2TableColumnInfo>>> readColumnsForSchema(final DbObjectName schema,
            final DataProvider provider,
            final SqlQuoter quoter) {
        return Try.of(() -> provider.getSingleResultRows(
                        getColumnsQueryForSchema(schema,
                                provider.getSqlProcessor()::escapeValue), null)
                .stream()
                .map(r -> toDb2TableColumn(r, quoter))
                .collect(Collectors.groupingBy(Db2TableColumnInfo::getTableName)))
                .onFailure(e -> log.error(e.getMessage(), e));
    }
}
