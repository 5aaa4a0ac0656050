/*
 * Callback that creates one index model for an entity from its header, type, properties and the
 * entries built for it.
 */
package com.quabevel.pro.postgres.base.old.model.entity.builder.index;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.OrderType;
import com.quabevel.pro.postgres.base.old.model.entity.index.PostgresIndexType;
import com.quabevel.pro.postgres.base.old.model.info.index.PostgresPlatformIndexProperties;

import java.util.List;

@FunctionalInterface
public interface PostgresPlatformIndexSupplier<E extends EntityWithColumns> {
  /**
   * `indexColumns` and `columnsOrderType` are parallel and of equal length. Entry `k` is a table
   * column or an expression item, and order type `k` is its sort order.
   */
  void createIndex(EntityHeader header,
                   PostgresIndexType indexType,
                   PostgresPlatformIndexProperties properties,
                   List<EntityWithColumnsItem<E>> indexColumns,
                   List<OrderType> columnsOrderType);
}
