/*
 * Holds the values for one index subpartition, built through the Lombok builder with final fields.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property;

import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.Compression;

import java.math.BigDecimal;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class OracleIndexSubpartitionInstanceProperties {

  private final BigDecimal rowNumber;
  /**
   * Primitive, so it reads 0 when the builder never sets it. The boxed fields below are left null
   * instead.
   */
  private final int subpartitionPosition;
  private final String highValue;
  private final String tablespace;
  private final Boolean interval;
  private final Compression compression;
  private final Boolean logging;
}
