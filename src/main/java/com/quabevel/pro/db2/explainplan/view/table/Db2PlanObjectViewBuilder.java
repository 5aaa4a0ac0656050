/*
 * Renders the database objects read or written by a plan element, each as a header line followed
 * by its statistics. The header holds a direction prefix, a marker, the qualified name and the
 * type. showObjects walks the out objects and then the in objects, and showObject writes the
 * header and derives a deeper indent. showObjectStatistics first appends the tablespace and times
 * to the header line, then prints each remaining statistic through one shared new-line context,
 * with two helpers for the first-key counts and the average pairs. All output goes to the caller's
 * StringBuilder.
 */
package com.quabevel.pro.db2.explainplan.view.table;

import com.quabevel.pro.db2.explainplan.entity.Db2PlanObject;
import com.quabevel.pro.db2.explainplan.entity.Db2PlanObjectSource;
import com.quabevel.pro.db2.explainplan.enums.Db2PlanUnit;
import com.quabevel.pro.db2.explainplan.info.auxiliary.Db2PlanAverageInfo;
import com.quabevel.pro.db2.explainplan.info.auxiliary.Db2PlanIndexFirstKeyValueNumberInfo;
import com.quabevel.pro.db2.explainplan.info.auxiliary.Db2PlanObjectStatistics;
import com.quabevel.pro.db2.explainplan.view.auxiliary.Db2PlanInlineValueViewContext;
import com.quabevel.pro.db2.explainplan.view.auxiliary.Db2PlanNewLineValueViewContext;
import com.quabevel.pro.db2.explainplan.view.auxiliary.Db2PlanValueViewBuilder;
import com.quabevel.pro.db2.explainplan.view.auxiliary.DbPlanViewBuilderUtils;

public final class Db2PlanObjectViewBuilder {
    /**
     * Public so other views can draw the same marker; its length of one char also sets the width
     * of the nested indent in showObject.
     */
    public static final String OBJECT_MARKER = "\u25CF";
    /**
     * In objects get this prefix and out objects get OUT_OBJECT_PREFIX. Both are two chars long,
     * which showObject relies on when it pads by this prefix's length for either kind.
     */
    public static final String IN_OBJECT_PREFIX = "<\u2014";
    public static final String OUT_OBJECT_PREFIX = "\u2014>";

    /**
     * Labels for the per-object statistics; each is passed to Db2PlanValueViewBuilder.showValue as
     * the display name of one value.
     */
    private static final String UI_ROW_COUNT = "Row count";
    private static final String UI_COLUMN_COUNT = "Column count";
    private static final String UI_PAGES = "Pages in buffer pool";
    private static final String UI_WIDTH = "Width in bytes";
    private static final String UI_DISTINCT = "Distinct rows";
    private static final String UI_OVERHEAD = "Overhead";
    private static final String UI_TRANSFER_RATE = "Transfer rate";
    private static final String UI_PREFETCH_SIZE = "Prefetch pages";
    private static final String UI_EXTENT_SIZE = "Extent pages";

    private static final String UI_LEAF_NUMBER = "Index leaf pages";
    private static final String UI_LEVEL_NUMBER = "Index levels";
    private static final String UI_DISTINCT_FULL_KEY_VALUES = "Distinct full key values";
    private static final String UI_OVERFLOW_RECORDS = "Overflow records";

    private static final String UI_DISTINCT_FIRST_KEY_VALUES = "Distinct first key values";
    private static final String UI_DISTINCT_FIRST_KEY_VALUES_2_COLUMNS = "Distinct first key values with first 2 columns";
    private static final String UI_DISTINCT_FIRST_KEY_VALUES_3_COLUMNS = "Distinct first key values with first 3 columns";
    private static final String UI_DISTINCT_FIRST_KEY_VALUES_4_COLUMNS = "Distinct first key values with first 4 columns";

    private static final String UI_SEQUENTIAL_PAGES = "Leaf pages on disk with few or no large gaps";
    private static final String UI_DENSITY = "Sequential pages ratio";
    private static final String UI_STATS_SOURCE = "Statistics source";

    /**
     * Base labels for the three average pairs. showDb2PlanAverage reuses each one and adds
     * UI_FETCHING_WITH_INDEX in parentheses for the second value of the pair.
     */
    private static final String UI_AVERAGE_SEQUENCE_GAP = "Sequence gap";
    private static final String UI_AVERAGE_PAGES_IN_SEQUENCE = "Index pages accessible in sequence";
    private static final String UI_AVERAGE_RANDOM_PAGES = "Random index pages between sequential accesses";
    private static final String UI_FETCHING_WITH_INDEX = "fetching using index";
    private static final String UI_RID_NUMBER = "Total number of RIDs";
    private static final String UI_DELETED_RID_NUMBER = "Psuedo-deleted RIDs";
    private static final String UI_EMPTY_LEAVES = "Empty leaf pages";
    private static final String UI_ACTIVE_BLOCKS = "Active blocks";
    private static final String UI_NUM_DATA_PART = "Data partitions";
    private static final String UI_NULL_KEYS = "Null keys indexed";

