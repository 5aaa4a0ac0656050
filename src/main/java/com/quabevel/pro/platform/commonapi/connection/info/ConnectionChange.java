/*
 * Kinds of change that can be reported for a connection.
 */
package com.quabevel.pro.platform.commonapi.connection.info;

public enum ConnectionChange
{
    ANY_PARAMETER_CHANGED,
    OBJECT_INDEX_RELATED_PARAMETERS_CHANGED,
    TEMPLATE_CONSUMER_LIST_CHANGED,
    DRIVER_CHANGED, SERVER_INFO
}
