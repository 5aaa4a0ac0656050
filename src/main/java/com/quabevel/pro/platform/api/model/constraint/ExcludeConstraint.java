package com.quabevel.pro.platform.api.model.constraint;

/**
 * Represents exclude constraint.
 */
public interface ExcludeConstraint extends Key {

    /**
     * Definition of the exclude constraint
     */
    String getDefinition();
}
