package io.dropwizard.util;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import org.checkerframework.checker.nullness.qual.Nullable;

public final class Throwables {

    private Throwables() {
    }

    /**
     * Returns the first throwable in the cause chain of the given throwable, starting with
     * the throwable itself, which matches the given predicate.
     *
     * @param predicate the predicate which indicates the type of throwables you're looking for
     * @param t         the throwable whose cause chain will be searched
     * @return an {@link Optional} of the first throwable in the chain of {@code t} matching {@code predicate}
     */
    @SuppressWarnings("Nullness")
    public static Optional<Throwable> findThrowableInChain(Predicate<Throwable> predicate, @Nullable Throwable t) {
        // Tracks visited throwables so a cause chain that loops back on itself ends instead of
        // spinning forever.
        final Set<Throwable> seen = new HashSet<>();
        // A null start or a repeated throwable stops the walk, and the result is then empty.
        while (t != null && !seen.contains(t)) {
            // The throwable itself is tested before any of its causes, so the outermost match
            // wins.
            if (predicate.test(t)) {
                return Optional.of(t);
            }
            seen.add(t);
            t = t.getCause();
        }
        return Optional.empty();
    }
}
