/*
 * Reads the indexes of one PostgreSQL table from the system catalogs and builds
 * PostgresPlatformIndex objects from them. readIndexesForTable runs the query built by
 * PostgresIndexReaderSql, which returns one row per index column. The first row of each index
 * becomes an IndexRow holding the index-level name, type and properties, and every row adds a
 * PostgresPlatformIndexColumn. When the index name changes, the buffered header and columns become
 * one index. is_valid, col_option and tablespace are read only for supported features, matching
 * the columns the query selects under the same conditions.
 */
package com.quabevel.pro.platform.postgres.infrastructure.postgres.reader.index;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.DbObjectComparator;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.OrderType;
import com.quabevel.pro.platform.commonapi.query.execution.reader.Row;
import com.quabevel.pro.platform.postgres.base.core.model.index.PostgresPlatformIndexColumn;
import com.quabevel.pro.platform.postgres.base.core.model.index.PostgresPlatformIndexType;
import com.quabevel.pro.platform.postgres.base.core.model.index.PostgresPlatformIndexTypeId;
import com.quabevel.pro.platform.postgres.base.core.model.index.Valid;
import com.quabevel.pro.platform.postgres.base.core.model.index.enums.Included;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformIndexProperties;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.index.PostgresPlatformIndex;
import com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature;
import com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.objectwithcolumns.index.PostgresPlatformIndexDefinitionParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import lombok.extern.slf4j.Slf4j;

import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;
import static com.quabevel.pro.common.utils.CommonStringUtils.trimIfNotNull;
import static com.quabevel.pro.platform.postgres.base.core.model.index.enums.Included.INCLUDED;
import static com.quabevel.pro.platform.postgres.base.core.model.index.enums.NullsOrdering.NULLS_FIRST;
import static com.quabevel.pro.platform.postgres.base.core.model.index.enums.NullsOrdering.NULLS_LAST;
import static com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature.INDEX_COLUMN_OPTION;
import static com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature.INDEX_IS_INVALID;
import static com.quabevel.pro.platform.postgres.base.core.model.server.feature.PostgresPlatformMetadataFeature.INDEX_TABLESPACE;
import static com.quabevel.pro.platform.postgres.infrastructure.postgres.reader.index.PostgresIndexReaderSql.getReadTableIndexesSql;

@Slf4j
public final class PostgresIndexReader {
    /**
     * Bit flags inside a column's col_option value, taken from the index's indoption entry: bit 0
     * marks descending order and bit 1 NULLS FIRST, so a value of 3 means DESC NULLS FIRST.
     */
    private static final int OPTION_DESC = 1;
    private static final int OPTION_NULLS_FIRST = 1 << 1;

    /**
     * Relies on the query ordering rows by index name and then by column, so each index's rows
     * arrive together and in column order; interleaved rows would split one index into several.
     * With no rows the result is an empty list.
     */
    public static List<PostgresPlatformIndex> readIndexesForTable(DbObjectFqn tableFqn, Set<PostgresPlatformMetadataFeature> supportedFeatures,
                                                                  MetadataReaderContext context) {
        final var tableIndexes = new ArrayList<PostgresPlatformIndex>();
        // A lambda cannot reassign a captured local, so the current header lives in a field of an
        // anonymous object, and declaring it with var keeps that field reachable.
        var currentIndexRowRef = new Object(){ private IndexRow row; };
        final var currentIndexColumns = new ArrayList<PostgresPlatformIndexColumn>();

        context.getProvider().processSingleResultSetRows(getReadTableIndexesSql(tableFqn, context.getEscapeValue(), supportedFeatures), row -> {
            // The first row never counts as new because there is no previous header; after that, a
            // differing index_name closes the buffered index before the row is handled.
            if (isNewIndex(currentIndexRowRef.row, row)) {
                tableIndexes.add(toIndex(currentIndexRowRef.row, tableFqn, currentIndexColumns));
                currentIndexColumns.clear();
                currentIndexRowRef.row = null;
            }
            // Null means this row starts an index, either the very first row or one just after a
            // flush, so only that row supplies the index-level fields.
            if (currentIndexRowRef.row == null) {
                currentIndexRowRef.row = toIndexRow(row, context.getQuoter(), supportedFeatures);
            }
            currentIndexColumns.add(toIndexColumn(row, supportedFeatures, context.getQuoter()));
        }, context.getAbortedSource());

        // The last index is never closed inside the loop, so it is added here; sorting happens
        // only when at least one row was read.
        if (currentIndexRowRef.row != null) {
            tableIndexes.add(toIndex(currentIndexRowRef.row, tableFqn, currentIndexColumns));
            tableIndexes.sort(DbObjectComparator.DB_OBJECT_COMPARATOR);
        }

        return tableIndexes;
    }

