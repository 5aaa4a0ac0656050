/*
 * Holds primary key settings. Lombok generates the accessors, equals, hashCode, toString and a
 * constructor taking pkType, bucketCount, enforced and systemNamed in that order.
 */
package com.quabevel.pro.ms.base.model.entities.costraints;

import com.quabevel.pro.ms.base.enums.MsPlatformIndexType;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class MsPlatformPrimaryKeyOptions {

  private MsPlatformIndexType pkType;
  /**
   * Boxed, so it can be null, unlike the two boolean flags.
   */
  private Long bucketCount;
  private boolean enforced;
  private boolean systemNamed;

}
