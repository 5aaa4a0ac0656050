/*
 * Two constants, BROWSER and FILTER, with no fields or behaviour.
 */
package com.quabevel.pro.platform.commonapi.dbtree;

public enum DbTreeType {
   BROWSER,
   FILTER
}
