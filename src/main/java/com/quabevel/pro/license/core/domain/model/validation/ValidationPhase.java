/*
 * Marks whether a license check failed before or during validation; toString returns the
 * hyphenated label instead of the constant name.
 */
package com.quabevel.pro.license.core.domain.model.validation;

public enum ValidationPhase {

    PRE_VALIDATION("pre-validation"),
    VALIDATION("validation");

    private String value;

    ValidationPhase(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
