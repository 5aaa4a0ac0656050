/*
 * Generates CREATE TABLE DDL for a SQL Server table by filling in hooks of
 * MsPlatformTableDdlGenerator. Column specs come from MsSqlColumnDdlUtils, the primary key comes
 * from the key entity's create-table fragment, and the system-time period comes from the table
 * properties. Table attributes follow the column list in a fixed order: partitioning,
 * TEXTIMAGE_ON, FILESTREAM_ON, then a WITH block of options. Every table-level setting is read
 * through getTableProps from the entity's MsSqlTableProperties.
 */
package com.quabevel.pro.ms.sql.sqlscript;

import com.quabevel.amp.platformplugin.model.entities.base.column.AbstractColumn;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformColumn;
import com.quabevel.pro.ms.base.model.entities.TemporalTableType;
import com.quabevel.pro.ms.base.sqlscript.MsDdlUtils;
import com.quabevel.pro.ms.base.sqlscript.MsPlatformTableDdlGenerator;
import com.quabevel.pro.ms.sql.model.entities.MsSqlTable;
import com.quabevel.pro.ms.sql.model.entities.constraints.MsSqlPrimaryKey;
import com.quabevel.pro.ms.sql.model.info.MsSqlTableProperties;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Map;
import java.util.Optional;

public class MsSqlTableDdlGenerator extends MsPlatformTableDdlGenerator {

    public MsSqlTableDdlGenerator(final MsSqlTable table) {
        // Defaults to a non-temporary table.
        this(table, false);
    }

    public MsSqlTableDdlGenerator(final MsSqlTable table,
                                  final boolean isTemporary) {
        super(table, isTemporary);
    }

    @Override
    public MsSqlTable getEntity() {
        // The cast holds because both constructors accept only an MsSqlTable.
        return (MsSqlTable) super.getEntity();
    }

    @Override
    protected void appendTableAttributes(final StringBuilder sb) {
        appendPartitioning(sb);
        // A filegroup name such as LOB_FG yields " TEXTIMAGE_ON [LOB_FG]"; null writes nothing.
        Optional.ofNullable(getTableProps().getTextImageFilegroupName())
                .ifPresent(textImageFileGroup -> sb.append(" TEXTIMAGE_ON [%s]".formatted(textImageFileGroup)));
        appendFilestreamOn(sb);
        appendTableOptions(sb);
    }

    @Override
    protected void appendPeriods(final StringBuilder sb) {
        // Written only when a period start column id is set. Both the start id and the end id are
        // used as keys into the columns-by-position map to fetch names, e.g. PERIOD FOR
        // SYSTEM_TIME(ValidFrom, ValidTo) on a new indented line after a comma.
        Optional.ofNullable(getTableProps().getPeriodStartColumnId())
                .ifPresent(periodStartColumnId -> {
                    final Map<Integer, AbstractMsPlatformColumn> columnsByPosition
                            = getEntity().getColumnsByPosition();
                    sb.append(',').append("\n").append("    ")
                            .append("PERIOD FOR SYSTEM_TIME").append('(')
                            .append(columnsByPosition.get(getTableProps().getPeriodStartColumnId()).getName()).append(',')
                            .append(' ')
                            .append(columnsByPosition.get(getTableProps().getPeriodEndColumnId()).getName())
                            .append(')');

                });
    }

    @Override
    protected void appendPrimaryKey(final StringBuilder sb) {
        // Only the single PRIMARY_KEYS child is used. Its create-table fragment is appended after
        // a comma and an indented new line, following the preceding elements.
        getEntity().getChildren().getSingleEntityByCategory(EntityCategory.PRIMARY_KEYS)
                .ifPresent(x -> {
                    sb.append(',').append("\n").append("    ")
                            .append(((MsSqlPrimaryKey) x).generateDdlAsCreateTableScriptPart());
                });
    }

    @Override
    protected void appendColumnSpec(final StringBuilder sb, final AbstractColumn<?> col) {
        // Each column's text is delegated to the shared column utility. The cast assumes every
        // column is an AbstractMsPlatformColumn.
        sb.append(' ').append(MsSqlColumnDdlUtils.MS_SQL_COLUMN_UTILS.getColumnSpec((AbstractMsPlatformColumn) col));
    }

