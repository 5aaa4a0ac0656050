/*
 * Holds partitioning settings that apply to a whole index rather than to single partitions. It is
 * built once through the Lombok builder and has final fields.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.math.BigDecimal;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class OracleIndexPartitionProperties {

  private final PartitionType partitionType;
  private final PartitionType subpartitionType;
  private final BigDecimal partitionCount;
  private final BigDecimal defaultSubpartitionCount;
  private final DbObjectName defaultTablespace;
  private final String interval;
  private final boolean autolist;
  private final String subpartitionInterval;
  private final boolean subpartitionAutoList;
  /**
   * Boxed, unlike the other flags here, so null stays distinct from false.
   */
  private final Boolean defaultLogging;
  /**
   * Lombok keeps the is prefix on boolean fields, so the getter is isLocal() rather than
   * isIsLocal(). The same applies to isPrefixed.
   */
  private final boolean isLocal;
  private final boolean isPrefixed;
}
