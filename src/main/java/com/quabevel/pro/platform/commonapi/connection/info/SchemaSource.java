/*
 * Source of the currently selected schema name.
 */
package com.quabevel.pro.platform.commonapi.connection.info;

public interface SchemaSource
{
    String getSchema();
}
