/*
 * Immutable description of a task to run, created only through the local and distributed
 * factories. These null-check the ID and name and fill exactly one of task or taskClass to match
 * the mode. Lombok generates getters, equals, hashCode and toString, and each @With flag yields a
 * copy that differs in that flag alone. Both factories start with onlyOnce and cancelExisting
 * false and listenerEnabled true.
 */
package com.quabevel.pro.task.api;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.With;

@Data
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class TaskRequest {
    @Nonnull
    private final String operationId;

    @Nonnull
    private final String name;

    /**
     * Set only by the local factory; null on distributed requests.
     */
    @Nullable
    private final Runnable task;

    /**
     * Set only by the distributed factory; null on local requests.
     */
    @Nullable
    private final Class<? extends Runnable> taskClass;

    @Nonnull
    private final TaskExecutionMode mode;

    @With
    private final boolean onlyOnce;

    @With
    private final boolean cancelExisting;
    @With
    private final boolean listenerEnabled;

    @Nonnull
    public static TaskRequest local(@Nonnull final String operationId,
                                    @Nonnull final String name,
                                    @Nonnull final Runnable task) {
        // Arguments must follow field declaration order, because @AllArgsConstructor uses it;
        // reordering the boolean fields would silently swap these three flags.
        return new TaskRequest(
                requireId(operationId),
                requireName(name),
                requireTask(task),
                null,
                TaskExecutionMode.LOCAL,
                false,
                false,
                true
        );
    }

    @Nonnull
    public static TaskRequest distributed(@Nonnull final String operationId,
                                          @Nonnull final String name,
                                          @Nonnull final Class<? extends Runnable> cls) {
        return new TaskRequest(
                requireId(operationId),
                requireName(name),
                null,
                requireTaskClass(cls),
                TaskExecutionMode.DISTRIBUTED,
                false,
                false,
                true
        );
    }

    /**
     * Returns the runnable, or throws NullPointerException with ERROR_TASK_REQUIRED, for example
     * when called on a distributed request.
     */
    @Nonnull
    public Runnable requireTask() {
        return requireTask(getTask());
    }

    /**
     * Throws NullPointerException with ERROR_TASK_CLASS_REQUIRED when called on a local request,
     * whose taskClass is null.
     */
    @Nonnull
    public Class<? extends Runnable> requireTaskClass() {
        return requireTaskClass(getTaskClass());
    }

    @Nonnull
    private static String requireId(final String operationId) {
        // requireNonNull throws NullPointerException with the given message only for null, so an
        // empty ID passes.
        return Objects.requireNonNull(operationId, Messages.ERROR_ID_REQUIRED);
    }

    @Nonnull
    private static String requireName(final String name) {
        return Objects.requireNonNull(name, Messages.ERROR_NAME_REQUIRED);
    }

    @Nonnull
    private static Runnable requireTask(final Runnable task) {
        return Objects.requireNonNull(task, Messages.ERROR_TASK_REQUIRED);
    }

    @Nonnull
    private static Class<? extends Runnable> requireTaskClass(final Class<? extends Runnable> taskClass) {
        return Objects.requireNonNull(taskClass, Messages.ERROR_TASK_CLASS_REQUIRED);
    }
}