    private void appendFilestreamOn(final StringBuilder sb) {
        MsDdlUtils.appendFilestreamOn(sb, getTableProps().getFilestreamFilegroupOrSchema());
    }

    private void appendPartitioning(final StringBuilder sb) {
        MsDdlUtils.appendPartitioning(sb,
                getTableProps().getPartitionSchemaName(),
                getTableProps().getPartitionColumnName(),
                getTableProps().getPartitionFilegroupName());
    }

    private void appendTableOptions(final StringBuilder sb) {
        // Options collect in a separate builder, so WITH is written only if at least one option
        // exists. Each later option adds a leading comma only when text already precedes it.
        StringBuilder optBuilder = new StringBuilder();

        // Order of options: partition compression, system versioning, remote data archive
        // settings, then memory optimization.
        appendPartitionsCompressionOptions(optBuilder);

        if (getTableProps().getTemporalTableType() == TemporalTableType.SYSTEM_VERSIONED_TEMPORAL_TABLE) {
            if (optBuilder.length() > 0) {
                optBuilder.append(',');
            }
            // A history table dbo.Orders_History gives SYSTEM_VERSIONING = ON ( HISTORY_TABLE =
            // dbo.Orders_History ) on its own indented line.
            optBuilder.append("\n").append("    ").append("SYSTEM_VERSIONING = ON (").append(" HISTORY_TABLE = ")
                    .append(getTableProps().getHistoryTableReference()).append(' ').append(')');
        }

        appendRemoteDataArchiveOptions(optBuilder);

        appendMemoryOptimizedOptions(optBuilder);

        // With only memory optimization set, the output is WITH on one line, then "(" followed by
        // indented MEMORY_OPTIMIZED = ON, and DURABILITY lines, then ")" on its own line.
        if (optBuilder.length() > 0) {
            sb.append("\n")
                    .append("WITH").append("\n")
                    .append('(').append(optBuilder)
                    .append("\n")
                    .append(')');
        }
    }

    private void appendMemoryOptimizedOptions(StringBuilder optBuilder) {
        if (getTableProps().isMemoryOptimized()) {
            if (optBuilder.length() > 0) {
                optBuilder.append(',');
            }
            // Memory optimization always brings a DURABILITY line taken from the stored value. The
            // comma between the two lines is part of the literal text.
            optBuilder.append("\n")
                    .append("    ").append("MEMORY_OPTIMIZED = ON,").append("\n")
                    .append("    ").append("DURABILITY = ").append(getTableProps().getDurability());
        }
    }

    private void appendRemoteDataArchiveOptions(final StringBuilder optBuilder) {
        // The filter predicate and the migration state are independent. Each is written when
        // non-null, the predicate first, and the state uses its enum name.
        Optional.ofNullable(getTableProps().getFilterPredicate())
                .ifPresent(filterPredicate -> {
                    if (optBuilder.length() > 0) {
                        optBuilder.append(',');
                    }
                    optBuilder.append("\n")
                            .append("    ")
                            .append("FILTER_PREDICATE = ").append(filterPredicate);
                });

        Optional.ofNullable(getTableProps().getMigrationState())
                .ifPresent(migrationState -> {
                    if (optBuilder.length() > 0) {
                        optBuilder.append(',');
                    }
                    optBuilder.append("\n")
                            .append("    ").append("MIGRATION_STATE = ").append(migrationState.name());
                });
    }

    private void appendPartitionsCompressionOptions(final StringBuilder optBuilder) {
        // A null or empty compression map is skipped. The last argument tells MsDdlUtils whether
        // the map holds more than one entry.
        Optional.ofNullable(getTableProps().getCompressionToPartitions())
                .filter(cmpToParts -> !cmpToParts.isEmpty())
                .ifPresent(cmpToParts -> {
                    MsDdlUtils.appendCompressedPartitions(optBuilder, cmpToParts, cmpToParts.size() > 1);
                });
    }

    private MsSqlTableProperties getTableProps() {
        // Reads the properties from the entity on each call rather than caching them.
        return getEntity().getTableProperties();
    }
}
