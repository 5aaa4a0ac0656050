/*
 * Holds the values for one index partition. The fields are final and set once through the Lombok
 * builder, then read through the generated getters.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property;

import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.Compression;

import java.math.BigDecimal;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class OracleIndexPartitionInstanceProperties {

  private final PartitionStatus status;
  private final BigDecimal rowNumber;
  private final int partitionPosition;
  private final boolean composite;
  private final int subpartitionCount;
  private final String highValue;
  private final String tablespace; // NOPMD FIXME DbObjectName
  /**
   * Boxed flags such as this one can be null, so an unset value stays distinct from false.
   * Primitives like partitionPosition and subpartitionCount read 0 when the builder never sets
   * them.
   */
  private final Boolean logging;
  private final Compression compression;
  private final Boolean interval;
}
