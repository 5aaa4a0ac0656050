/*
 * Function interface that derives an extra text string from a database object.
 */
package com.quabevel.pro.platform.api.dbtree.treeview;

import com.quabevel.pro.platform.api.model.DbObject;

@FunctionalInterface
public interface ExtraTextGenerator {
  String getExtraText(DbObject dbObject);
}
