/*
 * Declares an enum with no constants, so no instance of it can exist.
 */
package com.quabevel.amp.platformplugin.util;

public enum BooleanEncoding
{
    ;
}
