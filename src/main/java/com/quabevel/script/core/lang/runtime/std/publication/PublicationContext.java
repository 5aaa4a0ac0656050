package com.quabevel.script.core.lang.runtime.std.publication;

import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.lang.runtime.RuntimeNull;
import com.quabevel.script.core.lang.runtime.RuntimeRelation;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationConfig;

import java.util.function.Supplier;

/**
 * Facade for managing publication context in the runtime.
 * Provides utility methods to execute an action within the scope of a publication configuration.
 */
public final class PublicationContext {
    /**
     * Static facade only; not meant to be instantiated.
     */
    private PublicationContext() {}

    /**
     * Executes an action within the context of a given publication configuration.
     * This method sets up the necessary runtime context, including target object,
     * incremental refresh status, and publication type, before executing the provided action.
     * It ensures that the context is properly cleaned up after the action completes.
     *
     * @param interpreter The interpreter instance managing the runtime execution.
     * @param publicationConfig The configuration for the publication block.
     * @param isFullRefresh A boolean indicating whether the publication should perform a full refresh.
     * @param action The action to be executed within the context of the publication configuration.
     * @return The result of the executed action.
     * @param <T> The type of the result returned by the action.
     */
    public static <T> T use(Interpreter interpreter, PublicationConfig publicationConfig, boolean isFullRefresh,
                            Supplier<T> action) {
        // Only a relation target is exposed; any other target, or none at all, becomes a
        // RuntimeNull, so publication.Target never fails inside this scope.
        var target = publicationConfig.target(interpreter.sqlExecutionContext().identifierQuoter)
                .filter(RuntimeRelation.class::isInstance)
                .orElseGet(() -> new RuntimeNull(null));

        // Resources close in reverse order, target then type then incremental, so each key is
        // restored before the one opened earlier, even when the action throws.
        try (var ignored = PublicationIncrementalFunction.use(interpreter.runtimeContext(), publicationConfig, isFullRefresh);
             var ignored1 = PublicationTypeFunction.use(interpreter.runtimeContext(), publicationConfig.type());
             var ignored2 = PublicationTargetFunction.use(interpreter.runtimeContext(), target)) {
            return action.get();
        }
    }
}
