package com.quabevel.pro.ms.base.model.info.metadatas;

import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.info.columns.MsPlatformColumnInfo;
import com.quabevel.pro.ms.base.model.info.columns.MsPlatformStatisticColumnInfo;
import com.quabevel.pro.ms.base.model.info.constraints.MsPlatformConstraintColumnInfo;
import com.quabevel.pro.ms.base.model.info.constraints.MsPlatformPrimaryKeyInfo;
import com.quabevel.pro.ms.base.model.info.constraints.MsPlatformUniqueConstraintInfo;
import com.quabevel.pro.ms.base.model.info.indexes.MsPlatformIndexColumnInfo;
import com.quabevel.pro.ms.base.model.info.indexes.MsPlatformIndexInfo;
import lombok.Getter;
import lombok.Setter;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Columns and related metadata for one entity. The defaults are empty immutable collections, so an
 * instance built with the no-argument constructor never returns null from these getters.
 */
@Getter
@Setter
public class MsPlatformEntityWithColumnsMetadata<ColumnInfo extends MsPlatformColumnInfo> {
  private String entityName;
  private MsPlatformEntityWithColumns entity;
  /**
   * Defaults to true; only a caller that sets it explicitly marks the entity as not found.
   */
  private boolean isEntityFound = true;

  private List<ColumnInfo> columns = List.of();

  private MsPlatformPrimaryKeyInfo primaryKey;
  private List<MsPlatformConstraintColumnInfo> pkColumns = List.of();

  private List<MsPlatformUniqueConstraintInfo> uniqueConstraints = List.of();
  /**
   * Map keys are unique constraint ids and match the ids in uniqueConstraints.
   */
  private Map<String, List<MsPlatformConstraintColumnInfo>> uniqueConstraintColumnsByConstraintId = Map.of();

  private List<MsPlatformIndexInfo> indexes = List.of();
  /**
   * Map keys are index ids and match the ids in indexes.
   */
  private Map<String, List<MsPlatformIndexColumnInfo>> indexColumnsByIndexId = Map.of();

  private Map<String, List<MsPlatformStatisticColumnInfo>> statColumnsByStatName = Map.of();

  /**
   * This field has no constructor parameter; it is filled only through its setter.
   */
  private String ddl;

  /**
   * <p>
   * List parameters can't be null, at least - empty Lists; they are stored as unmodifiable views.
   * </p>
   *
   * @param entityName                        name of entity
   * @param entity                            {@link MsPlatformEntityWithColumns} instance
   * @param isEntityFound                     indicates whether entity found or not
   * @param columns                           data of columns
   * @param primaryKey                        primary key info
   * @param pkColumns                         primary key columns
   * @param uniqueConstraints                 unique constraints
   * @param uniqueConstraintColumnsByConstraintId unique constraint columns grouped by unique constraint ID
   * @param indexes                           indexes
   * @param indexColumnsByIndexId             index columns grouped by index ID
   * @param statColumnsByStatName             statistic columns grouped by statistic name
   */
  public MsPlatformEntityWithColumnsMetadata(final String entityName,
                                             final MsPlatformEntityWithColumns entity,
                                             final boolean isEntityFound,
                                             final List<ColumnInfo> columns,
                                             final MsPlatformPrimaryKeyInfo primaryKey,
                                             final List<MsPlatformConstraintColumnInfo> pkColumns,
                                             final List<MsPlatformUniqueConstraintInfo> uniqueConstraints,
                                             final Map<String, List<MsPlatformConstraintColumnInfo>> uniqueConstraintColumnsByConstraintId,
                                             final List<MsPlatformIndexInfo> indexes,
                                             final Map<String, List<MsPlatformIndexColumnInfo>> indexColumnsByIndexId,
                                             final Map<String, List<MsPlatformStatisticColumnInfo>> statColumnsByStatName
  ) {
    this.entityName = entityName;
    this.entity = entity;
    this.isEntityFound = isEntityFound;
    // unmodifiableList wraps the list without copying it, so later changes made through the
    // caller's list show through. A null list throws NullPointerException.
    this.columns = Collections.unmodifiableList(columns);
    this.primaryKey = primaryKey;
    this.pkColumns = Collections.unmodifiableList(pkColumns);
    this.uniqueConstraints = Collections.unmodifiableList(uniqueConstraints);
    // The maps are stored as given, with no wrapper, so they can be null or modifiable. This
    // differs from the list fields.
    this.uniqueConstraintColumnsByConstraintId = uniqueConstraintColumnsByConstraintId;
    this.indexes = Collections.unmodifiableList(indexes);
    this.indexColumnsByIndexId = indexColumnsByIndexId;
    this.statColumnsByStatName = statColumnsByStatName;
  }

  /**
   * Leaves every field at its default: empty collections, entity found, and null references.
   */
  public MsPlatformEntityWithColumnsMetadata() {
  }
}
