/*
 * Flags combined by IconManager into keys that select a column icon.
 */
package com.quabevel.pro.platform.commonapi.dbtree.icons;

enum ColumnIs {PK, FK, IX, UQ, PT}
