/*
 * Lists the three database tree layouts that Oracle tree-path mapping switches on.
 */
package com.quabevel.pro.platform.oracle.core.dbtree.treepath;

/**
 * Multitenant/Non-Multitenant DbMode
 */
public enum OracleDbTreeMode {
	MULTITENANT,
	MULTITENANT_STUB,
	NON_MULTITENANT
}
