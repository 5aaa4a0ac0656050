/*
 * Base for primary key entities of a parent with columns. It adds an options object to the
 * id-carrying primary key base and sets the generated-name flag from those options at
 * construction.
 */
package com.quabevel.pro.ms.base.model.entities.costraints;

import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.base.column.BaseColumnSet;
import com.quabevel.amp.platformplugin.model.entities.base.constraint.BasePrimaryKeyWithId;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntity;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;

public abstract class AbstractMsPlatformPrimaryKey<ColumnType extends Column<MsPlatformEntityWithColumns>>
                                              extends BasePrimaryKeyWithId<MsPlatformEntityWithColumns, ColumnType>
                                              implements MsPlatformEntity {

  /**
   * Fixed at construction, and getOptions returns this same reference.
   */
  private final MsPlatformPrimaryKeyOptions options;

  protected AbstractMsPlatformPrimaryKey(final EntityWithIdHeader header,
                                         final BaseColumnSet<MsPlatformEntityWithColumns, ColumnType> columns,
                                         final MsPlatformPrimaryKeyOptions options) {
    super(header, columns);

    this.options = options;
    // Options are read right after super, so null options throw NullPointerException. A
    // systemNamed value of true marks the key's name as generated.
    setIsNameGenerated(this.options.isSystemNamed());

  }

  public MsPlatformPrimaryKeyOptions getOptions() {
    return options;
  }


}
