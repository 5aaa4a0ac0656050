/*
 * A private Guice module that binds one Jdbi and one JdbiRepositoryFactory as singletons under an
 * optional qualifier annotation and exposes just those two keys. The Jdbi comes from a supplied
 * provider or is created over the ConnectionProvider bound under the same qualifier. It is then
 * set up for the injected Dbms, given a service lookup backed by the injector and SqlObject
 * support, and given a tuned copy of the application ObjectMapper. The default repository factory
 * fetches that Jdbi from the injector and hands out on-demand SQL objects.
 */
package com.quabevel.pro.jdbi.di;

import com.quabevel.core.database.api.ConnectionProvider;
import com.quabevel.core.database.api.Dbms;
import com.quabevel.pro.jdbi.api.ServiceLookupConfig;
import com.quabevel.pro.jdbi.api.dbms.DbmsJdbiConfig;
import com.quabevel.pro.jdbi.api.json.CryptoModule;
import com.quabevel.pro.jdbi.api.json.ObjectMapperJdbiConfig;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.PrivateModule;
import com.google.inject.Scopes;
import com.pgvector.PGvector;

import jakarta.inject.Inject;
import jakarta.inject.Provider;

import java.lang.annotation.Annotation;
import java.sql.Types;
import java.time.Duration;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.jdbi.v3.core.Jdbi;
import org.jdbi.v3.core.argument.AbstractArgumentFactory;
import org.jdbi.v3.core.argument.Argument;
import org.jdbi.v3.core.argument.ObjectArgument;
import org.jdbi.v3.core.config.ConfigRegistry;
import org.jdbi.v3.core.h2.H2DatabasePlugin;
import org.jdbi.v3.core.mapper.ColumnMapperFactory;
import org.jdbi.v3.jackson2.Jackson2Config;
import org.jdbi.v3.jackson2.Jackson2Plugin;
import org.jdbi.v3.postgres.PostgresPlugin;
import org.jdbi.v3.sqlobject.SqlObjectPlugin;

public class JdbiModule extends PrivateModule {

    /**
     * When set, JdbiProvider takes its Jdbi from here instead of building one over the
     * ConnectionProvider.
     */
    @Nullable  private final Provider<Jdbi> jdbiProvider;
    @Nullable private final Key<Jdbi> jdbiKey;
    private final Key<ConnectionProvider> connectionProviderKey;
    private final Key<JdbiRepositoryFactory> jdbiRepositoryFactoryKey;
    @Nonnull
    private final Provider<JdbiRepositoryFactory> jdbiRepositoryFactoryProvider;

    public JdbiModule(@Nonnull Provider<Jdbi> jdbiProvider) {
        this(jdbiProvider, null, null);
    }

    /**
     * The Jdbi is built over the ConnectionProvider bound with this qualifier, and the default
     * repository factory is used.
     */
    public JdbiModule(@Nonnull Class<? extends Annotation> qualifier) {
        this(null, qualifier, null);
    }

    public JdbiModule(@Nullable Class<? extends Annotation> qualifier,
                      @Nullable Provider<JdbiRepositoryFactory> jdbiRepositoryFactoryProvider) {
        this(null, qualifier, jdbiRepositoryFactoryProvider);
    }

    public JdbiModule(@Nullable Provider<Jdbi> jdbiProvider,
                      @Nullable Class<? extends Annotation> qualifier,
                      @Nullable Provider<JdbiRepositoryFactory> jdbiRepositoryFactoryProvider) {
        this.jdbiProvider = jdbiProvider;
        this.jdbiKey = key(Jdbi.class, qualifier);
        this.connectionProviderKey = key(ConnectionProvider.class,qualifier);
        this.jdbiRepositoryFactoryKey = key(JdbiRepositoryFactory.class, qualifier);
        // A null factory provider falls back to the inner provider, which reads the Jdbi bound
        // under jdbiKey.
        this.jdbiRepositoryFactoryProvider = jdbiRepositoryFactoryProvider == null ?
                new JdbiRepositoryFactoryProvider() : jdbiRepositoryFactoryProvider;
    }

    @Override
    protected void configure() {
        // Guice fills the @Inject fields of the provider instance, and singleton scope means its
        // get runs once per injector.
        bind(jdbiKey).toProvider(new JdbiProvider()).in(Scopes.SINGLETON);
        expose(jdbiKey);

        bind(jdbiRepositoryFactoryKey).toProvider(jdbiRepositoryFactoryProvider).in(Scopes.SINGLETON);
        expose(jdbiRepositoryFactoryKey);
    }

