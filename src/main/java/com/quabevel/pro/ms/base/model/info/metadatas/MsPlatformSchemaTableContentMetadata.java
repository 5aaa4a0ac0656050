/*
 * Holds lookup maps for one schema's columns, primary keys, unique constraints, indexes and
 * statistics, most keyed by the id of the owning table. The maps are filled through the Lombok
 * setters or the generated builder and read back through the getters. Nested maps add a second key
 * (constraint id, index id or statistic name) under the table id. The Map.of() initializers are
 * immutable, so callers replace a whole map rather than adding to it.
 */
package com.quabevel.pro.ms.base.model.info.metadatas;

import com.quabevel.pro.ms.base.model.info.columns.MsPlatformColumnInfo;
import com.quabevel.pro.ms.base.model.info.columns.MsPlatformStatisticColumnInfo;
import com.quabevel.pro.ms.base.model.info.constraints.MsPlatformConstraintColumnInfo;
import com.quabevel.pro.ms.base.model.info.constraints.MsPlatformPrimaryKeyInfo;
import com.quabevel.pro.ms.base.model.info.constraints.MsPlatformUniqueConstraintInfo;
import com.quabevel.pro.ms.base.model.info.indexes.MsPlatformIndexColumnInfo;
import com.quabevel.pro.ms.base.model.info.indexes.MsPlatformIndexInfo;

import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.SuperBuilder;

/**
 * Table content of one schema, each kind of object grouped by the id of its owning table; the
 * maps start empty.
 */
@Getter
@Setter
@SuperBuilder
@NoArgsConstructor
public class MsPlatformSchemaTableContentMetadata<ColumnInfo extends MsPlatformColumnInfo> {
    private Map<String, List<ColumnInfo>> columnsByTableId = Map.of();
    private Map<String, MsPlatformPrimaryKeyInfo> primaryKeysByTableId = Map.of();
    /**
     * Keyed by the primary key's id rather than the table id.
     */
    private Map<String, List<MsPlatformConstraintColumnInfo>> pkColumnsByPkId = Map.of();
    private Map<String, List<MsPlatformUniqueConstraintInfo>> uniqueConstraintsByTableId = Map.of();
    private Map<String, Map<String, List<MsPlatformConstraintColumnInfo>>> uniqueConstraintColumnsByTableIdAndConstraintId = Map.of();
    private Map<String, List<MsPlatformIndexInfo>> indexesByTableId = Map.of();
    private Map<String, Map<String, List<MsPlatformIndexColumnInfo>>> indexColumnsByTableIdAndIndexId = Map.of();
    private Map<String, Map<String, List<MsPlatformStatisticColumnInfo>>> statColumnsByTableIdAndStatName = Map.of();
}
