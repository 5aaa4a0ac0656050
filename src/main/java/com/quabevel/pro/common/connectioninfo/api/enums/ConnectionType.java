package com.quabevel.pro.common.connectioninfo.api.enums;

import com.quabevel.pro.common.connectioninfo.core.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

/**
 * Enumeration of connection types.
 */

public enum ConnectionType {

    CONNECTION(1),

    TEMPLATE(2);

    /**
     * These constants must match the ids passed to the constructors above; the switch in
     * getExistingValue needs compile-time constants, so it cannot use the enum's id field.
     */
    private static final int ID_CONNECTION = 1;
    private static final int ID_TEMPLATE = 2;

    private final int id;


    ConnectionType(int id) {
        this.id = id;
    }


    /**
     * Maps a stored id back to its constant; any id other than 1 or 2 throws
     * QuabevelRuntimeException.
     */
    public static ConnectionType getExistingValue(int connectionTypeId) {
        switch (connectionTypeId) {
            case ID_CONNECTION:
                return CONNECTION;
            case ID_TEMPLATE:
                return TEMPLATE;
            default:
                throw new QuabevelRuntimeException(Messages.unknownConnectionType(connectionTypeId));
        }
    }


    /**
     * Returns connection type identifier.
     *
     * @return connection type identifier
     */
    public int getId() {
        return id;
    }
}
