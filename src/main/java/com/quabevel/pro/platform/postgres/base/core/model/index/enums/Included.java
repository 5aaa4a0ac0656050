/*
 * Two-state flag stored in an index column's included field.
 */
package com.quabevel.pro.platform.postgres.base.core.model.index.enums;

public enum Included {
	NOT_INCLUDED,
	INCLUDED
}
