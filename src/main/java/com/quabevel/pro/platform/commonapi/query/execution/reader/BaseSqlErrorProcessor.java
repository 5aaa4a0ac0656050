/*
 * Converts an SQLException and its chained exceptions into SqlMessage entries by delegating to one
 * SqlExceptionMapper created per instance.
 */
package com.quabevel.pro.platform.commonapi.query.execution.reader;

import java.sql.SQLException;
import java.util.List;

public class BaseSqlErrorProcessor implements SqlErrorProcessor {

  private final SqlExceptionMapper mapper;

  public BaseSqlErrorProcessor() {
    mapper = new SqlExceptionMapper();
  }

  @Override
  public List<SqlMessage> process(SQLException sqlException) {
    return mapper.toMessages(sqlException);
  }
}
