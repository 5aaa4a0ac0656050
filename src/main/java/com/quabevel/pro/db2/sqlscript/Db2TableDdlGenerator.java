/*
 * Builds DB2 table DDL by overriding hooks of the shared table generator: the create keyword, the
 * entity name, each column's type and attributes, and the clauses after the column list. A
 * temporary table is emitted as DECLARE GLOBAL TEMPORARY TABLE with only ON COMMIT PRESERVE ROWS
 * after the body. A permanent table gets ORGANIZE BY, tablespace, DISTRIBUTE BY, compression and
 * range-partition clauses, in that fixed order, each starting on a new line. Every list writer
 * puts a comma after an item unless the item's index plus one equals the list size, so the last
 * item has none.
 */
package com.quabevel.pro.db2.sqlscript;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.base.column.AbstractColumn;
import com.quabevel.amp.platformplugin.sqlgenerator.BaseTableDdlGenerator;
import com.quabevel.amp.platformplugin.sqlgenerator.util.ColumnDdlUtils;
import com.quabevel.pro.db2.model.datatype.Db2DataTypes;
import com.quabevel.pro.db2.model.entities.Db2DistributeBy;
import com.quabevel.pro.db2.model.entities.Db2Table;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.db2.model.entities.column.Db2Column;
import com.quabevel.pro.db2.model.enums.Db2TableOrganization;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;


import java.util.List;

import static com.quabevel.pro.db2.sqlscript.Db2SqlTokens.*;

public class Db2TableDdlGenerator extends BaseTableDdlGenerator<Db2Table> {

    /**
     * Creates a generator for a permanent table.
     */
    public Db2TableDdlGenerator(Db2Table table) {
        this(table, false);
    }

    public Db2TableDdlGenerator(Db2Table table, boolean isTemporary) {
        super(table, isTemporary);
    }

    /**
     * For temporary tables only the DECLARE keyword and a space are written; the name still comes
     * from appendEntityName, so both kinds share the name logic.
     */
    @Override protected void appendCreateStatement(final StringBuilder sb) {
        if (isTemporary()) {
            sb.append(DECLARE_GLOBAL_TEMPORARY_TABLE).append(' ');
        } else {
            super.appendCreateStatement(sb);
        }
    }

    @Override
    protected void appendEntityName(StringBuilder sb) {
        // The table's SQL path is appended exactly as the entity returns it; no quoting is added
        // here.
        sb.append(getEntity().getSqlPath());
    }

    @Override
    protected void appendTableAttributes(final StringBuilder sb) {
        // Temporary declarations skip every physical storage clause, so organization, tablespace,
        // distribution, compression and partition settings on the entity are ignored for them.
        if (isTemporary()) {
            sb.append("\n").append(ON_COMMIT_PRESERVE_ROWS);
        } else {
            appendOrganizeBy(sb);
            appendTableSpace(sb);
            appendDistributeBy(sb);
            appendCompression(sb);
            appendPartitions(sb);
        }
    }

    @Override
    protected void appendColumnSpec(final StringBuilder sb, final AbstractColumn<?> col) {
        // Every column of a Db2Table is treated as a Db2Column; a column of another type would
        // fail here with a ClassCastException.
        appendColumnSpec(sb, (Db2Column) col);
    }

    /**
     * The column name is written before this call, so this only adds a space, the DB2-formatted
     * data type and the shared attribute rendering.
     */
    private static void appendColumnSpec(final StringBuilder sb, final Db2Column col) {
        sb
                .append(' ')
                .append(Db2DataTypes.formatDataType(col.getDataType()));

        ColumnDdlUtils.appendAttributes(sb, col);
    }

    /**
     * The modes are checked in priority order: key sequence first, then dimensions, then insert
     * time. Only when none of these applies is the organization enum's name written, and that is
     * skipped for NOT_TABLE.
     */
    private void appendOrganizeBy(StringBuilder sb) {
        sb.append("\n").append(ORGANIZE_BY);
        if (getEntity().getOrganizeBy().isOrganizeByKeySequence()) {
            appendOrganizeByRowSequence(sb);
        } else if (getEntity().getOrganizeBy().isOrganizeByDimension()) {
            appendOrganizeByDimension(sb);
        } else if (getEntity().getOrganizeBy().isOrganizeByInsertTime()) {
            sb.append(' ').append(INSERT_TIME);
        } else if (!getEntity().getOrganizeBy().getTableOrganization().equals(Db2TableOrganization.NOT_TABLE)) {
            appendOrganizeBySimple(sb);
        }
    }

