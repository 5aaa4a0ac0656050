package com.quabevel.pro.platform.bigquery.core.dbtree.helper;

import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.api.dbtree.node.KeyValueNode;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.bigquery.core.model.BigQueryLabel;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

/**
 * Static-only holder; the private constructor prevents instances.
 */
public final class BigQueryCommonViewBuilderHelper {
    private BigQueryCommonViewBuilderHelper() {}

    /**
     * Create a series of label nodes.
     *
     * @param labels        labels to be converted to a set of label nodes
     * @param objectCategory object categoyr used to set label node category tag
     *
     * @return a series of labels node builders
     */
    public static GroupNode labels(final List<BigQueryLabel> labels, final EntityCategory objectCategory) {
        // The Labels group is always hidden when the list is empty, unlike column groups; each
        // label becomes a key/value leaf in list order.
        return GroupNode.withParentGroupAlwaysHiddenIfEmptyWithCount(
                "Labels",
                objectCategory,
                labels.stream().map(label -> KeyValueNode.kv(label.key(), label.value())).toArray(NodeBuilder[]::new)
        );
    }
}
