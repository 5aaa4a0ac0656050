package com.quabevel.pro.platform.api.model.constraint;

/**
 * Represents check constraint. Check constraint ensures that a condition is satisfied
 */
public interface CheckConstraint extends Key {

    /**
     * Definition of the check constraint
     */
    String getDefinition();
}