    private void appendTableSpace(StringBuilder sb) {
        // When the table is partitioned, tablespaces are written per partition in
        // appendPartitionValues, so the table-level line is left out.
        if (!getEntity().getPartitionExpression().isPartitioned()) {
            sb.append("\n");
            appendTablespaceLine(sb, getEntity().getTablespaceData(), getEntity().getTablespaceIndex(),
                    getEntity().getTablespaceLong());
        }
    }

    private void appendDistributeBy(StringBuilder sb) {
        Db2DistributeBy distributeBy = getEntity().getDistributeBy();

        // Replication, random and hash are tried in that order; if none applies, no DISTRIBUTE BY
        // clause is written.
        if (distributeBy.isReplication()) {
            sb.append("\n").append(DISTRIBUTE_BY).append(' ').append("REPLICATION");
        } else if (distributeBy.isRandom()) {
            sb.append("\n").append(DISTRIBUTE_BY).append(' ').append("RANDOM");
        } else if (distributeBy.isHash()) {
            // Hash key columns go one per line, indented four spaces, inside HASH( ... ).
            sb.append("\n").append(DISTRIBUTE_BY).append(' ').append("HASH").append('(').append("\n");
            final var keySet = distributeBy.getHashKeySet();
            for (EntityWithColumnsItem<Db2EntityWithColumns> column : keySet.getColumns()) {
                sb.append("    ").append(column.getName())
                        .append(keySet.getColumns().indexOf(column) + 1 == keySet.getColumns().size() ? "" :
                                ",").append("\n");
            }
            sb.append(')');
        }
    }

    private void appendOrganizeByRowSequence(StringBuilder sb) {
        // For example, keys A 1..10 and B 1..5 give "ROW USING KEY SEQUENCE(", then "    A
        // STARTING FROM 1 ENDING AT 10," and "    B STARTING FROM 1 ENDING AT 5", then ") ALLOW
        // OVERFLOW" or ") DISALLOW OVERFLOW".
        sb.append("\n").append(ROW_USING).append(' ').append(KEY_SEQUENCE).append('(').append("\n");
        final var keySet = getEntity().getOrganizeBy().getKeySet();
        final var columns = keySet.getColumns();
        for (int colIndex = 0; colIndex < columns.size(); colIndex++) {
            final var column = columns.get(colIndex);
            // The range is looked up by the column's index in the key set; _1() is written as the
            // start bound and _2() as the end bound.
            final var columnRange = keySet.getExistingColumnRange(colIndex);

            sb.append("    ").append(column.getName()).append(' ')
                .append(STARTING_FROM).append(' ').append(columnRange._1()).append(' ')
                .append(ENDING_AT).append(' ').append(columnRange._2())
                .append(keySet.getColumns().indexOf(column) + 1 == keySet.getColumns().size() ? "" : ",").append("\n");
        }

        final var organizeBy = getEntity().getOrganizeBy();
        sb.append(')')
            .append(' ')
            .append(organizeBy.isOverflowAllowed() ? ALLOW : DISALLOW)
            .append(' ').append(OVERFLOW);

        // PCTFREE is written only for a non-null, non-negative value, so 0 produces "PCTFREE 0"
        // and -1 produces nothing.
        if (organizeBy.getPercentFree() != null && organizeBy.getPercentFree() >= 0) {
            sb.append(' ').append(PCTFREE).append(' ').append(organizeBy.getPercentFree());
        }
    }

    private void appendOrganizeBySimple(StringBuilder sb) {
        // The enum constant's name becomes the SQL keyword verbatim.
        sb.append(' ').append(getEntity().getOrganizeBy().getTableOrganization().name());
    }

    private void appendOrganizeByDimension(StringBuilder sb) {
        sb.append("\n").append(ROW_USING).append(' ').append(DIMENSIONS).append('(').append("\n");
        final var dims = getEntity().getOrganizeBy().getDimensions();
        for (List<Db2Column> columns : dims) {
            // A dimension with several columns is wrapped in parentheses, e.g. dimensions
            // [[A],[B,C]] give "    A," and then "    (B, C)".
            boolean needParens = columns.size() > 1;
            sb.append("    ");
            if (needParens) {
                sb.append('(');
            }

            for (Db2Column column : columns) {
                sb.append(column.getName()).append(columns.indexOf(column) + 1 == columns.size() ? "" : ", ");
            }

            if (needParens) {
                sb.append(')');
            }

            sb.append(dims.indexOf(columns) + 1 == dims.size() ? "" : ",").append("\n");
        }
        sb.append(')');
    }

