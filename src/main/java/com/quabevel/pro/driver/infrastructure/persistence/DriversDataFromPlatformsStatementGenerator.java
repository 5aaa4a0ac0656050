/*
 * Builds Liquibase insert statements that seed provided_jdbc_driver with one row per platform and
 * provided-driver version known to the platform driver registry, skipping pairs already in the
 * table. The constructor boots a Guice injector to get the registry. generateStatements takes the
 * JDBC connection from the Liquibase database, prepares one existence query and filters the
 * registry's platform and version pairs through it. The stream is lazy: the query runs for each
 * pair only as the caller consumes the stream, so the connection must stay open until then.
 */
package com.quabevel.pro.driver.infrastructure.persistence;

import com.quabevel.pro.platform.commonapi.connection.driver.DriverInfo;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverRegistry;
import com.quabevel.pro.platform.di.PlatformDriversModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.multibindings.Multibinder;

import io.vavr.Tuple;
import io.vavr.Tuple2;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collection;
import java.util.UUID;
import java.util.stream.Stream;

import liquibase.database.Database;
import liquibase.database.jvm.JdbcConnection;
import liquibase.exception.DatabaseException;
import liquibase.statement.core.InsertStatement;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class DriversDataFromPlatformsStatementGenerator {
  private static final Logger log = LoggerFactory.getLogger(DriversDataFromPlatformsStatementGenerator.class);

  /**
   * Parameter positions of the two placeholders in the existence query, platform first.
   */
  private static final int PROVIDED_DRIVER_PLATFORM_INDEX = 1;
  private static final int PROVIDED_DRIVER_VERSION_INDEX = 2;

  private final PlatformDriverRegistry platformDriverRegistry;

  DriversDataFromPlatformsStatementGenerator() {
    // The set of drivers is empty, not unbound, when no platform plug-in is on the class path.
    Injector injector = Guice.createInjector(new PlatformDriversModule(), b -> Multibinder.newSetBinder(b, DriverInfo.class));
    platformDriverRegistry = injector.getInstance(PlatformDriverRegistry.class);

    // Logs one line per registered driver info at construction, before any statement is generated.
    platformDriverRegistry.allSupportedDrivers()
        .forEach(info -> log.info("Init drivers found driver info for platform {}", info.getPlatform().getId()));
  }

  Stream<InsertStatement> generateStatements(Database database) throws DatabaseException {
    // The cast requires a JDBC-backed Liquibase connection; any other kind fails with
    // ClassCastException.
    JdbcConnection connection = (JdbcConnection) database.getConnection();
    return getProvidedDriverInsertStatementStream(connection);
  }

  private Stream<InsertStatement> getProvidedDriverInsertStatementStream(JdbcConnection connection) throws DatabaseException {
    // NOT EXISTS returns a single boolean row, which is true when no row has this platform and
    // version.
    PreparedStatement providedDriverCheckPstm = connection.prepareStatement(
        "SELECT NOT EXISTS(SELECT * FROM provided_jdbc_driver WHERE platform = ? AND version = ?)");
    return platformDriverRegistry.allSupportedDrivers()
        .stream()
        .flatMap(DriversDataFromPlatformsStatementGenerator::getPlatformAndVersionTupleStream)
        .filter(t -> providedDriverNotExists(t._1(), t._2(), providedDriverCheckPstm))
        .map(t -> createProvidedDriverInsertStatement(t._1(), t._2()));
  }

  /**
   * Expands one driver info into one pair per key of its provided-driver map; for example,
   * platform id pg with keys 42.5 and 42.6 gives (pg, 42.5) and (pg, 42.6), and an empty map gives
   * no pairs.
   */
  private static Stream<Tuple2<String, String>> getPlatformAndVersionTupleStream(DriverInfo d) {
    return d.getAvailableProvidedDrivers().keySet().stream().map(v -> Tuple.of(d.getPlatform().getId(), v));
  }

  /**
   * Both parameters are rebound on the shared statement before each query. A result with no rows
   * counts as already existing, and SQL errors surface as IllegalStateException from the stream.
   */
  private static boolean providedDriverNotExists(String platform, String version, PreparedStatement pstm) {
    try {
      pstm.setString(PROVIDED_DRIVER_PLATFORM_INDEX, platform);
      pstm.setString(PROVIDED_DRIVER_VERSION_INDEX, version);
      try (ResultSet resultSet = pstm.executeQuery()) {
        return resultSet.next() && resultSet.getBoolean(1);
      }
    } catch (SQLException e) {
      throw new IllegalStateException(e);
    }
  }

  private InsertStatement createProvidedDriverInsertStatement(String platform, String version) {
    InsertStatement stmt = new InsertStatement("", "", "provided_jdbc_driver");
    getProvidedDriverColumns(platform, version).forEach(column -> stmt.addColumnValue(column.name, column.value));
    return stmt;
  }

  private Collection<Column> getProvidedDriverColumns(String platform, String version) {
    // Each row gets a fresh random UUID as its id and starts with downloaded set to false.
    return Arrays.asList(
        new Column("id", UUID.randomUUID().toString()),
        new Column("platform", platform),
        new Column("version", version),
        new Column("downloaded", false));
  }

  @RequiredArgsConstructor
  private static class Column {
    private final String name;
    private final Object value;
  }
}
