/*
 * Binds each listed Jdbi repository interface as a singleton created by the JdbiRepositoryFactory
 * under an optional qualifier. It also binds each plain direct super-interface to that repository,
 * so code can inject it by that narrower type. A super-interface counts as plain when it is not a
 * SqlObject and none of its methods, inherited ones included, carries an annotation that is itself
 * marked with UseExtensionHandler.
 */
package com.quabevel.pro.jdbi.di;

import com.google.inject.AbstractModule;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.Scopes;

import jakarta.inject.Inject;
import jakarta.inject.Provider;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.RequiredArgsConstructor;

import org.jdbi.v3.core.extension.annotation.UseExtensionHandler;
import org.jdbi.v3.sqlobject.SqlObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JdbiRepositoryModule extends AbstractModule {

    private static final Logger log = LoggerFactory.getLogger(JdbiRepositoryModule.class);

    @Nullable private final Key<JdbiRepositoryFactory> repositoryFactoryKey;
    private final List<Class<?>> repositories;

    public JdbiRepositoryModule(@Nonnull List<Class<?>> repositories) {
        this(null, repositories);
    }

    public JdbiRepositoryModule(@Nullable Class<? extends Annotation> repositoryFactoryQualifier,
                                @Nonnull List<Class<?>> repositories) {

        this.repositoryFactoryKey = repositoryFactoryQualifier == null ?
                Key.get(JdbiRepositoryFactory.class) : Key.get(JdbiRepositoryFactory.class, repositoryFactoryQualifier);
        // Copied into an immutable list, which rejects null entries at construction.
        this.repositories = List.copyOf(repositories);
    }

    @Override
    protected void configure() {
        for (var repository: repositories) {
            // The factory is looked up from the injector only when the repository is first
            // provided, not while modules are configured.
            bind(repository).toProvider(new RepositoryProvider(repository)).in(Scopes.SINGLETON);

            List<Class<Object>> repositoryInterfaces = repositoryInterfaces(repository);
            for (var repositoryInterface: repositoryInterfaces) {
                // The linked binding resolves to the same singleton repository; two repositories
                // sharing one plain interface would bind it twice, which Guice rejects when the
                // injector is created.
                bind(repositoryInterface).to(repository);
            }
        }
    }

    private static List<Class<Object>> repositoryInterfaces(Class<?> jdbiRepository) {
        // Non-interfaces fail during configure, before any binding of that repository is finished.
        if (!jdbiRepository.isInterface()) {
            throw new IllegalArgumentException(String.format("Jdbi repository '%s' must be interface", jdbiRepository.getName()));
        }

        // Only direct super-interfaces are checked: for interface Repo extends SqlObject, Dao, Api
        // where Dao has Jdbi statement methods, only Api gets bound.
        return Stream.of(jdbiRepository.getInterfaces())
                .filter(Predicate.not(SqlObject.class::isAssignableFrom))
                .filter(i -> Arrays.stream(i.getMethods()).noneMatch(JdbiRepositoryModule::isJdbiOperation))
                .map(c -> (Class<Object>) c)
                .toList();
    }

    private static boolean isJdbiOperation(Method m) {
        return Stream.of(m.getAnnotations())
                .anyMatch(a -> a.annotationType().isAnnotationPresent(UseExtensionHandler.class));
    }

    @RequiredArgsConstructor
    private class RepositoryProvider<T> implements Provider<T> {

        private final Class<?> repository;

        @Inject
        private Injector injector;

        @Override
        public T get() {
            var factory = injector.getInstance(repositoryFactoryKey);
            // create is called with the same class this provider is bound to, so the unchecked
            // cast matches the binding.
            return (T) factory.create(repository);
        }
    }
}
