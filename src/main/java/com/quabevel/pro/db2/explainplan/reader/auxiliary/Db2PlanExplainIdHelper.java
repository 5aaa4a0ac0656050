/*
 * Builds the key shared by every explain table row: the source name, schema and version, the
 * explain level, STMTNO and SECTNO.
 */
package com.quabevel.pro.db2.explainplan.reader.auxiliary;

import com.quabevel.pro.db2.explainplan.enums.Db2PlanExplainLevel;
import com.quabevel.pro.db2.explainplan.info.auxiliary.Db2PlanExplainId;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;

public final class Db2PlanExplainIdHelper {
    private Db2PlanExplainIdHelper() {
    }

    public static Db2PlanExplainId toExplainId(
        final ProviderResultSet.ProviderResultRow row
    ) {
        // The casts expect the provider to return STMTNO and SECTNO as Integer and EXPLAIN_LEVEL
        // as String.
        return new Db2PlanExplainId(
            Db2PlanSourceHelper.toSourceInfo(row),
            Db2PlanExplainLevel.getExistingValue((String)row.getByName("EXPLAIN_LEVEL")),
            (Integer)row.getByName("STMTNO"),
            (Integer)row.getByName("SECTNO")
        );
    }
}