    private void appendCompression(StringBuilder sb) {
        final var rowCompression = getEntity().getRowCompression();
        // The row compression suffix appears only with the COMPRESS YES variants; VALUE_ONLY and
        // NO_COMPRESSION ignore it.
        String rowCompressionClause =
                switch (rowCompression) {
                    case ADAPTIVE -> " ADAPTIVE";
                    case STATIC -> " STATIC";
                    default -> "";
                };

        final var compression = getEntity().getTableCompression();
        String compressionClause =
                switch (compression) {
                    case ROW_ONLY -> String.format("COMPRESS YES%s", rowCompressionClause);
                    case BOTH -> String.format("COMPRESS YES%s VALUE COMPRESSION", rowCompressionClause);
                    case VALUE_ONLY -> "COMPRESS NO VALUE COMPRESSION";
                    case NO_COMPRESSION -> "COMPRESS NO";
                    // Any other compression value maps to null, and no compression line is
                    // written.
                    default -> null;
                };

        if (compressionClause != null) {
            sb.append("\n").append(compressionClause);
        }
    }

    private void appendPartitions(StringBuilder sb) {
        // The PARTITION BY RANGE expression and the partition list are written together, and only
        // for partitioned tables.
        if (getEntity().getPartitionExpression().isPartitioned()) {
            appendPartitionExpression(sb);
            appendPartitionValues(sb);
        }
    }

    private void appendPartitionExpression(StringBuilder sb) {
        sb.append("\n").append(PARTITION_BY_RANGE).append('(').append("\n");
        final var keySet = getEntity().getPartitionExpression().getKeys();
        final var columns = keySet.getColumns();
        for (int colIndex = 0; colIndex < columns.size(); colIndex++) {
            final var column = columns.get(colIndex);
            // NULLS FIRST or NULLS LAST is chosen for each key column by its index in the key set.
            final var isNullsFirst = keySet.isExistingColumnNullsFirst(colIndex);

            sb.append("    ").append(column.getName()).append(' ').append(NULLS).append(' ')
                .append(isNullsFirst ? FIRST : LAST)
                .append(keySet.getColumns().indexOf(column) + 1 == keySet.getColumns().size() ? "" : ",").append("\n");
        }
        sb.append(')');
    }

    private void appendPartitionValues(StringBuilder sb) {
        final var partitions = getEntity().getPartitions();
        final var valueTemplate = getValueFormat();

        // Each partition renders like "PARTITION P1", then "    STARTING FROM 1 INCLUSIVE ENDING
        // AT 100 EXCLUSIVE"; the partitions are separated by commas inside one pair of
        // parentheses.
        sb.append("\n").append('(');
        partitions.forEach(p -> {
            sb.append(PARTITION).append(' ').append(p.getName()).append("\n")
                .append("    ").append(STARTING_FROM).append(' ')
                .append(String.format(valueTemplate, p.getLowValue())).append(' ')
                .append(p.isLowInclusive() ? INCLUSIVE : EXCLUSIVE).append(' ')
                .append(ENDING_AT).append(' ')
                .append(String.format(valueTemplate, p.getHighValue())).append(' ')
                .append(p.isHighInclusive() ? INCLUSIVE : EXCLUSIVE);

            // Partition-level tablespaces go on an extra indented line, using the same rules as
            // the table-level line.
            if (p.isTablespaceInfoExists()) {
                sb.append("\n").append("    ");
                appendTablespaceLine(sb, p.getTablespaceData(), p.getTablespaceIndex(), p.getTablespaceLong());
            }

            sb.append(partitions.indexOf(p) + 1 == partitions.size() ? "" : ",").append("\n");
        });
        sb.append(')');
    }

    /**
     * Bounds of a multi-key partition are wrapped in parentheses, e.g. a low value "1, 'A'"
     * becomes "(1, 'A')", while a single-key value "1" stays "1".
     */
    private String getValueFormat() {
        final String valueTemplate;
        final var isMultiKey = getEntity().getPartitionExpression().isMultiKey();
        if (isMultiKey) {
            valueTemplate = "(%s)";
        } else {
            valueTemplate = "%s";
        }
        return valueTemplate;
    }

    /**
     * Each tablespace is optional. INDEX IN and LONG IN are left out when they equal the data
     * tablespace, so data TS1, index TS1 and long TS2 give "IN TS1 LONG IN TS2".
     */
    private static void appendTablespaceLine(StringBuilder sb, final DbObjectName tablespaceData,
                                             final DbObjectName tablespaceIndex, final DbObjectName tablespaceLong) {
        if (tablespaceData != null) {
            sb.append(DATA_IN).append(' ').append(tablespaceData.getName());
        }

        if (tablespaceIndex != null && !tablespaceIndex.equals(tablespaceData)) {
            sb.append(' ').append(INDEX_IN).append(' ').append(tablespaceIndex.getName());
        }

        if (tablespaceLong != null && !tablespaceLong.equals(tablespaceData)) {
            sb.append(' ').append(LONG_IN).append(' ').append(tablespaceLong.getName());
        }
    }
}
