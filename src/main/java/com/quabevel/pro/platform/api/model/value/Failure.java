package com.quabevel.pro.platform.api.model.value;

import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * A ValueOrError that holds the Throwable that kept the value from being had.
 */
public final class Failure<T> implements ValueOrError<T> {
    private final Throwable cause;

    public Failure(Throwable cause) {
        this.cause = cause;
    }

    public Throwable getCause() {
        return cause;
    }

    /**
     * A failure has no value: this throws, with the cause attached.
     */
    @Override
    public T get() {
        throw new NoSuchElementException("No value present: " + getError(), cause);
    }

    /**
     * The cause's message, or its class name when it has none.
     */
    @Override
    public String getError() {
        return cause.getMessage() != null ? cause.getMessage() : cause.getClass().getName();
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public boolean isFailure() {
        return true;
    }

    @Override
    public boolean isSuccess() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Failure<?> other && Objects.equals(cause, other.cause);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(cause);
    }

    @Override
    public String toString() {
        return "Failure(" + cause + ")";
    }
}
