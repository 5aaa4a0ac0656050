/*
 * Two-state validity flag; INVALID is declared first, so its ordinal is zero.
 */
package com.quabevel.pro.platform.postgres.base.core.model.index;

public enum Valid {
	INVALID,
	VALID
}
