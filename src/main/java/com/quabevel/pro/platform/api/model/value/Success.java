/*
 * Holds a successful value, the counterpart of Failure. get returns the held value and getError
 * returns null.
 */
package com.quabevel.pro.platform.api.model.value;

import java.util.Objects;

/**
 * A ValueOrError that holds a value (which may be null).
 */
public final class Success<T> implements ValueOrError<T> {
    private final T value;

    public Success(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        return value;
    }

    /**
     * A success has no error.
     */
    @Override
    public String getError() {
        return null;
    }

    @Override
    public boolean isEmpty() {
        // Not empty even when the held value is null: emptiness marks a failure, not a null value.
        return false;
    }

    @Override
    public boolean isFailure() {
        return false;
    }

    @Override
    public boolean isSuccess() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        // Values are compared with Objects.equals, so two successes holding null are equal.
        return o instanceof Success<?> other && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value);
    }

    @Override
    public String toString() {
        return "Success(" + value + ")";
    }
}
