/*
 * Base for unique constraint entities of a parent with columns. It keeps the options and index
 * type it was built with and sets the generated-name flag from the options' systemNamed value.
 * Both values are exposed through getters, and nothing else is added to the unique key base.
 */
package com.quabevel.pro.ms.base.model.entities.costraints;

import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.base.column.BaseColumnSet;
import com.quabevel.amp.platformplugin.model.entities.base.constraint.BaseUniqueKeyWithId;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.enums.MsPlatformIndexType;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntity;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;

public abstract class AbstractMsPlatformUniqueConstraint<ColumnType extends Column<MsPlatformEntityWithColumns>>
                                                   extends BaseUniqueKeyWithId<MsPlatformEntityWithColumns, ColumnType>
                                                   implements MsPlatformEntity {

  private final MsPlatformIndexType indexType;
  private final MsPlatformUniqueConstraintOptions options;

  protected AbstractMsPlatformUniqueConstraint(EntityWithIdHeader header,
                                               BaseColumnSet<MsPlatformEntityWithColumns, ColumnType> columns,
                                               MsPlatformUniqueConstraintOptions options,
                                               MsPlatformIndexType indexType) {
    super(header, columns);

    this.options = options;
    // The index type is stored without any check and may be null, since only options are
    // dereferenced.
    this.indexType = indexType;
    // Null options throw NullPointerException here, after super has already run.
    setIsNameGenerated(this.options.isSystemNamed());

  }

  public MsPlatformIndexType getIndexType() {
    return indexType;
  }

  public MsPlatformUniqueConstraintOptions getOptions() {
    return options;
  }


}