    /**
     * These two time labels are written on the object's header line by showInlineProperties, not
     * on separate lines.
     */
    private static final String UI_CREATE_TIME = "Create time";
    private static final String UI_STATISTICS_TIME = "Statistics time";

    private Db2PlanObjectViewBuilder() {
    }

    /**
     * Within one source, every output is listed above every input, and each list keeps its own
     * order.
     */
    public static void showObjects(
            final Db2PlanObjectSource objectSource,
            final String insideParentIndent,
            final StringBuilder sb) {

        for (final Db2PlanObject childObj : objectSource.getOutObjects()) {
            showObject(
                    childObj,
                    insideParentIndent,
                    false,
                    sb);
        }
        for (final Db2PlanObject childObj : objectSource.getInObjects()) {
            showObject(
                    childObj,
                    insideParentIndent,
                    true,
                    sb);
        }
    }

    private static void showObject(
            final Db2PlanObject object,
            final String insideOperatorIndent,
            final boolean isInObject,
            final StringBuilder sb) {
        // Header layout: newline, indent, the IN or OUT prefix, OBJECT_MARKER, a space,
        // "schema.object", then " (type)". For example, schema S, object T and type X give the
        // prefix, the marker, " S.T (X)".
        sb.append("\n")
                .append(insideOperatorIndent)
                .append(isInObject ? IN_OBJECT_PREFIX : OUT_OBJECT_PREFIX)
                .append(OBJECT_MARKER)
                .append(" ")
                .append(object.getId().getSchema())
                .append(".")
                .append(object.getId().getObject())
                .append(" ").append("(").append(object.getType()).append(")");

        // Nested lines start past the prefix, the marker and one space, so they sit 2 + 1 + 1 = 4
        // columns deeper than the header. With a two-space operator indent they start at column 6,
        // under the schema name.
        final String insideObjIndent = String.format(
                "%s%s%s ",
                insideOperatorIndent,
                " ".repeat(IN_OBJECT_PREFIX.length()),
                " ".repeat(OBJECT_MARKER.length()));

        showObjectStatistics(
                object.getStatistics(),
                insideObjIndent,
                sb);
    }

