/*
 * Builds the text shown beside a sequence node in the tree: the next value and, when known, its
 * increment. Nothing is shown without a next value.
 */
package com.quabevel.pro.platform.iceberg.core.dbtree.treeview;

import com.quabevel.pro.platform.core.dbtree.treeview.BaseExtraTextGenerator;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSnowflakeSequence;

public class IcebergExtraTextGenerator extends BaseExtraTextGenerator {
    public String getSequenceExtraText(IcebergSnowflakeSequence sequence) {
        var nextValue = sequence.getNextValue();
        Long interval = sequence.getInterval();
        if (nextValue == null) {
            return null;
        } else if (interval == null) {
            return String.format("Next value: %s", nextValue);
        }

        // Only positive increments get an explicit plus sign, since negative ones already carry a
        // minus and zero gets none, e.g. 5 gives "(Increment: +5)" and -2 gives "(Increment: -2)".
        String intervalSign = interval > 0L ? "+" : "";
        return String.format("Next value: %s (Increment: %s%s)", nextValue, intervalSign, interval);
    }
}
