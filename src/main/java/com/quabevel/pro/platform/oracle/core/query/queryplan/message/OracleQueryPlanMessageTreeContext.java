/*
 * Holds the mutable state of one text-tree render: the mode, the per-depth connector stack and the
 * output builder, with the estimate stats handed to the parent context. The mapper mutates the
 * levelLines list in place, so the list the caller passes in must be mutable. The builder is
 * created per instance and only grows, so an instance serves a single rendered tree.
 */
package com.quabevel.pro.platform.oracle.core.query.queryplan.message;

import com.quabevel.pro.platform.oracle.core.query.queryplan.OracleQueryPlanEstimate;
import com.quabevel.pro.platform.oracle.core.query.queryplan.OracleQueryPlanTreeContext;
import com.quabevel.pro.platform.oracle.core.query.queryplan.QueryPlanEstimateStats;

import java.util.List;
import java.util.Map;

public class OracleQueryPlanMessageTreeContext extends OracleQueryPlanTreeContext {
    private final QueryPlanMessageTreeMode mode;
    /**
     * A null element is valid and means that column is drawn as blanks.
     */
    private final List<OracleQueryPlanMessageTreeLines> levelLines;
    private final StringBuilder sb = new StringBuilder();

    public OracleQueryPlanMessageTreeContext(QueryPlanMessageTreeMode mode,
                                             List<OracleQueryPlanMessageTreeLines> levelLines,
                                             Map<OracleQueryPlanEstimate, QueryPlanEstimateStats> estimateStats) {

        super(estimateStats);
        this.mode = mode;
        this.levelLines = levelLines;
    }

    public boolean isVerbose() {
        // Any mode other than VERBOSE, including null, counts as simplified.
        return mode == QueryPlanMessageTreeMode.VERBOSE;
    }

    public List<OracleQueryPlanMessageTreeLines> getLevelLines() {
        return levelLines;
    }

    public StringBuilder getSb() {
        return sb;
    }
}
