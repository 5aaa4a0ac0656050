/*
 * Declares how a primary key entity is created from a header with id, its columns and its options,
 * with no parent argument.
 */
package com.quabevel.pro.ms.base.model.entities.builders.factories;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformColumn;
import com.quabevel.pro.ms.base.model.entities.costraints.AbstractMsPlatformPrimaryKey;
import com.quabevel.pro.ms.base.model.entities.costraints.MsPlatformPrimaryKeyOptions;

import java.util.List;

public interface MsPlatformPrimaryKeyFactory<ColumnType extends AbstractMsPlatformColumn> {

  /**
   * The returned AbstractMsPlatformPrimaryKey reads its options in its constructor, so those
   * options must not be null.
   */
  AbstractMsPlatformPrimaryKey<ColumnType> createPrimaryKey(EntityWithIdHeader header,
                                                            List<ColumnType> columns,
                                                            MsPlatformPrimaryKeyOptions options);


}
