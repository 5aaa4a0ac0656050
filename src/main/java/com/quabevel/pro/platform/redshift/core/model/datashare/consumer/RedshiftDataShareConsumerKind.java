/*
 * Lists the two data share consumer kinds: ACCOUNT and CLUSTER.
 */
package com.quabevel.pro.platform.redshift.core.model.datashare.consumer;

public enum RedshiftDataShareConsumerKind {
    ACCOUNT,
    CLUSTER
}
