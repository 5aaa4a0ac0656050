/*
 * Reports the JOIN keyword of a LEFT, RIGHT or FULL join that has no OUTER, and inserts the
 * missing word before JOIN.
 */
package com.cynerix.treesitter.lab.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.jni.TSRange;

import java.util.List;

import lombok.experimental.SuperBuilder;

/**
 * Reports a LEFT, RIGHT or FULL JOIN not written with OUTER; the fix adds it.
 */
@SuperBuilder(toBuilder = true)
public class TsLinterRule_AmbiguousUseFullyQualifiedOuterJoin extends TsLinterRule {
    public TsLinterRule_AmbiguousUseFullyQualifiedOuterJoin() {}

    @Override
    public List<TsLinterReport> getReports(CslNode node, String src) {
        if (!node.isType("from_item_join")) {
            return null;
        }
        CslNode join = node.getFirstChildByType("kw_join");
        CslNode side = sideOf(node);
        if (join == null || side == null || node.containsChildByType("kw_outer")) {
            return null;
        }
        // The side keyword's own text, upper-cased, goes into the message, so "left join" reads
        // "Use LEFT OUTER JOIN". The fix inserts "OUTER " at the start of JOIN, which gives "left
        // OUTER join".
        return List.of(new TsLinterReport("Use " + side.getText(src).toUpperCase() + " OUTER JOIN", getSeverity(), join,
                new TsLinterFix("Add OUTER", TSRange.startStart(join), "OUTER ")));
    }

    /**
     * Returns the first of LEFT, RIGHT and FULL that is present, and null when there is none,
     * which ends the check.
     */
    private static CslNode sideOf(CslNode join) {
        for (String side : List.of("kw_left", "kw_right", "kw_full")) {
            CslNode kw = join.getFirstChildByType(side);
            if (kw != null) {
                return kw;
            }
        }
        return null;
    }
}
