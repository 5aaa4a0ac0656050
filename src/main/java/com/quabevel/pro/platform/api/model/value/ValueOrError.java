package com.quabevel.pro.platform.api.model.value;

import io.vavr.CheckedFunction0;
import io.vavr.CheckedFunction1;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Either a Success holding a value or a Failure holding a Throwable; the only two implementations
 * are those permitted here.
 */
public sealed interface ValueOrError<T> permits Failure, Success {

    /**
     * Runs the supplier once and captures anything it throws, checked exceptions and errors
     * included, as a Failure instead of propagating it.
     */
    static <T> ValueOrError<T> of(
            final CheckedFunction0<? extends T> supplier) {
        Objects.requireNonNull(supplier, "supplier is null");
        try {
            return new Success<>(supplier.apply());
        } catch (Throwable e) {
            return new Failure<>(e);
        }
    }

    /**
     * No null check, so success(null) is a Success whose get() yields null.
     */
    static <T> ValueOrError<T> success(T value) {
        return new Success<>(value);
    }

    static <T> ValueOrError<T> failure(Throwable exception) {
        return new Failure<>(exception);
    }

    T get();

    /**
     * Failure reports its cause as a message string, so callbacks below receive text rather than
     * the Throwable.
     */
    String getError();

    boolean isEmpty();
    boolean isFailure();
    boolean isSuccess();

    /**
     * Performs the given action against the error message of this {@code ValueOrError} if it is a Failure.
     *
     * @param action The action that should be performed against the error message.
     * @return this {@code ValueOrError}.
     * @throws NullPointerException if {@code action} is null.
     */
    default ValueOrError<T> onFailure(Consumer<String> action) {
        Objects.requireNonNull(action, "action is null");
        if (isFailure()) {
            action.accept(getError());
        }
        return this;
    }


    /**
     * Performs the given action against the value of this {@code ValueOrError} if it is a Success.
     * <pre>
     * {@code
     *
     * // prints "Some found"
     * ValueOrError.success(1).onSuccess(val -> System.out.println("Some found"));
     *
     * // does not print anything
     * ValueOrError.failure(error).onSuccess(val -> System.out.println("Any found"));
     *
     * }
     * </pre>
     *
     * @param action The action that should be performed against the value of this {@code ValueOrError}.
     * @return this {@code ValueOrError}.
     * @throws NullPointerException if {@code action} is null.
     */
    default ValueOrError<T> onSuccess(Consumer<? super T> action) {
        Objects.requireNonNull(action, "action is null");
        if (isSuccess()) {
            action.accept(get());
        }
        return this;
    }


    /**
     * Gets this {@code ValueOrError} value or an alternate {@code ValueOrError}.
     *
     * @param other An alternative {@code ValueOrError} value.
     * @return A {@code ValueOrError} value.
     * @throws NullPointerException if {@code other} is null.
     */
    @SuppressWarnings("unchecked")
    default ValueOrError<T> orElse(ValueOrError<? extends T> other) {
        Objects.requireNonNull(other, "other is null");
        // The cast is sound because ValueOrError is only ever read from, so a ValueOrError of a
        // subtype can stand in for one of T.
        return isSuccess() ? this : (ValueOrError<T>) other;
    }


    /**
     * Gets this {@code ValueOrError} value or an alternate {@code ValueOrError} produced by {@code supplier}.
     *
     * @param supplier An alternative {@code ValueOrError} value supplier.
     * @return A {@code ValueOrError} value.
     * @throws NullPointerException if {@code supplier} is null.
     */
    @SuppressWarnings("unchecked")
    default ValueOrError<T> orElse(Supplier<? extends ValueOrError<? extends T>> supplier) {
        Objects.requireNonNull(supplier, "supplier is null");
        // The supplier is only called when this is not a Success, so building the alternative
        // costs nothing on the success path.
        return isSuccess() ? this : (ValueOrError<T>) supplier.get();
    }


    /**
     * Returns the contained value of this {@code ValueOrError}, if Success,
     * or computes a value from the error message of a Failure.
     *
     * <pre>
     * {@code
     *
     * // = 1
     * ValueOrError.success(1).getOrElseGet(errMsg -> 2);
     *
     * // = 2
     * ValueOrError.failure(error).getOrElseGet(errorMsg -> 2);
     *
     * }
     * </pre>
     *
     * @param other A function that computes a value from the error message
     * @return The contained value of this {@code ValueOrError}, if Success,
     *         or the computed value from the error message of a Failure.
     * @throws NullPointerException if {@code other} is null.
     */
    default T getOrElseGet(Function<String, ? extends T> other) {
        Objects.requireNonNull(other, "other is null");
        // The function only runs for a Failure; a Success returns its value even when that value
        // is null.
        return isFailure() ? other.apply(getError()) : get();
    }

