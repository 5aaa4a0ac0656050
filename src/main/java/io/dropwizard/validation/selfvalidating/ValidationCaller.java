package io.dropwizard.validation.selfvalidating;

import org.checkerframework.checker.nullness.qual.Nullable;

/**
 * Abstract base class for sub-classes containing custom self-validations.
 *
 * @param <T> type of object that should be validated
 * @see io.dropwizard.validation.selfvalidating.ViolationCollector
 */
public abstract class ValidationCaller<T> {
    /**
     * Null until setValidationObject is called, so call implementations must not assume it is set.
     */
    protected @Nullable T validationObject;

    /**
     * Set object to validate
     *
     * @param object of type T that whose self-validation method(s) will be invoked
     */
    public void setValidationObject(T object) {
        // Replaces any earlier object; one caller holds only one object at a time.
        validationObject = object;
    }

    /**
     * Get object to validate
     *
     * @return {@link #validationObject}
     */
    public @Nullable T getValidationObject() {
        return validationObject;
    }


    /**
     * Abstract method to be implemented by sub-classes, invokes all self-validation methods
     *
     * @param violationCollector see {@link ViolationCollector} for details
     */
    public abstract void call(ViolationCollector violationCollector);
}
