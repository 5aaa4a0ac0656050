/*
 * Fills a Db2 table's organize-by and distribute-by settings from its loaded metadata.
 * fillOrganizedBy creates one Db2OrganizeBy and feeds it from three sources in turn: the
 * additional table properties, the OBJECT_PROPERTY check constraints that carry key ranges, and
 * the dimension-key columns. fillDistributeBy does the same for Db2DistributeBy, using the columns
 * and the additional properties. Each source is a vavr Try; a failed source sets an error property
 * on the table and the other sources still run.
 */
package com.quabevel.pro.db2.model.entities.builder;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.pro.db2.Db2EntityCategories;
import com.quabevel.pro.db2.model.entities.Db2DistributeBy;
import com.quabevel.pro.db2.model.entities.Db2OrganizeBy;
import com.quabevel.pro.db2.model.entities.Db2OrganizeByKeySet;
import com.quabevel.pro.db2.model.entities.Db2Table;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;
import com.quabevel.pro.db2.model.entities.column.Db2Column;
import com.quabevel.pro.db2.model.entities.column.Db2ColumnSet;
import com.quabevel.pro.db2.model.enums.Db2CheckConstraintType;
import com.quabevel.pro.db2.model.enums.Db2ClusteringMode;
import com.quabevel.pro.db2.model.enums.Db2PartitionMode;
import com.quabevel.pro.db2.model.info.Db2CheckConstraintInfo;
import com.quabevel.pro.db2.model.info.Db2TableColumnInfo;
import com.quabevel.pro.db2.model.info.metadata.Db2TableMetadata;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import io.vavr.Tuple2;
import io.vavr.control.Try;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class Db2DistributionBuilder {

    /**
     * Matches the column name followed by >= or => and captures the digits after it; for column K
     * in "K >= 10 AND K <= 99" it captures 10.
     */
    private static final String RANGE_STARTING_REGEX_TEMPLATE = "(?:%s)\\s*(?:>=|=>)\\s*(\\d+)";
    /**
     * Same shape for <= or =<; on the example above it captures 99.
     */
    private static final String RANGE_ENDING_REGEX_TEMPLATE = "(?:%s)\\s*(?:<=|=<)\\s*(\\d+)";
    /**
     * Compared, ignoring case, with the unquoted name of an OBJECT_PROPERTY check to decide
     * whether overflow is allowed.
     */
    private static final String OVERFLOW_ALLOWED_CONSTRAINT_NAME = "RCT_OFLOW";

    private Db2DistributionBuilder() {
    }

    /**
     * The three steps below all write into the same Db2OrganizeBy, and the later two run whatever
     * the outcome of the first.
     */
    static void fillOrganizedBy(final Db2TableMetadata metadata) {
        final Db2Table table = metadata.getEntity();
        // Created before any source is read, so steps that fail or find nothing leave its settings
        // at their defaults.
        final Db2OrganizeBy organizeBy = new Db2OrganizeBy(table);
        // A null additional Try skips this step, and so does a successful Try that holds null.
        Optional.ofNullable(metadata.getAdditional())
                .ifPresent(tryAdditional -> tryAdditional.onSuccess(additional -> {
                    if (additional != null) {
                        organizeBy.setTableOrganization(additional.getOrganizeBy());
                        organizeBy.setPercentFree(additional.getPercentFree());
                        organizeBy.setOrganizeByInsertTime(additional.getClusteringMode().equals(Db2ClusteringMode.TIME));
                    }
                })
                        .onFailure(BaseModelBuilder.addSingleEntityErrorProperty(table,
                                Db2EntityCategories.ORGANIZE_BY)));
        fillKeySequenceRange(table, metadata, organizeBy);
        fillDimensionColumns(table, metadata, organizeBy);
    }

    /**
     * Reads key-sequence ranges from OBJECT_PROPERTY check constraints only; other check types
     * belong to Db2CheckConstraintBuilder.
     */
    private static void fillKeySequenceRange(Db2Table table, Db2TableMetadata metadata, Db2OrganizeBy organizeBy) {
        Try<Map<DbObjectName, List<Db2CheckConstraintInfo>>> constraintColumnsByCheckName
                = metadata.getCheckConstrainsByName();
        Optional.ofNullable(constraintColumnsByCheckName)
                .ifPresent(tryMap -> tryMap.onSuccess(constraintColumnsMap -> {
                    // A null or empty map leaves overflow and key set untouched.
                    if (constraintColumnsMap == null || constraintColumnsMap.isEmpty()) {
                        return;
                    }
                    // Sorting fixes the order, so when several OBJECT_PROPERTY checks exist, the
                    // last one by name sets both overflow and key set.
                    final List<DbObjectName> sortedChecks = constraintColumnsMap.keySet().stream()
                            .sorted()
                            .toList();
                    final Map<DbObjectName, Db2Column> tableColumnsByName = table.getColumnsByEntityName();
                    for (DbObjectName checkName : sortedChecks) {
                        final List<Db2CheckConstraintInfo> columnInfos = constraintColumnsMap.get(checkName);
                        // Assumes every list in the map has at least one entry; an empty list
                        // throws IndexOutOfBoundsException here.
                        final Db2CheckConstraintInfo firstCheckColumn = columnInfos.get(0);
                        if (firstCheckColumn.getType().equals(Db2CheckConstraintType.OBJECT_PROPERTY)) {
                            organizeBy.setOverflowAllowed(
                                    OVERFLOW_ALLOWED_CONSTRAINT_NAME.equalsIgnoreCase(firstCheckColumn.getUnquotedName()));
                            organizeBy.setKeySet(parseKeysWithRange(tableColumnsByName,
                                    columnInfos, firstCheckColumn.getDefinition()));
                        }
                    }
                }).onFailure(BaseModelBuilder.addSingleEntityErrorProperty(table, Db2EntityCategories.ORGANIZE_BY)));
    }

    private static void fillDimensionColumns(Db2Table table, Db2TableMetadata metadata, Db2OrganizeBy organizeBy) {
        metadata.getColumns()
                .onSuccess(columns -> {
                    if (!columns.isEmpty()) {
                        // Keeps dimension-key columns, sorts them by dimension and then by
                        // position within it, and groups them by dimension into a LinkedHashMap so
                        // the groups stay in ascending order. Example: A(dim 2, pos 1), B(dim 1,
                        // pos 2) and C(dim 1, pos 1) give {1: [C, B], 2: [A]}.
                        final LinkedHashMap<Integer, ArrayList<Db2TableColumnInfo>> dimensionColumnsById = columns.stream()
                                .filter(Db2TableColumnInfo::isDimensionKey)
                                .sorted(Comparator.comparing(Db2TableColumnInfo::getDimension)
                                        .thenComparing(Db2TableColumnInfo::getDimensionPosition))
                                .collect(Collectors.groupingBy(Db2TableColumnInfo::getDimension,
                                        LinkedHashMap::new,
                                        Collectors.toCollection(ArrayList::new)));
                        if (!dimensionColumnsById.isEmpty()) {
                            // Each info is resolved by name to an existing TABLE_COLUMNS child, so
                            // the example becomes [[C, B], [A]] of Db2Column objects.
                            final List<List<Db2Column>> infoList = dimensionColumnsById.values().stream()
                                    .map(list -> list.stream()
                                            .map(i -> table.getChildren()
                                                    .getExistingEntityByNameAndCategory(i.getName(),
                                                            EntityCategory.TABLE_COLUMNS))
                                            .map(Db2Column.class::cast)
                                            .toList()
                                    ).toList();
                            organizeBy.setDimensions(infoList);
                        }
                    }
                }).onFailure(BaseModelBuilder.addSingleEntityErrorProperty(table, Db2EntityCategories.ORGANIZE_BY));
    }

    /**
     * Orders the check's columns by where their names first appear in the definition. Each column
     * gets a start and an end bound parsed from that definition, and the two lists stay
     * index-aligned.
     */
    private static Db2OrganizeByKeySet parseKeysWithRange(Map<DbObjectName, Db2Column> columnsByName,
            List<Db2CheckConstraintInfo> columnInfos, String definition) {
        final List<EntityWithColumnsItem<Db2EntityWithColumns>> columns = new ArrayList<>();
        final List<Tuple2<Long, Long>> ranges = new ArrayList<>();
        // The key is the first index of the column name in the definition, or -1 if it is absent.
        // In "X >= 1 AND X <= 9 AND Y >= 1 AND Y <= 5", X is at 0 and Y at 22, so X comes first.
        // If two names first match at the same index, toMap throws IllegalStateException.
        Map<Integer, Db2CheckConstraintInfo> columnInfosByPosition = columnInfos.stream()
                .collect(Collectors.toMap(i -> definition.indexOf(i.getColumnName().getName()), i -> i));
        for (Db2CheckConstraintInfo columnInfo : columnInfosByPosition.entrySet().stream()
                .sorted(Map.Entry.comparingByKey())
                .map(Map.Entry::getValue)
                .collect(Collectors.toCollection(ArrayList::new))) {
            columns.add(columnsByName.get(columnInfo.getColumnName()));
            final Long starting = getRangeValue(
                    definition,
                    columnInfo,
                    RANGE_STARTING_REGEX_TEMPLATE);
            final Long ending = getRangeValue(
                    definition,
                    columnInfo,
                    RANGE_ENDING_REGEX_TEMPLATE);
            // Each tuple is (start, end); any bound not found in the definition is 1.
            ranges.add(new Tuple2<>(starting, ending));
        }
        return new Db2OrganizeByKeySet(columns, ranges);
    }

    /**
     * Formats the template with the column name, matches ignoring case, and returns the first
     * captured number, or 1 when nothing matches. A digit run too long for a long makes
     * Long.valueOf throw NumberFormatException.
     */
    private static Long getRangeValue(String definition, Db2CheckConstraintInfo columnInfo,
            String regexTemplate) {
        final Matcher startMatcher = Pattern.compile(
                        String.format(regexTemplate, columnInfo.getColumnName()),
                        Pattern.CASE_INSENSITIVE)
                .matcher(definition);
        final Long starting;
        if (startMatcher.find()) {
            starting = Long.valueOf(startMatcher.group(1));
        } else {
            starting = 1L;
        }
        return starting;
    }

    /**
     * Column data decides between random and hash distribution, then the additional properties set
     * replication; each Try can fail on its own.
     */
    static void fillDistributeBy(final Db2TableMetadata metadata) {
        final Db2Table table = metadata.getEntity();
        final Db2DistributeBy distributeBy = new Db2DistributeBy(table);
        metadata.getColumns()
                .onSuccess(columns -> {
                    if (!columns.isEmpty()) {
                        // One random-key column is enough to make the distribution random, and
                        // hash keys are then not read at all.
                        final boolean randomDistributionKeyExists = columns.stream()
                                .anyMatch(Db2TableColumnInfo::isRandomKey);
                        distributeBy.setRandom(randomDistributionKeyExists);
                        if (!randomDistributionKeyExists) {
                            // Partition-key columns are taken in partition-key position order;
                            // positions 2 and 1 on B and A give [A, B].
                            final List<Db2TableColumnInfo> hashKeys = columns.stream()
                                    .filter(Db2TableColumnInfo::isPartitionKey)
                                    .sorted(Comparator.comparing(Db2TableColumnInfo::getPartitionKeyPos))
                                    .toList();
                            if (!hashKeys.isEmpty()) {
                                final List<EntityWithColumnsItem<Db2EntityWithColumns>> hashKeyColumns
                                        = hashKeys.stream()
                                        .map(i -> table.getChildren()
                                                .getExistingEntityByNameAndCategory(
                                                        i.getName(), EntityCategory.TABLE_COLUMNS))
                                        .map(e -> (EntityWithColumnsItem<Db2EntityWithColumns>) e)
                                        .toList();
                                distributeBy.setHashKeySet(new Db2ColumnSet(hashKeyColumns));
                            }
                        }
                    }
                }).onFailure(BaseModelBuilder.addSingleEntityErrorProperty(table, Db2EntityCategories.DISTRIBUTE_BY));
        // As in fillOrganizedBy, a null Try, or a null value inside a successful one, is skipped.
        Optional.ofNullable(metadata.getAdditional())
                .ifPresent(tryAdditional -> tryAdditional.onSuccess(additional -> {
                    if (additional != null) {
                        // Replication is true only for REPLICATED partition mode.
                        distributeBy.setReplication(additional.getPartitionMode().equals(Db2PartitionMode.REPLICATED));
                    }
                })
                        .onFailure(BaseModelBuilder.addSingleEntityErrorProperty(table,
                                Db2EntityCategories.DISTRIBUTE_BY)));
    }
}
