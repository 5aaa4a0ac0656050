/*
 * Represents a primary key constraint of a warehouse table. It reuses all state and behaviour of
 * the shared platform primary key base class and adds the warehouse SQL generation defaults, so
 * its SQL prefix is the parent table's SQL path and its rename statement is built from its own
 * path.
 */
package com.quabevel.pro.ms.warehouse.model.entities.constraints;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.costraints.AbstractMsPlatformPrimaryKey;
import com.quabevel.pro.ms.base.model.entities.costraints.MsPlatformPrimaryKeyOptions;
import com.quabevel.pro.ms.warehouse.model.MsWarehouseColumnSet;
import com.quabevel.pro.ms.warehouse.model.entities.MsWarehouseColumn;
import com.quabevel.pro.ms.warehouse.model.entities.sqlgeneration.MsWarehouseEntityContentSqlGenerator;

public class MsWarehousePrimaryKey extends AbstractMsPlatformPrimaryKey<MsWarehouseColumn>
    implements MsWarehouseEntityContentSqlGenerator {

  /**
   * Takes the key's id and name header, its column set and its options, and passes them to the
   * base class unchanged.
   */
  public MsWarehousePrimaryKey(EntityWithIdHeader header, MsWarehouseColumnSet columns,
                               MsPlatformPrimaryKeyOptions options) {
    super(header, columns, options);
  }

}
