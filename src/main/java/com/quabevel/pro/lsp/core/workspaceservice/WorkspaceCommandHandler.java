/*
 * Contract for one workspace command: a parameter type carrying a document uri, a method naming
 * the concrete parameter class, and execute. invoker finds execute by that class, so a caller can
 * run it without knowing T.
 */
package com.quabevel.pro.lsp.core.workspaceservice;

import java.beans.ConstructorProperties;
import java.lang.reflect.Method;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface WorkspaceCommandHandler<T extends WorkspaceCommandHandler.CommandParams> {
    class CommandParams {
        @Nonnull
        public final String uri;

        @ConstructorProperties({"uri"})
        public CommandParams(@Nonnull final String uri) {
            // The annotation enforces nothing at run time, so a constructor call with a null uri
            // fails here explicitly.
            if (uri == null) {
                throw new NullPointerException("uri is marked non-null but is null");
            }
            this.uri = uri;
        }
    }

    CompletableFuture<Object> execute(final T params);

    Class<T> invokerParameterType();

    @Nullable
    default Method invoker() {
        try {
            // Matches only a public execute whose parameter is exactly invokerParameterType();
            // when none exists, the method returns null.
            return getClass().getMethod("execute", invokerParameterType());
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
