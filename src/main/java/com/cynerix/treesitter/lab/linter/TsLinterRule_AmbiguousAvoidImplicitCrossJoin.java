/*
 * Reports each from item after the first in one FROM clause, pairing it with the item before it.
 */
package com.cynerix.treesitter.lab.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.jni.TSRange;

import java.util.ArrayList;
import java.util.List;

import lombok.experimental.SuperBuilder;

/**
 * Reports FROM items listed with commas (an implicit CROSS JOIN); the fix writes the CROSS JOIN out.
 */
@SuperBuilder(toBuilder = true)
public class TsLinterRule_AmbiguousAvoidImplicitCrossJoin extends TsLinterRule {
    public TsLinterRule_AmbiguousAvoidImplicitCrossJoin() {}

    @Override
    public List<TsLinterReport> getReports(CslNode node, String src) {
        if (!node.isType("from_clause")) {
            return null;
        }
        List<CslNode> items = node.getChildrenByType("from_item");
        List<TsLinterReport> result = new ArrayList<>();
        // Because each item is paired with the one before it, "FROM a, b, c" gives reports on b
        // and c, and a single item gives none.
        for (int i = 1; i < items.size(); i++) {
            CslNode prev = items.get(i - 1);
            CslNode item = items.get(i);
            // The range runs from the end of the previous item to the start of this one and covers
            // the comma and spaces, so ", " becomes " CROSS JOIN ".
            TSRange between = new TSRange(prev.getEndPoint(), item.getStartPoint(), prev.getEndByte(), item.getStartByte());
            result.add(new TsLinterReport("Implicit CROSS JOIN", getSeverity(), item,
                    new TsLinterFix("Use explicit CROSS JOIN", between, " CROSS JOIN ")));
        }
        return result.isEmpty() ? null : result;
    }
}
