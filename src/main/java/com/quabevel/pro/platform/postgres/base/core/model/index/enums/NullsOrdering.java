/*
 * Where nulls sort, stored in an index column's nullsFirst field.
 */
package com.quabevel.pro.platform.postgres.base.core.model.index.enums;

public enum NullsOrdering {
	NULLS_FIRST,
	NULLS_LAST
}
