/*
 * Builds the partition of a column-bearing entity from its metadata, but only for entities that
 * implement the partition interface; all others are left untouched.
 */
package platform.databricks.model.entity.builder;

import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

import platform.databricks.model.entity.DatabricksColumn;
import platform.databricks.model.entity.DatabricksPartition;
import platform.databricks.model.entity.api.DatabricksEntityWithColumns;
import platform.databricks.model.entity.api.DatabricksEntityWithPartition;
import platform.databricks.model.info.metadata.DatabricksEntityWithColumnsMetadata;

public final class DatabricksPartitionBuilder {

    private DatabricksPartitionBuilder() {
    }

    public static void buildPartition(final DatabricksEntityWithColumns entity,
                                      final DatabricksEntityWithColumnsMetadata metadata) {
        if (entity instanceof DatabricksEntityWithPartition entityWithPartition) {
            // Cleared before the read result is checked, so the clear happens on success, null and
            // failure alike.
            entityWithPartition.clear(EntityCategory.TABLE_PARTITION);
            metadata.getPartition()
                    .onSuccess(partitionInfo -> {
                        // A null info on success builds no new partition and records no error.
                        if (partitionInfo == null) {
                            return;
                        }

                        // Partition columns are looked up by name in the order given, so the
                        // columns must already be attached to the entity.
                        final List<DatabricksColumn> partitionColumns =
                                partitionInfo.partitionColumns().stream()
                                        .map(partitionColumnName -> (DatabricksColumn) entityWithPartition
                                                .getColumn(partitionColumnName.getName()))
                                        .toList();

                        // The partition receives the entity; a failed read is recorded as a
                        // single-entity error property, not a list error.
                        new DatabricksPartition(partitionColumns, entityWithPartition);
                    })
                    .onFailure(BaseModelBuilder.addSingleEntityErrorProperty(entityWithPartition, EntityCategory.TABLE_PARTITION));
        }
    }
}