    private static PostgresPlatformIndex toIndex(IndexRow row, DbObjectFqn tableFqn, List<PostgresPlatformIndexColumn> columns) {
        return new PostgresPlatformIndex(PostgresPlatformIndex.fqn(tableFqn, row.indexName),  row.indexType, row.properties, columns);
    }

    /**
     * A positive col_no is a table column number, while 0 marks an expression column, which gets
     * trimmed expression text and no column name.
     */
    private static PostgresPlatformIndexColumn toIndexColumn(Row row, Set<PostgresPlatformMetadataFeature> supportedFeatures, SqlQuoter quoter) {
        int columnInTablePosition = row.getByName("col_no");

        DbObjectName columnName;
        String expression;
        if (columnInTablePosition > 0) {
            var mayBeWrongfullyQuotedColumnName = row.<String>getByName("col_expression");
            var unquotedColumnName = quoter.unquoteIdentifierIfQuoted(mayBeWrongfullyQuotedColumnName);

            // pg_get_indexdef quotes a column name only when needed, so the name is unquoted first
            // and the DbObjectName is always built with the quoted form.
            columnName = new DbObjectName(quoter.quoteIdentifier(unquotedColumnName), unquotedColumnName);
            expression = null;
        } else {
            columnName = null;
            expression = trimIfNotNull(row.getByName("col_expression"));
        }
        // Without the option column, options stays null and the column gets ASC, NULLS_LAST and
        // NOT_INCLUDED; with options 1 it is DESC and NULLS_LAST.
        Integer options = supportedFeatures.contains(INDEX_COLUMN_OPTION) ? row.getByName("col_option") : null;
        var orderType = isSet(OPTION_DESC, options) ? OrderType.DESC : OrderType.ASC;
        var nullsOrdering = isSet(OPTION_NULLS_FIRST, options) ? NULLS_FIRST : NULLS_LAST;
        // A table column counts as included only when options were queried but came back null for
        // it; expression columns are never marked included.
        var included = columnInTablePosition > 0 && options == null && supportedFeatures.contains(INDEX_COLUMN_OPTION)
                ? INCLUDED : Included.NOT_INCLUDED;
        return new PostgresPlatformIndexColumn(columnName, columnInTablePosition, expression,
                row.<Integer>getByName("index_pos"), orderType, nullsOrdering, included);
    }

    /**
     * The raw index_name of the incoming row is compared with the unquoted form of the buffered
     * name, because the readDbObjectName result may hold a quoted form.
     */
    private static boolean isNewIndex(IndexRow prevRow, Row nextRow) {
        return prevRow != null && !nextRow.getByName("index_name").equals(prevRow.indexName.getUnquotedName());
    }

    /**
     * For example, options 2 tested with value 1 gives false and with value 2 gives true; null
     * options never have a bit set.
     */
    private static boolean isSet(int value, Integer options) {
        return options != null && (options & value) != 0;
    }

    // Internal classes
    private record IndexRow(DbObjectName indexName, PostgresPlatformIndexType indexType, PostgresPlatformIndexProperties properties) {}

    // Util methods
    private static IndexRow toIndexRow(Row row, SqlQuoter quoter, Set<PostgresPlatformMetadataFeature> supportedFeatures) {
        Valid isValid = null;
        if (supportedFeatures.contains(INDEX_IS_INVALID)) {
            isValid = (boolean) row.<Boolean>getByName("is_valid") ? Valid.VALID : Valid.INVALID;
        }

        // The index type is derived from the clustered, unique, partial and primary flags, where
        // partial means a non-blank predicate; storage parameters are parsed from the full index
        // DDL.
        return new IndexRow(
                DbObjectNameUtil.readDbObjectName(row, "index_name", quoter),
                PostgresPlatformIndexType.getType(new PostgresPlatformIndexTypeId(row.getByName("is_clustered"), row.getByName("is_unique"),
                        !(isBlank(row.<String>getByName("index_predicate"))), row.getByName("is_primary"))),
                new PostgresPlatformIndexProperties(
                        row.<String>getByName("description"), row.<String>getByName("access_method"), row.<String>getByName("index_predicate"),
                        isValid, row.<String>getByName("index_ddl"),
                        supportedFeatures.contains(INDEX_TABLESPACE) ? DbObjectNameUtil.readDbObjectName(row, "tablespace", quoter) : null,
                        PostgresPlatformIndexDefinitionParser.parseStorageParameters(row.getByName("index_ddl"))
                ));
    }
}
