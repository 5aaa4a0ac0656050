/*
 * Immutable pair of distribution policy and segment count; either may be null.
 */
package com.quabevel.pro.greenplum.model.info.readers.table;

import com.quabevel.pro.greenplum.model.enums.GreenplumDistributionPolicy;

import java.beans.ConstructorProperties;

public class GreenplumDistributedByProperties {

  private final GreenplumDistributionPolicy distributionPolicy;
  private final Integer segmentNumber;

  @Override
  public String toString() {
    // A missing field prints as "null", for example "null (null segments)" when both are missing.
    return String.format("%s (%s segments)", distributionPolicy, segmentNumber);
  }

  public boolean isEmpty() {
    // Empty only when both fields are null; a segment count alone makes it non-empty.
    return distributionPolicy == null && segmentNumber == null;
  }

  /**
   * Names the constructor parameters for java.beans-aware tools that rebuild the object from its
   * named properties.
   */
  @ConstructorProperties({"distributionPolicy", "segmentNumber"})
  public GreenplumDistributedByProperties(
          final GreenplumDistributionPolicy distributionPolicy,
          final Integer segmentNumber) {
    this.distributionPolicy = distributionPolicy;
    this.segmentNumber = segmentNumber;
  }

  public GreenplumDistributionPolicy getDistributionPolicy() {
    return distributionPolicy;
  }

  public Integer getSegmentNumber() {
    return segmentNumber;
  }
}