    private static <T> Key<T> key(Class<T> clazz, @Nullable final Class<? extends Annotation> qualifier) {
        // Without a qualifier the plain class key is used, so an unqualified module binds plain
        // Jdbi and JdbiRepositoryFactory.
        return qualifier == null ? Key.get(clazz) : Key.get(clazz, qualifier);
    }

    private class JdbiRepositoryFactoryProvider implements Provider<JdbiRepositoryFactory> {

        @Inject
        private Injector injector;

        @Override
        public JdbiRepositoryFactory get() {
            var jdbi = injector.getInstance(JdbiModule.this.jdbiKey);
            // onDemand yields a SQL object that obtains a handle for each method call rather than
            // holding one open.
            return jdbi::onDemand;
        }
    }

    private class JdbiProvider implements Provider<Jdbi> {

        @Inject
        private Dbms dbms;

        @Inject
        private Injector injector;

        @Inject
        private ObjectMapper objectMapper;

        @Override
        public Jdbi get() {
            // The Jdbi must exist before any config or plugin call, and the Dbms setup runs first
            // so the database plugins are installed before SqlObject and Jackson.
            var jdbi = create();

            setupDbms(jdbi);

            var serviceLookupConfig = jdbi.getConfig(ServiceLookupConfig.class);
            // Code that reads ServiceLookupConfig resolves its services through this injector.
            serviceLookupConfig.setLookupFn(injector::getInstance);

            jdbi.installPlugin(new SqlObjectPlugin());

            // Working on a copy leaves the application mapper unchanged while this one ignores
            // unknown properties and registers CryptoModule; setting the original resolver
            // instance makes both mappers share its registered subtypes.
            ObjectMapper jdbiObjectMapper = objectMapper.copy().setSubtypeResolver(objectMapper.getSubtypeResolver())
                    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    .registerModule(CryptoModule.createDefault());

            var objectMapperJdbiConfig = jdbi.getConfig(ObjectMapperJdbiConfig.class);
            objectMapperJdbiConfig.setObjectMapper(jdbiObjectMapper);
            // The same mapper is handed to both ObjectMapperJdbiConfig, which the JsonBlob
            // factories read, and Jackson2Config, so both JSON paths serialize alike.
            jdbi.installPlugin(new Jackson2Plugin());
            var jacksonConfig = jdbi.getConfig(Jackson2Config.class);
            jacksonConfig.setMapper(jdbiObjectMapper);

            return jdbi;
        }

        private Jdbi create() {
            // A supplied Jdbi provider takes precedence; otherwise the qualified
            // ConnectionProvider is fetched from the injector.
            if (jdbiProvider != null) {
                return jdbiProvider.get();
            }

            var connectionProvider = injector.getInstance(connectionProviderKey);
            return Jdbi.create(new ConnectionFactoryAdapter(connectionProvider));
        }

        private void setupDbms(final Jdbi jdbi) {
            var dbmsJdbiConfig = jdbi.getConfig(DbmsJdbiConfig.class);
            dbmsJdbiConfig.setTargetDatabase(dbms);

            // Dbms values other than POSTGRES and H2 get no extra setup beyond the target database
            // setting.
            switch (dbms) {
                case POSTGRES:
                    setupPostgres(jdbi);
                    break;
                case H2:
                    setupH2(jdbi);
                    break;
            }
        }

        private void setupH2(final Jdbi jdbi) {
            jdbi.installPlugin(new H2DatabasePlugin());

            // Durations are read with getObject and bound as Types.OTHER objects, leaving the
            // conversion to the H2 driver.
            jdbi.registerColumnMapper(ColumnMapperFactory.of(Duration.class,
                    (r, i, ctx) -> r.getObject(i)));

            jdbi.registerArgument(new AbstractArgumentFactory<Duration>(Types.OTHER) {
                @Override
                protected Argument build(final Duration value, final ConfigRegistry config) {
                    return ObjectArgument.of(value, Types.OTHER);
                }
            });
        }

        private void setupPostgres(final Jdbi jdbi) {
            jdbi.installPlugin(new PostgresPlugin());

            // Registers PGvector for array binding with the SQL element type name vector.
            jdbi.registerArrayType(PGvector.class, "vector");
        }

    }
}
