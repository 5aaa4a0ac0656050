package com.quabevel.pro.platform.oracle.core.dbtree.tag;

/**
 * Column flags; SPT is used as it stands, the two-letter ones are marked at each constant.
 */
public enum OracleColumnIs {
	VIRTUAL,
	HIDDEN,
	REF,
	SPT,
	PK, // primary key
	FK, // foreign key
	IX, // index
	UQ, // unique
	PT // partition
}
