package com.quabevel.pro.platform.commonapi.dbtree.treeview;

/**
 * A source of unique node identifiers.
 *
 * @param <NODE_ID_TYPE> Node id type.
 */
public interface NodeIdSource<NODE_ID_TYPE> {
  /**
   * Each call hands out a new id, so a returned id should not be handed out again.
   */
  NODE_ID_TYPE consumeNextNodeId();
}
