/*
 * Profiling contract with a do-nothing default (NOOP) and a convenience overload that adapts
 * actions without a result to the supplier form.
 */
package com.quabevel.amppersonal.rest.profiler;

import com.pivovarit.function.ThrowingRunnable;
import com.pivovarit.function.ThrowingSupplier;

public interface Profiler {
    /**
     * The no-op variant still runs the action and passes through its result or exception.
     */
    Profiler NOOP = new Profiler() {
        @Override
        public void profile(String message) {
        }

        @Override
        public <T, E extends Exception> T profile(String message, ThrowingSupplier<T, E> action) throws E {
            return action.get();
        }
    };

    void profile(String message);

    <T, E extends Exception> T profile(String message, ThrowingSupplier<T, E> action) throws E;

    default <E extends Exception> void profile(String message, ThrowingRunnable<E> action) throws E {
        // The runnable is wrapped as a supplier that returns null. Implementations therefore only
        // have to provide the supplier overload.
        profile(message, () -> {
            action.run();
            return null;
        });
    }
}
