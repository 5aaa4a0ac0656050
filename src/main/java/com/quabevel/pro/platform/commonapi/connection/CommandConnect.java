package com.quabevel.pro.platform.commonapi.connection;

/**
 * Connection requirements for the command execution
 */
public enum CommandConnect {
    /**
     * Should open connection the first time when command executed. Subsequent executions will reuse this connection.
     */
    FIRST_CONNECT,

    /**
     * Should try to reconnect when the previous execution failed.
     */
    RETRY_ON_ERROR
}
