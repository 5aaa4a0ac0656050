/*
 * Enumerates the two distribution policies a table can carry: partitioned or replicated.
 */
package com.quabevel.pro.greenplum.model.enums;

public enum GreenplumDistributionPolicy {
    POLICY_PARTITIONED,
    POLICY_REPLICATED
}
