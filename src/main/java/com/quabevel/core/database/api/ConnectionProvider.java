package com.quabevel.core.database.api;

import java.sql.Connection;
import java.sql.SQLException;

import javax.annotation.Nonnull;

/**
 * Supplies JDBC connections; callers hand each one back through closeConnection.
 */
public interface ConnectionProvider {

  /**
   * Creates a new connection to the database.
   *
   * @return an opened connection.
   * @throws SQLException if an error occurs during connecting to the database.
   */
  @Nonnull
  Connection openConnection() throws SQLException;

  /**
   * Closes the given database connection.
   *
   * @param conn the database connection to close.
   * @throws SQLException if an error occurs during closing the database connection.
   */
  default void closeConnection(@Nonnull final Connection conn) throws SQLException {
    // Default just closes; implementations that pool connections can override to return them
    // instead.
    conn.close();
  }
}
