/*
 * Distinguishes a normal icon from an error icon.
 */
package com.quabevel.pro.platform.commonapi.util;

public enum IconType {
    ICON, ERROR_ICON
}
