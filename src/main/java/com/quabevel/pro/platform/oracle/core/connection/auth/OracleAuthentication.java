/*
 * Lists the supported Oracle authentication modes, each with a stored id and a display name, and
 * maps a stored id back to its constant.
 */
package com.quabevel.pro.platform.oracle.core.connection.auth;

import com.quabevel.pro.common.Messages;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.experimental.FieldDefaults;

import static lombok.AccessLevel.PRIVATE;

@Getter
@AllArgsConstructor
@FieldDefaults(makeFinal = true, level = PRIVATE)
public enum OracleAuthentication {
    STANDARD("standard", "Standard");

    public static OracleAuthentication getExistingValue(String id) {
        return switch (id) {
            case "standard" -> STANDARD;
            // Unknown ids throw here, including other casings of "standard", and a null id fails
            // in the switch with NullPointerException.
            default -> throw new IllegalArgumentException(Messages.getUnknownEnumIdMessage(id, "Oracle authentication"));
        };
    }

    String id;
    String name;
}
