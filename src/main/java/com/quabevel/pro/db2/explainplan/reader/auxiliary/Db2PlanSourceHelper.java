/*
 * Reads SOURCE_NAME, SOURCE_SCHEMA and SOURCE_VERSION by those exact aliases, which the table
 * reader queries produce through TRIM.
 */
package com.quabevel.pro.db2.explainplan.reader.auxiliary;

import com.quabevel.pro.db2.explainplan.info.auxiliary.Db2PlanSourceInfo;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

public final class Db2PlanSourceHelper {
    private Db2PlanSourceHelper() {
    }

    public static Db2PlanSourceInfo toSourceInfo(
        final ProviderResultSet.ProviderResultRow row
    ) {
        return new Db2PlanSourceInfo(
            (String)row.getByName("SOURCE_NAME"),
            (String)row.getByName("SOURCE_SCHEMA"),
            (String)row.getByName("SOURCE_VERSION")
        );
    }
}