    /**
     * Runs the given {@code action} if this is {@code Failure},
     * otherwise does nothing.
     *
     * <pre>
     * {@code
     *
     * // prints "not found"
     * ValueOrError.failure(error).orElseRun(t -> System.out.println("not found"));
     *
     * // does not print anything
     * ValueOrError.success(1).orElseRun(t -> System.out.println(0));
     *
     * }
     * </pre>
     *
     * @param action  An action which is run with the error message if this is a Failure
     * @throws NullPointerException if {@code action} is null.
     */
    default void orElseRun(Consumer<String> action) {
        Objects.requireNonNull(action, "action is null");
        if (isFailure()) {
            action.accept(getError());
        }
    }

    /**
     * Returns the contained value of a Success,
     * or throws the exception provided for the error message of a Failure.
     *
     * <pre>
     * {@code
     *
     * // = 1
     * ValueOrError.success(1).getOrElseThrow(t -> new RuntimeException(t));
     *
     * // throws RuntimeException(error message)
     * ValueOrError.failure(error).getOrElseThrow(RuntimeException::new);
     *
     * }
     * </pre>
     *
     * @param exceptionProvider An exception provider which receives the error message when this is a Failure
     * @param <X>  A Throwable
     * @return The contained value of this {@code ValueOrError}, if Success
     * @throws X if this is a Failure
     * @throws NullPointerException if {@code exceptionProvider} is null.
     */
    default <X extends Throwable> T getOrElseThrow(Function<String, X> exceptionProvider) throws X {
        Objects.requireNonNull(exceptionProvider, "exceptionProvider is null");
        if (isFailure()) {
            // The provider sees only the error message, so the original Throwable and its stack
            // trace are not carried into X.
            throw exceptionProvider.apply(getError());
        } else {
            return get();
        }
    }

    /**
     * Maps the value of this ValueOrError if it is a Success or returns a Failure if it is a Failure.
     * <pre>
     * {@code
     *
     * // = Success(2)
     * ValueOrError.success(1).map(i -> i + 1);
     *
     * // = Failure(error)
     * ValueOrError.failure(error).map(i -> i + 1);
     *
     * }
     * </pre>
     *
     * @param mapper A mapping function.
     * @param <U>    The new component type.
     * @return A new {@code ValueOrError} instance.
     * @throws NullPointerException if {@code mapper} is null.
     */
    default <U> ValueOrError<U> map(Function<? super T, ? extends U> mapper) {
        Objects.requireNonNull(mapper, "mapper is null");
        // Delegates to the checked variant, so an unchecked exception thrown by mapper also
        // becomes a Failure rather than escaping.
        return mapValueOrError(mapper::apply);
    }


    /**
     * Maps the value of this {@code ValueOrError} if it is a Success or returns a Failure if it is a Failure.
     * A mapper that throws results in a Failure.
     *
     * <pre>
     * {@code
     * // = Success(2)
     * ValueOrError.success(1).mapValueOrError(i -> i + 1);
     *
     * // = Failure(RuntimeException)
     * ValueOrError.success(1).mapValueOrError(i -> { throw new RuntimeException(); });
     *
     * }
     * </pre>
     *
     * @param mapper A mapping function.
     * @param <U>    The new component type.
     * @return A new {@code ValueOrError} instance.
     * @throws NullPointerException if {@code mapper} is null.
     */
    default <U> ValueOrError<U> mapValueOrError(CheckedFunction1<? super T, ? extends U> mapper) {
        Objects.requireNonNull(mapper, "mapper is null");

        if (isFailure()) {
            // Reusing the same Failure instance under a new type parameter is sound because a
            // Failure holds no value of T.
            return (Failure<U>)this;
        } else {
            try {
                return new Success<>(mapper.apply(get()));
            } catch (Throwable e) {
                // Raw constructor keeps the wildcard result type compiling; the mapper's exception
                // becomes the new Failure's cause.
                return new Failure(e);
            }
        }
    }

    default <U> ValueOrError<U> flatMap(
            Function<? super T, ? extends ValueOrError<? extends U>> mapper) {
        Objects.requireNonNull(mapper, "mapper is null");
        // Same as map: exceptions thrown by mapper turn into a Failure instead of propagating.
        return flatMapValueOrError(mapper::apply);
    }

    default <U> ValueOrError<U> flatMapValueOrError(
            CheckedFunction1<? super T, ? extends ValueOrError<? extends U>> mapper) {
        Objects.requireNonNull(mapper, "mapper is null");
        if (isFailure()) {
            return (Failure<U>) this;
        } else {
            try {
                // A mapper that returns null is not caught here, so the caller receives null
                // rather than a ValueOrError.
                final ValueOrError<? extends U> result = mapper.apply(get());
                return (ValueOrError<U>) result;
            } catch (Throwable t) {
                return new Failure<>(t);
            }
        }
    }
}
