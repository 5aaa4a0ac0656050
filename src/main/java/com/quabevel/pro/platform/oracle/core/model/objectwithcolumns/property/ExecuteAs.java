package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property;

/**
 * Rights a view's functions run with (the BEQUEATH clause).
 */
public enum ExecuteAs {
    AS_DEFINER, AS_INVOKER
}
