/*
 * Builds a table's partitioning model: the partition key expression first, then, when the table
 * turns out to be partitioned, one partition entity per partition row. Both steps read the same
 * metadata, and failures in either are recorded as a list error under the table-partitions
 * category.
 */
package com.quabevel.pro.db2.model.entities.builder;

import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.pro.db2.model.entities.Db2Partition;
import com.quabevel.pro.db2.model.entities.Db2PartitionExpression;
import com.quabevel.pro.db2.model.entities.Db2PartitionKeySet;
import com.quabevel.pro.db2.model.entities.Db2Table;
import com.quabevel.pro.db2.model.entities.column.Db2Column;
import com.quabevel.pro.db2.model.info.metadata.Db2PartitionsAwareMetadata;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Db2PartitionBuilder {

    private Db2PartitionBuilder() {
    }

    /**
     * The expression must be filled first because the isPartitioned check below reads what it set.
     */
    public static void fillPartitions(Db2PartitionsAwareMetadata metadata) {
        fillPartitionExpression(metadata);

        Db2Table table = metadata.getEntity();

        if (table.getPartitionExpression().isPartitioned()) {
            metadata.getPartitions()
                    .onSuccess(list -> list.forEach(info -> new Db2Partition(info.getHeader(), info.getDefinition(), table)))
                    .onFailure(BaseModelBuilder.addListErrorProperty(table, EntityCategory.TABLE_PARTITIONS));
        }
    }

    private static void fillPartitionExpression(Db2PartitionsAwareMetadata metadata) {
        Db2Table table = metadata.getEntity();

        // An empty expression list leaves the table's partition expression as it was. Otherwise,
        // key columns are resolved by name among the columns already created, and the nulls-first
        // flags are kept in a second list aligned by index, so key i pairs columns[i] with
        // nullsFirst[i]. The partition count is the size of the partitions list.
        metadata.getPartitionExpressions().onSuccess(expressionsInfo -> {
            if (!expressionsInfo.isEmpty()) {
                Db2PartitionExpression partitionExpression = table.getPartitionExpression();
                Map<String, Db2Column> columnsByName = table.getColumnsByName();
                List<Db2Column> columns = new ArrayList<>();
                List<Boolean> nullsFirst = new ArrayList<>();

                expressionsInfo.forEach(expression -> {
                    columns.add(columnsByName.get(expression.getName()));
                    nullsFirst.add(expression.isNullsFirst());
                });

                partitionExpression.setKeys(new Db2PartitionKeySet(columns, nullsFirst));
                partitionExpression.setPartitionCount(metadata.getPartitions().get().size());
            }
        }).onFailure(BaseModelBuilder.addListErrorProperty(table, EntityCategory.TABLE_PARTITIONS));
    }
}
