package com.quabevel.pro.platform.commonapi.connection;

/**
 * Different usage modes for connection parameters.
 */
public enum ConnectionParameterMode {
    /**
     * Regular use mode. Values for parameters are avail.
     */
    DEFAULT,

    /**
     * Copy to Clipboard mode. When the value is empty the placeholder should be shown.
     */
    CLIPBOARD
}
