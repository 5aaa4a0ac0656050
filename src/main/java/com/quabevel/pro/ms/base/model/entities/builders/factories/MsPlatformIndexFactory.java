/*
 * Declares the single operation for creating an index entity typed to a given column type.
 */
package com.quabevel.pro.ms.base.model.entities.builders.factories;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.enums.MsPlatformIndexType;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformColumn;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformIndex;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.info.indexes.MsPlatformIndexOptions;
import com.quabevel.pro.platform.commonapi.model.OrderType;

import java.util.List;

public interface MsPlatformIndexFactory<ColumnType extends AbstractMsPlatformColumn> {

  /**
   * Key columns and their orders arrive as separate lists, and included columns come as a third
   * list. Unlike createPrimaryKey and createUniqueConstraint, this method also receives the parent
   * entity, and the index it returns uses the same column type.
   */
  AbstractMsPlatformIndex<ColumnType> createIndex(EntityWithIdHeader header,
                                                  MsPlatformIndexType type,
                                                  List<ColumnType> keyColumns,
                                                  List<OrderType> keyOrders,
                                                  List<ColumnType> includedColumns,
                                                  MsPlatformIndexOptions options,
                                                  MsPlatformEntityWithColumns parent);


}
