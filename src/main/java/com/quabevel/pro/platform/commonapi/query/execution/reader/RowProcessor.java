/*
 * Turns the ResultSet's current row into a Row.
 */
package com.quabevel.pro.platform.commonapi.query.execution.reader;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface RowProcessor {

  Row process(ResultSet resultSet) throws SQLException;
}
