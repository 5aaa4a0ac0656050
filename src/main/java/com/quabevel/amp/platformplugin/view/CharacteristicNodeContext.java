/*
 * Immutable record that pairs a characteristic key-value with its node, including the original
 * node, and the tree type it belongs to.
 */
package com.quabevel.amp.platformplugin.view;

import com.quabevel.pro.platform.commonapi.dbtree.DbTreeType;
import com.quabevel.pro.platform.commonapi.model.KeyValue;

public record CharacteristicNodeContext(KeyValue characteristic,
                                        NodeWithOriginalNode characteristicNode,
                                        DbTreeType dbTreeType) {
}
