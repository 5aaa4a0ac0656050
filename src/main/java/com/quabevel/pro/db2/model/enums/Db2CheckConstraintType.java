/*
 * Translates one-letter check constraint type codes into constants with a description, using a map
 * keyed by code.
 */
package com.quabevel.pro.db2.model.enums;

import java.beans.ConstructorProperties;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum Db2CheckConstraintType {
    CHECK("C", "Check constraint"),
    FUNCTIONAL("F", "Functional dependency"),
    OBJECT_PROPERTY("O", "Constraint is an object property"),
    SYSTEM_GENERATED("S", "System-generated check constraint for a GENERATED ALWAYS column");

    private static final String ERROR_CHECK_CONSTRAINT_TYPE = "Unknown check constraint type Id: \"%s.\"";

    /**
     * Adding a constant that reuses an existing id makes class initialization fail, since toMap
     * rejects duplicate keys.
     */
    private static final Map<String, Db2CheckConstraintType> values = Arrays.stream(Db2CheckConstraintType.values())
            .collect(Collectors.toMap(Db2CheckConstraintType::getId, v -> v));

    /**
     * Matches the code exactly: F returns FUNCTIONAL, but f, a padded code or any unlisted code
     * throws IllegalArgumentException with the code in its message.
     */
    public static Db2CheckConstraintType getExistingValue(String id) {
        Db2CheckConstraintType value = values.get(id);
        if (value == null) {
            throw new IllegalArgumentException(String.format(ERROR_CHECK_CONSTRAINT_TYPE, id));
        }
        return value;
    }

    private String id;
    private String name;

    @ConstructorProperties({"id", "name"})
    Db2CheckConstraintType(final String id, final String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
