/*
 * Marks a database view as an object with columns and adds nothing else.
 */
package com.quabevel.pro.platform.api.model;

public interface View extends DbObjectWithColumns {
}
