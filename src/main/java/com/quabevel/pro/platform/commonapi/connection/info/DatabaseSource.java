/*
 * Source of the currently selected database name.
 */
package com.quabevel.pro.platform.commonapi.connection.info;

public interface DatabaseSource
{
    String getDatabase();
}
