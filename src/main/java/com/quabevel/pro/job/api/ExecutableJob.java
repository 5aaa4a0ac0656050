/*
 * Describes a job as a descriptor id, details, kind and stage lists; only the execution list must
 * be supplied, and the other stage lists default to empty. Each stage maps one ExecutionContext to
 * the next. A failing stage can report the context it had reached by throwing
 * StageFailedWithModifiedContextException.
 */
package com.quabevel.pro.job.api;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface ExecutableJob {

    @Nonnull JobDescriptorId descriptorId();

    @Nonnull JobDetailsModel details();

    @Nonnull JobKind kind();

    default boolean shouldBeLogged() { return true; }

    @Nonnull
    default List<Stage> preprocess() { return List.of(); }

    @Nonnull List<Stage> execution();

    default List<Stage> compensation() { return List.of(); }

    @Nonnull
    default List<Stage> postprocess() { return List.of(); }

    default void onAbort(@Nonnull ExecutionContext context) { }

    interface ExecutionContext {
        @Nullable
        JobResultModel result();

        /**
         * Plain cast: throws ClassCastException unless this context is an instance of clazz.
         */
        default <T> T unwrap(Class<T> clazz) {
            return clazz.cast(this);
        }
    }

    interface Stage {

        @Nonnull String description();

        @Nonnull ExecutionContext execute(@Nonnull ExecutionContext context);

        default void throwStageFailedException(ExecutionContext stageContext, Exception cause) {
            throw new StageFailedWithModifiedContextException(stageContext, cause);
        }
    }
}