    private static void showObjectStatistics(
            final Db2PlanObjectStatistics stats,
            final String insideObjIndent,
            final StringBuilder sb) {

        // This call must run first. Its context appends to the end of the header line, so any
        // earlier value that started a new line would move the tablespace and times off the
        // header.
        showInlineProperties(stats, sb);

        // All remaining values share this context and therefore this indent; the order of the
        // calls below is the order in which they are printed.
        final Db2PlanNewLineValueViewContext context = new Db2PlanNewLineValueViewContext(insideObjIndent, sb);

        Db2PlanValueViewBuilder.showValue(UI_ROW_COUNT, stats.getRowCount(), context);
        Db2PlanValueViewBuilder.showValue(UI_COLUMN_COUNT, stats.getColumnCount(), context);
        Db2PlanValueViewBuilder.showValue(UI_PAGES, stats.getPages(), context);
        Db2PlanValueViewBuilder.showValue(UI_WIDTH, stats.getWidth(), context);
        Db2PlanValueViewBuilder.showValue(UI_DISTINCT, stats.getDistinct(), context);

        // Marks the boundary between the row and size counts above and the I/O, prefetch and index
        // values below.
        context.newLine();

        // Overhead and transfer rate are the only values in this method given a unit
        // (milliseconds); the others are passed without one.
        Db2PlanValueViewBuilder.showValue(UI_OVERHEAD, stats.getOverhead(), Db2PlanUnit.MILLISECONDS, context);
        Db2PlanValueViewBuilder.showValue(UI_TRANSFER_RATE, stats.getTransferRate(), Db2PlanUnit.MILLISECONDS, context);
        Db2PlanValueViewBuilder.showValue(UI_PREFETCH_SIZE, stats.getPrefetchSize(), context);
        Db2PlanValueViewBuilder.showValue(UI_EXTENT_SIZE, stats.getExtentSize(), context);
        Db2PlanValueViewBuilder.showValue("Cluster", stats.getExtentSize(), context);

        Db2PlanValueViewBuilder.showValue(UI_LEAF_NUMBER, stats.getIndexLeafPageNumber(), context);
        Db2PlanValueViewBuilder.showValue(UI_LEVEL_NUMBER, stats.getIndexLevelNumber(), context);
        Db2PlanValueViewBuilder.showValue(UI_DISTINCT_FULL_KEY_VALUES, stats.getIndexFullKeyValueNumber(), context);
        Db2PlanValueViewBuilder.showValue(UI_OVERFLOW_RECORDS, stats.getTableOverflowRecordNumber(), context);

        // The four first-key counts are written at this point, between the overflow records and
        // the sequential pages values.
        showIndexFirstKeyValueNumber(stats.getIndexFirstKeyValueNumber(), context);
        Db2PlanValueViewBuilder.showValue(UI_SEQUENTIAL_PAGES, stats.getSequentialPages(), context);
        // Density goes through getPercentValue before display, unlike the other statistics, which
        // are passed as returned.
        Db2PlanValueViewBuilder.showValue(UI_DENSITY, DbPlanViewBuilderUtils.getPercentValue(stats.getDensity()), context);
        Db2PlanValueViewBuilder.showValue(UI_STATS_SOURCE, stats.getStatisticsSource(), context);

        // Each average prints two values: its plain value and the value when fetching using the
        // index.
        showDb2PlanAverage(stats.getAverageSequenceGap(), UI_AVERAGE_SEQUENCE_GAP, context);
        showDb2PlanAverage(stats.getAverageNumberOPagesInSequence(), UI_AVERAGE_PAGES_IN_SEQUENCE, context);
        showDb2PlanAverage(stats.getAverageNumberOfRandomPagesBetweenSequentialPageAccesses(), UI_AVERAGE_RANDOM_PAGES, context);

        Db2PlanValueViewBuilder.showValue(UI_RID_NUMBER, stats.getTotalNumberOfindexRowIdentifiers(), context);
        Db2PlanValueViewBuilder.showValue(UI_DELETED_RID_NUMBER, stats.getTotalNumberOfIndexPsuedoDeletedRowIdentifiers(), context);
        Db2PlanValueViewBuilder.showValue(UI_EMPTY_LEAVES, stats.getTotalNumberOfIndexEmptyLeafPages(), context);
        Db2PlanValueViewBuilder.showValue(UI_ACTIVE_BLOCKS, stats.getTotalNumberOfTableActiveMultidimensionalClusteringBlocks(), context);
        Db2PlanValueViewBuilder.showValue(UI_NUM_DATA_PART, stats.getTableDataPartitionNumber(), context);
        Db2PlanValueViewBuilder.showValue(UI_NULL_KEYS, stats.getNullKeys(), context);
    }

    /**
     * Prints the distinct first-key counts for the leading 1, 2, 3 and 4 index columns, in that
     * order, through the caller's context.
     */
    private static void showIndexFirstKeyValueNumber(Db2PlanIndexFirstKeyValueNumberInfo info, Db2PlanNewLineValueViewContext context) {
        Db2PlanValueViewBuilder.showValue(UI_DISTINCT_FIRST_KEY_VALUES, info.getIndexFirstKeyValueCount(), context);
        Db2PlanValueViewBuilder.showValue(UI_DISTINCT_FIRST_KEY_VALUES_2_COLUMNS, info.getIndexFirstKeyValueCountForFirst2Columns(), context);
        Db2PlanValueViewBuilder.showValue(UI_DISTINCT_FIRST_KEY_VALUES_3_COLUMNS, info.getIndexFirstKeyValueCountForFirst3Columns(), context);
        Db2PlanValueViewBuilder.showValue(UI_DISTINCT_FIRST_KEY_VALUES_4_COLUMNS, info.getIndexFirstKeyValueCountForFirst4Columns(), context);
    }

    /**
     * The second label is built from the base label, so "Sequence gap" becomes "Sequence gap
     * (fetching using index)".
     */
    private static void showDb2PlanAverage(Db2PlanAverageInfo info, String text, Db2PlanNewLineValueViewContext context) {
        Db2PlanValueViewBuilder.showValue(text, info.getValue(), context);
        Db2PlanValueViewBuilder.showValue(String.format("%s (%s)", text, UI_FETCHING_WITH_INDEX), info.getUsingTheIndex(), context);
    }

    /**
     * The context is built from sb alone, with no indent, so these three values continue the
     * current header line instead of starting indented lines.
     */
    private static void showInlineProperties(
            final Db2PlanObjectStatistics stats,
            final StringBuilder sb) {

        final Db2PlanInlineValueViewContext context = new Db2PlanInlineValueViewContext(sb);

        Db2PlanValueViewBuilder.showValue("Tablespace", stats.getTableSpace(), context);
        Db2PlanValueViewBuilder.showValue(UI_CREATE_TIME, stats.getCreateTime(), context);
        Db2PlanValueViewBuilder.showValue(UI_STATISTICS_TIME, stats.getStatisticsTime(), context);
    }
}
