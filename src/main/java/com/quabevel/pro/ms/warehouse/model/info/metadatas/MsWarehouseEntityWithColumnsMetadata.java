/*
 * Carries the columns, primary key, unique constraints, indexes and statistics columns read for
 * one warehouse table or view, fixing the base class's column info type to the plain platform
 * column info. Lombok generates the accessors and an empty constructor; the factory uses these to
 * fill in only the entity and its name.
 */
package com.quabevel.pro.ms.warehouse.model.info.metadatas;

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

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * The class declares no fields of its own and callSuper is false, so the generated equals and
 * hashCode take no inherited state into account.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class MsWarehouseEntityWithColumnsMetadata extends MsPlatformEntityWithColumnsMetadata<MsPlatformColumnInfo> {

  /**
   * Passes all eleven arguments to the base constructor in the same order. The three maps group
   * lists under string keys: constraint columns, index columns by index id, and statistics columns
   * by statistic name.
   */
  public MsWarehouseEntityWithColumnsMetadata(
      String entityName,
      MsPlatformEntityWithColumns entity,
      boolean entityFound,
      List<MsPlatformColumnInfo> columns,
      MsPlatformPrimaryKeyInfo primaryKey,
      List<MsPlatformConstraintColumnInfo> primaryKeyColumns,
      List<MsPlatformUniqueConstraintInfo> uniqueConstraints,
      Map<String, List<MsPlatformConstraintColumnInfo>> uniqueConstraintColumns,
      List<MsPlatformIndexInfo> indexes,
      Map<String, List<MsPlatformIndexColumnInfo>> indexColumnsByIndexId,
      Map<String, List<MsPlatformStatisticColumnInfo>> statColumnsByStatName) {

    super(entityName, entity, entityFound, columns, primaryKey, primaryKeyColumns,
        uniqueConstraints, uniqueConstraintColumns,
        indexes, indexColumnsByIndexId, statColumnsByStatName);
  }

}
