/*
 * Keys under which IconSet stores its two icon paths.
 */
package com.quabevel.pro.externalfs.api.representations;

public enum IconType {

    ICON, ERROR_ICON

}
