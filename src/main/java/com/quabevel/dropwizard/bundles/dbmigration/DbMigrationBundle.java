package com.quabevel.dropwizard.bundles.dbmigration;

import io.dropwizard.core.ConfiguredBundle;
import io.dropwizard.core.setup.Bootstrap;
import io.dropwizard.core.setup.Environment;
import io.dropwizard.db.DataSourceFactory;
import io.dropwizard.db.ManagedDataSource;

import java.sql.Connection;
import java.sql.Statement;

import liquibase.Liquibase;
import liquibase.database.Database;
import liquibase.database.DatabaseFactory;
import liquibase.database.jvm.JdbcConnection;
import liquibase.resource.ClassLoaderResourceAccessor;

import lombok.val;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Database migration bundle that utilizes LiquiBase <a href="https://www.liquibase.org/">
 * <img alt="Liquibase" src="https://www.liquibase.com/wp-content/uploads/2023/07/liquibase-logo-1.png" height="20"/></a>
 *
 * <h4>Usage</h4>
 * Add the bundle to your application in {@link io.dropwizard.core.Application#initialize(Bootstrap)}:
 * <pre><code>
 * class App extends io.dropwizard.core.Application&lt;CustomConfig&gt; {
 *     &#64;Override
 *     void initialize(io.dropwizard.core.setup.Bootstrap&lt;CustomConfig&gt; bootstrap) {
 *       bootstrap.addBundle(new DbMigrationBundle&lt;CustomConfig&gt;() {
 *         &#64;Override
 *         public boolean shouldRunMigration(CustomConfig configuration) { return true; }
 *         &#64;Override
 *         public boolean shouldCreateSchema(CustomConfig configuration) { return false; }
 *         &#64;Override
 *         public String getChangeLogFile(CustomConfig configuration) { return "migrations.xml"; }
 *         &#64;Override
 *         public String getContexts(CustomConfig configuration) { return "my_context"; }
 *         &#64;Override
 *         public DataSourceFactory getDataSourceFactory(CustomConfig configuration) { return configuration.getDb; }
 *         &#64;Override
 *         public String getSchemaName() { return "my_schema"; }
 *       });
 *     }
 * }
 * </code></pre>
 *
 * @param <T> application configuration class
 */
public abstract class DbMigrationBundle<T> implements ConfiguredBundle<T> {
  private static final String DEFAULT_CHANGE_LOG_FILE = "migrations.xml";

  private static final String DEFAULT_CONTEXTS = "";

  private static final Logger log = LoggerFactory.getLogger(DbMigrationBundle.class);

  /**
   * @param configuration application configuration
   * @return {@code true} if migration should be run after application startup; {@code false} otherwise
   */
  public abstract boolean shouldRunMigration(T configuration);

  /**
   * Defines flag to remove existing DB locks on migration language migration data structures.
   * By default returns {@code false}, but can be overridden.
   *
   * @param configuration application configuration
   * @return boolean
   */
  public boolean shouldReleaseLock(T configuration) {
    return false;
  }

  /**
   * Defines flag to create schema if it doesn't exist.
   *
   * @param configuration application configuration
   * @return boolean
   */
  public abstract boolean shouldCreateSchema(T configuration);

  /**
   * @param configuration application configuration
   * @return {@link DataSourceFactory} to use for migrations
   */
  public abstract DataSourceFactory getDataSourceFactory(T configuration);

  /**
   * @return name of schema to migrate
   */
  public abstract String getSchemaName();

  /**
   * @param configuration application configuration
   * @return path of the DB migrations file
   */
  public String getChangeLogFile(T configuration) {
    return DEFAULT_CHANGE_LOG_FILE;
  }

  /**
   * @param configuration application configuration
   * @return DB contexts to execute
   */
  public String getContexts(T configuration) {
    return DEFAULT_CONTEXTS;
  }

  @Override
  public void run(T configuration, Environment environment) throws Exception {
    migrate(configuration, environment);
  }

  @Override
  public void initialize(Bootstrap<?> bootstrap) {
  }

  private void migrate(T configuration, Environment environment) {
    // When migration is turned off, no data source is built and no connection is opened.
    if (shouldRunMigration(configuration)) {
      log.info("Running schema migration");

      // Use a dedicated datasource for migration and then close/stop after it is completed
      ManagedDataSource dataSource = createMigrationDataSource(configuration, environment);
      try (Connection connection = dataSource.getConnection()) {
        if (shouldCreateSchema(configuration)) {
          // The schema is created before Liquibase runs, because Liquibase needs the schema to
          // exist to write its tracking tables and changes.
          createSchemaIfNotExists(connection);
        }
        JdbcConnection conn = new JdbcConnection(connection);

        Database database = DatabaseFactory.getInstance().findCorrectDatabaseImplementation(conn);
        val liquibase = new Liquibase(
            getChangeLogFile(configuration),
            new ClassLoaderResourceAccessor(),
            database);
        // Releasing locks has to happen before update, otherwise update would wait on a lock left
        // behind by an interrupted run.
        if (shouldReleaseLock(configuration)) {
          liquibase.forceReleaseLocks();
        }
        // An empty contexts string is the default and is passed to Liquibase as is.
        liquibase.update(getContexts(configuration));

        log.info("Migration completed!");
      } catch (Exception ex) {
        log.error("Unable to migrate database", ex);
        throw new IllegalStateException("Unable to migrate database", ex);
      } finally {
        // We created the data source ourselves so we have to stop it after the migration
        try {
          dataSource.stop();
        } catch (Exception ex) {
          log.error("Unable to stop data source used to execute schema migration", ex);
        }
      }
    } else {
      log.info("Skipping schema migration");
    }
  }

  private void createSchemaIfNotExists(Connection connection) {
    val schemaName = getSchemaName();
    try(Statement statement = connection.createStatement()) {
      // The schema name is joined into the SQL text directly, not bound as a parameter.
      val sql = "CREATE SCHEMA IF NOT EXISTS " + schemaName;
      statement.executeUpdate(sql);
    } catch (Exception e) {
      throw new RuntimeException("Cannot create schema: " + e.getMessage(), e);
    }
  }

  private ManagedDataSource createMigrationDataSource(T configuration, Environment environment) {
    DataSourceFactory dataSourceFactory = getDataSourceFactory(configuration);
    // The factory is asked for a new data source on every run; it is stopped in migrate once the
    // work is done.
    return dataSourceFactory.build(environment.metrics(), "migration-ds");
  }
}
