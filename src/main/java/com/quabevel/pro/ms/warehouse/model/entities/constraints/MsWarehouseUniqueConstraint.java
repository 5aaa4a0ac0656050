/*
 * Represents a unique constraint of a warehouse table. The shared platform base class holds its
 * header, columns, options and index type, while the warehouse SQL generator interface supplies
 * the prefix, taken from the parent's SQL path, and the rename statement.
 */
package com.quabevel.pro.ms.warehouse.model.entities.constraints;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.enums.MsPlatformIndexType;
import com.quabevel.pro.ms.base.model.entities.costraints.AbstractMsPlatformUniqueConstraint;
import com.quabevel.pro.ms.base.model.entities.costraints.MsPlatformUniqueConstraintOptions;
import com.quabevel.pro.ms.warehouse.model.MsWarehouseColumnSet;
import com.quabevel.pro.ms.warehouse.model.entities.MsWarehouseColumn;
import com.quabevel.pro.ms.warehouse.model.entities.sqlgeneration.MsWarehouseEntityContentSqlGenerator;

public class MsWarehouseUniqueConstraint extends AbstractMsPlatformUniqueConstraint<MsWarehouseColumn>
    implements MsWarehouseEntityContentSqlGenerator {

  /**
   * All four arguments go to the base constructor as given; the index type is a separate argument
   * beside the options because the base constructor takes it that way.
   */
  public MsWarehouseUniqueConstraint(
      EntityWithIdHeader header,
      MsWarehouseColumnSet columns,
      MsPlatformUniqueConstraintOptions options,
      MsPlatformIndexType indexType) {
    super(header, columns, options, indexType);
  }

}
