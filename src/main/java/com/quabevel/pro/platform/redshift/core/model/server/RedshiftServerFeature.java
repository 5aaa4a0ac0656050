/*
 * Names optional Redshift server capabilities that a server's properties record as a set.
 */
package com.quabevel.pro.platform.redshift.core.model.server;

public enum RedshiftServerFeature {
    DATA_SHARES,
    CURRENT_INFO,
    STV_BLOCKLIST,
    STV_MV_INFO,
    STV_TBL_PERM
}
