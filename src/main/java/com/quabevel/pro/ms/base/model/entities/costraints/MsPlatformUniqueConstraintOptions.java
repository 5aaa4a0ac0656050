/*
 * Holds unique constraint settings. Lombok's constructor takes enforced, systemNamed and
 * bucketCount in that order, which differs from the primary key options.
 */
package com.quabevel.pro.ms.base.model.entities.costraints;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class MsPlatformUniqueConstraintOptions {

  private boolean enforced;
  private boolean systemNamed;
  private Long bucketCount;

}
