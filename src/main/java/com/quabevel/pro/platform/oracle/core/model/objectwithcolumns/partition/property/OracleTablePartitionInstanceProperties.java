/*
 * Holds the values for one table partition, built through the Lombok builder. Beyond the index
 * partition fields it adds compressFor, indexing and readOnly.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property;

import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.Compression;

import java.math.BigDecimal;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class OracleTablePartitionInstanceProperties {

  private final BigDecimal rowNumber;
  private final int partitionPosition;
  private final boolean composite;
  private final int subpartitionCount;
  private final String highValue;
  private final String tablespace; // NOPMD FIXME DbObjectName
  private final Boolean logging;
  private final Compression compression;
  /**
   * Kept apart from compression. It can hold NONE as an explicit value, while a builder that never
   * sets it leaves it null.
   */
  private final CompressFor compressFor;
  private final Boolean interval;
  /**
   * These boxed flags, like logging and interval, stay null when no value was supplied.
   */
  private final Boolean indexing;
  private final Boolean readOnly;
}
