/*
 * Marks a Greenplum entity with columns that exposes its distribution key.
 */
package com.quabevel.pro.greenplum.model.info.readers.table;

import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithColumns;

public interface GreenplumDistributedByHolder extends GreenplumEntityWithColumns {
  GreenplumDistributedBy getDistributedBy();
}
