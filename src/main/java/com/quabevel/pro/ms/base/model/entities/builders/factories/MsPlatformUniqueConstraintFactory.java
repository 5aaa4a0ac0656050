/*
 * Declares how a unique constraint entity is created. MsPlatformUniqueConstraintBuilder calls it
 * once per constraint with the header with id, the columns in constraint order, the options and
 * the index type, and it ignores the result.
 */
package com.quabevel.pro.ms.base.model.entities.builders.factories;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.enums.MsPlatformIndexType;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformColumn;
import com.quabevel.pro.ms.base.model.entities.costraints.AbstractMsPlatformUniqueConstraint;
import com.quabevel.pro.ms.base.model.entities.costraints.MsPlatformUniqueConstraintOptions;

import java.util.List;

public interface MsPlatformUniqueConstraintFactory<ColumnType extends AbstractMsPlatformColumn> {

  /**
   * The options must not be null, as the AbstractMsPlatformUniqueConstraint constructor reads
   * systemNamed from them.
   */
  AbstractMsPlatformUniqueConstraint<ColumnType> createUniqueConstraint(EntityWithIdHeader header,
                                                                        List<ColumnType> columns,
                                                                        MsPlatformUniqueConstraintOptions options,
                                                                        MsPlatformIndexType indextype);


}
