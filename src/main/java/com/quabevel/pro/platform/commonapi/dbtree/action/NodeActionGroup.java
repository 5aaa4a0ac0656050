/*
 * Eleven menu keys; DbTreeNodeActionManager registers exactly one menu file for each.
 */
package com.quabevel.pro.platform.commonapi.dbtree.action;

public enum NodeActionGroup {
    SELECTABLE,
    UPDATABLE,
    INSERTABLE,
    DELETABLE,
    CREATABLE,
    RENAMABLE,
    DROPPABLE,
    OPENABLE,
    REVIEWABLE,
    REVIEWABLE_DISTINCT,
    REVIEWABLE_DUPLICATE
}
