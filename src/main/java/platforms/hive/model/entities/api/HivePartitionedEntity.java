/*
 * Lets a column-bearing entity report its partitioning through an optional TABLE_PARTITION child
 * and list its partition column names.
 */
package platforms.hive.model.entities.api;

import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.NameSource;

import java.util.List;
import java.util.Optional;

import platforms.hive.model.entities.HiveColumn;
import platforms.hive.model.entities.HivePartition;

public interface HivePartitionedEntity extends HiveEntityWithColumns {
    default boolean isPartitioned() {
        // True only when a TABLE_PARTITION child exists.
        return getPartition().isPresent();
    }

    default Optional<HivePartition> getPartition() {
        return getChildren().getSingleEntityByCategory(EntityCategory.TABLE_PARTITION);
    }

    default List<String> getPartitionColumnNames() {
        // Casts each column to HiveColumn and keeps the partition columns in their order. For
        // example, columns id and dt, with only dt a partition column, give [dt]. Stream.toList
        // returns an unmodifiable list.
        return getColumnList().stream()
                .filter(column -> ((HiveColumn) column).isPartitionColumn())
                .map(NameSource::getName)
                .toList();
    }
}
