/*
 * Writes the DDL for one index as a single statement ending in a semicolon. generate appends the
 * clauses in a fixed order. The head comes first: CREATE ... INDEX, or ALTER TABLE ... ADD INDEX
 * when the parent is memory-optimized, with the key columns. INCLUDE, WHERE, WITH options, ON
 * partitioning and FILESTREAM_ON follow. INCLUDE, WHERE and WITH are left out when they have
 * nothing to show. Two protected hooks, isMemoryOptimizedParent and isPartitionedParent, return
 * false here and let subclasses switch the head form, the allowed option set and the compression
 * layout.
 */
package com.quabevel.pro.ms.base.sqlscript;

import com.quabevel.amp.platformplugin.sqlgenerator.util.TableDdlUtils;
import com.quabevel.pro.ms.base.enums.MsPlatformIndexOptionNames;
import com.quabevel.pro.ms.base.enums.MsPlatformIndexType;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformColumn;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformIndex;
import com.quabevel.pro.ms.base.model.entities.CompressionType;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.info.indexes.MsPlatformIndexOptions;
import com.quabevel.pro.platform.commonapi.model.OrderType;
import com.quabevel.pro.platform.commonapi.sql.NameSource;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Generates index DDL.
 */
public class MsPlatformIndexDdlGenerator<
        ColumnType extends AbstractMsPlatformColumn,
        IndexType extends AbstractMsPlatformIndex<ColumnType>> {

    /**
     * The index model every clause reads; its entity must be an MsPlatformEntityWithColumns for
     * the table name to be written.
     */
    protected final IndexType index;

    /**
     * Read only by appendOption, which places it after the fixed four-space option indent.
     */
    private final String optionExtraLineIndent;

    public MsPlatformIndexDdlGenerator(IndexType index) {
        // With no extra indent, options are indented by four spaces only.
        this(index, "");
    }

    /**
     * @param optionExtraLineIndent - this indent is added before each option name
     */
    public MsPlatformIndexDdlGenerator(IndexType index, String optionExtraLineIndent) {
        this.index = index;
        this.optionExtraLineIndent = optionExtraLineIndent;
    }

    public String generate() {
        StringBuilder sb = new StringBuilder();
        appendCreate(sb);
        appendIncluded(sb);
        appendWhere(sb);
        appendWith(sb);
        appendOn(sb);
        appendFilestreamOn(sb);
        // The semicolon closes the whole statement after the last clause, whichever clauses were
        // written.
        sb.append(';');
        return sb.toString();
    }

    protected void appendCreate(StringBuilder sb) {
        // The hook answers false in this class, so only a subclass that overrides it reaches
        // appendAlterIndex.
        if (isMemoryOptimizedParent()) {
            appendAlterIndex(sb);
        } else {
            appendCreateIndex(sb);
        }
    }

    private void appendCreateIndex(StringBuilder sb) {
        // For example, a unique index ix on dbo.t over a DESC and b gives "CREATE UNIQUE <type
        // name> INDEX ix\nON dbo.t(a DESC, b)"; the column list follows the table name with no
        // space.
        sb.append("CREATE").append(' ');
        var options = index.getOptions();
        if (options.isUnique()) {
            sb.append("UNIQUE").append(' ');
        }

        MsPlatformIndexType type = index.getType();
        sb.append(type.getNameInScript());
        sb.append(' ').append("INDEX").append(' ')
                .append(index.getName()).append("\n").append("ON").append(' ');
        appendTableQualifiedName(sb);

        appendColumns(sb);
    }

    private void appendAlterIndex(StringBuilder sb) {
        // In this form the index name comes before UNIQUE and the index type, the reverse of their
        // order in the CREATE form.
        TableDdlUtils.appendAlterTable(sb, this::appendTableQualifiedName);

        sb.append("\n")
                .append("ADD").append(' ')
                .append("INDEX").append(' ')
                .append(index.getName()).append(' ');

        var options = index.getOptions();
        if (options.isUnique()) {
            sb.append("UNIQUE").append(' ');
        }

        MsPlatformIndexType type = index.getType();
        sb.append(type.getNameInScript());

        appendColumns(sb);
    }

    protected void appendTableQualifiedName(StringBuilder sb) {
        // Parent name and entity name are joined with a dot as given, with no quoting added here;
        // the cast throws ClassCastException if the entity is of another kind.
        sb.append(((MsPlatformEntityWithColumns) index.getEntity()).getParent().getName())
                .append('.').append(((MsPlatformEntityWithColumns) index.getEntity()).getName());
    }

    protected void appendColumns(StringBuilder sb) {
        // With no key columns, no parentheses are written at all.
        if (index.getColumns().isEmpty()) {
            return;
        }

        sb.append('(');
        List<ColumnType> columnSet = index.getColumns();
        int size = columnSet.size();
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            ColumnType col = columnSet.get(i);
            sb.append(col.getName());
            // The order type is looked up by position, so it must line up with the column list. A
            // direction is written only for index types that support it, and an order type other
            // than ASC or DESC adds nothing.
            OrderType type = index.getExistingColumnOrderType(i);
            if (index.getType().isDescSupported()) {
                if (type == OrderType.DESC) {
                    sb.append(' ').append("DESC");
                }
                if (type == OrderType.ASC) {
                    sb.append(' ').append("ASC");
                }
            }
            // A comma follows every column but the last, and a space precedes every column but the
            // first, giving "a, b".
            if (i < size - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
    }

    private void appendIncluded(StringBuilder sb) {
        var columns = index.getIncludedColumns();
        // A null or empty list both leave out the INCLUDE clause.
        if (columns == null || columns.isEmpty()) {
            return;
        }
        sb.append("\n")
                .append("INCLUDE").append('(')
                .append(columns.stream().map(NameSource::getName).collect(Collectors.joining(", ")))
                .append(')');
    }

    private void appendWhere(StringBuilder sb) {
        if (index.getOptions().isHasFilter()) {
            sb.append("\n")
                    .append("WHERE").append(' ')
                    .append(index.getOptions().getFilterDefinition());
        }
    }

    protected void appendWith(StringBuilder sb) {
        StringBuilder options = makeOptions();
        // makeOptions returns an empty builder when no option applies, which leaves out WITH.
        // Otherwise its trailing newline puts the closing parenthesis on its own line, for example
        // "WITH(\n    PAD_INDEX = OFF\n)".
        if (options.length() > 0) {
            sb.append("\n").append("WITH").append('(')
                    .append(options).append(')');
        }
    }

    public StringBuilder makeOptions() {
        MsPlatformIndexOptions options = index.getOptions();
        StringBuilder optBuilder = new StringBuilder();
        Set<MsPlatformIndexOptionNames> supportedOptions = index.getType().getSupportedOptions();
        // For a memory-optimized parent, the fixed memory-optimized set replaces the type's own
        // set rather than narrowing it.
        if (isMemoryOptimizedParent()) {
            supportedOptions = MsPlatformIndexOptionNames.MEMORY_OPTIMIZED_TABLE_INDEX_OPTIONS;
        }
        if (supportedOptions.contains(MsPlatformIndexOptionNames.PAD_INDEX)) {
            appendOption(optBuilder, MsPlatformIndexOptionNames.PAD_INDEX.name(), options.isPadded());
        }
        // A fill factor of zero or less is left out; the other options are written whenever their
        // value is not null.
        if (supportedOptions.contains(MsPlatformIndexOptionNames.FILLFACTOR) && options.getFillFactor() > 0) {
            appendOption(optBuilder, MsPlatformIndexOptionNames.FILLFACTOR.name(), options.getFillFactor());
        }
        if (supportedOptions.contains(MsPlatformIndexOptionNames.IGNORE_DUP_KEY)) {
            appendOption(optBuilder, MsPlatformIndexOptionNames.IGNORE_DUP_KEY.name(), options.isIgnoreDuplicateKey());
        }
        if (supportedOptions.contains(MsPlatformIndexOptionNames.STATISTICS_NORECOMPUTE)) {
            appendOption(optBuilder, MsPlatformIndexOptionNames.STATISTICS_NORECOMPUTE.name(), options.getStatsNoRecompute());
        }
        if (supportedOptions.contains(MsPlatformIndexOptionNames.STATISTICS_INCREMENTAL)) {
            appendOption(optBuilder, MsPlatformIndexOptionNames.STATISTICS_INCREMENTAL.name(),
                    options.getStatsIncremental());
        }
        if (supportedOptions.contains(MsPlatformIndexOptionNames.ALLOW_ROW_LOCKS)) {
            appendOption(optBuilder, MsPlatformIndexOptionNames.ALLOW_ROW_LOCKS.name(), options.isAllowRowLocks());
        }
        if (supportedOptions.contains(MsPlatformIndexOptionNames.ALLOW_PAGE_LOCKS)) {
            appendOption(optBuilder, MsPlatformIndexOptionNames.ALLOW_PAGE_LOCKS.name(), options.isAllowPageLocks());
        }
        if (supportedOptions.contains(MsPlatformIndexOptionNames.OPTIMIZE_FOR_SEQUENTIAL_KEY)) {
            appendOption(optBuilder,
                    MsPlatformIndexOptionNames.OPTIMIZE_FOR_SEQUENTIAL_KEY.name(),
                    options.getOptimizeForSequentialKey());
        }
        if (supportedOptions.contains(MsPlatformIndexOptionNames.COMPRESSION_DELAY)) {
            appendOption(optBuilder,
                    MsPlatformIndexOptionNames.COMPRESSION_DELAY.name(),
                    options.getCompressionDelay());
        }
        if (supportedOptions.contains(MsPlatformIndexOptionNames.BUCKET_COUNT)) {
            appendOption(optBuilder,
                    MsPlatformIndexOptionNames.BUCKET_COUNT.name(),
                    options.getBucketCount());
        }
        // Compression goes last, after a comma only if some option precedes it.
        appendCompression(optBuilder);
        // The trailing newline is added only when something was written, so an empty result stays
        // empty.
        if (optBuilder.length() > 0) {
            optBuilder.append("\n");
        }
        return optBuilder;
    }

    /**
     * Subclass hook; returning true switches the head to ALTER TABLE ... ADD INDEX and the allowed
     * options to the memory-optimized set.
     */
    protected boolean isMemoryOptimizedParent() {
        return false;
    }

    /**
     * Subclass hook, passed to MsDdlUtils.appendCompressedPartitions to choose how compression is
     * written.
     */
    protected boolean isPartitionedParent() {
        return false;
    }

    // handles compression from options
    private void appendCompression(StringBuilder sb) {
        Multimap<CompressionType, Integer> compressions = index.getOptions().getCompressionToPartitions();
        if (compressions == null || compressions.isEmpty()) {
            return;
        }
        if (sb.length() > 0) {
            sb.append(',');
        }
        MsDdlUtils.appendCompressedPartitions(sb, compressions, isPartitionedParent());
    }

    protected void appendOption(StringBuilder sb, String name, Object value) {
        // A null value writes nothing, not even a separator, so an unset option is simply omitted.
        if (value == null) {
            return;
        }
        // A comma goes before each option but the first in the builder, and each option then
        // starts its own line.
        if (sb.length() > 0) {
            sb.append(',');
        }
        sb.append("\n").append("    ").append(optionExtraLineIndent).append(name).append(' ')
                .append('=').append(' ');
        // Booleans become ON or OFF, and other values their string form; for example, FILLFACTOR
        // 80 gives "\n    FILLFACTOR = 80" with no extra indent.
        if (value instanceof Boolean) {
            sb.append(((boolean) value) ? "ON" : "OFF");
        } else {
            sb.append(value);
        }
    }

    protected void appendOn(StringBuilder sb) {
        MsPlatformIndexOptions options = index.getOptions();
        // Partition scheme, partition column and filegroup are passed on as they stand, and
        // MsDdlUtils decides what the ON clause holds.
        MsDdlUtils.appendPartitioning(sb, options.getPartitionSchemeName(), options.getPartitionColumnName(),
                options.getPartitionFilegroup());
    }

    protected void appendFilestreamOn(StringBuilder sb) {
        // The filestream filegroup or scheme is passed on unchanged for MsDdlUtils to write.
        MsDdlUtils.appendFilestreamOn(sb, index.getOptions().getFilestreamFilegroupOrScheme());
    }
}
