/*
 * Holds the column-level metadata of one table or view: its columns, primary key and primary key
 * columns, unique constraints with their columns keyed by constraint name, indexes with their
 * columns, and statistic columns. All storage comes from the shared MS platform base class; this
 * subclass only fixes the column info type to MsPlatformColumnInfo. Lombok generates equals,
 * hashCode, toString and the no-argument constructor, which the factory in this package uses
 * before setting the entity and its name through setters.
 */
package com.quabevel.pro.ms.fabric.warehouse.model.info.metadatas;

import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.info.columns.MsPlatformColumnInfo;
import com.quabevel.pro.ms.base.model.info.columns.MsPlatformStatisticColumnInfo;
import com.quabevel.pro.ms.base.model.info.constraints.MsPlatformConstraintColumnInfo;
import com.quabevel.pro.ms.base.model.info.constraints.MsPlatformPrimaryKeyInfo;
import com.quabevel.pro.ms.base.model.info.constraints.MsPlatformUniqueConstraintInfo;
import com.quabevel.pro.ms.base.model.info.indexes.MsPlatformIndexColumnInfo;
import com.quabevel.pro.ms.base.model.info.indexes.MsPlatformIndexInfo;
import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformEntityWithColumnsMetadata;

import java.util.List;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Implements {@link com.quabevel.amp.platformplugin.model.entities.api.metadata.EntityWithColumnsMetadata}
 * for MS Fabric Warehouse platform.
 */
@EqualsAndHashCode
@ToString
@NoArgsConstructor
public class MsFabricWarehouseEntityWithColumnsMetadata
        extends MsPlatformEntityWithColumnsMetadata<MsPlatformColumnInfo> {

    /**
     * Takes every part at once and hands each one unchanged to the base constructor in the same
     * order; uniqueConstraintColumnsByName maps each constraint name to its constraint columns.
     */
    public MsFabricWarehouseEntityWithColumnsMetadata(
            String entityName,
            MsPlatformEntityWithColumns entity,
            boolean isEntityFound,
            List<MsPlatformColumnInfo> columns,
            MsPlatformPrimaryKeyInfo primaryKey,
            List<MsPlatformConstraintColumnInfo> primaryKeyColumns,
            List<MsPlatformUniqueConstraintInfo> uniqueConstraints,
            Map<String, List<MsPlatformConstraintColumnInfo>> uniqueConstraintColumnsByName,
            List<MsPlatformIndexInfo> indexes,
            Map<String, List<MsPlatformIndexColumnInfo>> indexColumns,
            Map<String, List<MsPlatformStatisticColumnInfo>> statColumns
    ) {
        super(entityName, entity, isEntityFound, columns, primaryKey, primaryKeyColumns,
                uniqueConstraints, uniqueConstraintColumnsByName, indexes, indexColumns, statColumns);
    }
}
