/*
 * Lists data share privileges, each with a single-character id and a name, and maps ids back to
 * constants.
 */
package com.quabevel.pro.platform.redshift.core.model.datashare.grant;

import com.quabevel.pro.common.Messages;
import lombok.Getter;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum RedshiftDataSharePrivilege {
    ALTER('w', "ALTER"),
    SHARE('U', "SHARE");

    private static final String ENUM_LABEL = "Privilege";

    /**
     * Built once at class load from all constants; Collectors.toMap would throw if two constants
     * shared an id.
     */
    private static final Map<Character, RedshiftDataSharePrivilege> values =
            Arrays.stream(values())
                    .collect(Collectors.toMap(RedshiftDataSharePrivilege::getId, v -> v));

    @Getter
    private final Character id;

    @Getter
    private final String name;

    RedshiftDataSharePrivilege(Character id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Example: 'w' returns ALTER and 'U' returns SHARE; any other id raises
     * IllegalArgumentException naming the enum label "Privilege".
     */
    public static RedshiftDataSharePrivilege getExistingValue(Character id) {
        RedshiftDataSharePrivilege value = values.get(id);
        if (value == null) {
            throw new IllegalArgumentException(String.format(Messages.getUnknownEnumIdMessage(id.toString(), ENUM_LABEL)));
        }

        return value;
    }
}
