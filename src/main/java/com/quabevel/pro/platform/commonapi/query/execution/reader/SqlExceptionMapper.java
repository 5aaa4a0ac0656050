/*
 * Flattens an SQLException, whose iterator walks its chained exceptions and their causes, into one
 * SqlMessage per SQLException, dropping causes of other types.
 */
package com.quabevel.pro.platform.commonapi.query.execution.reader;

import java.sql.SQLException;
import java.util.List;
import java.util.stream.StreamSupport;

public class SqlExceptionMapper {

  public List<SqlMessage> toMessages(SQLException sqlException) {
    return StreamSupport.stream(sqlException.spliterator(), false)
        .filter(SQLException.class::isInstance)
        .map(SQLException.class::cast)
        .map(SqlMessage::createFromSQLException)
        .toList();
  }
}
