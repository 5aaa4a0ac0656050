/*
 * Reads temporal columns as numbers: epoch milliseconds for a column of a given type in a given
 * zone, or milliseconds within a day.
 */
package com.quabevel.pro.platform.commonapi.query.execution.reader;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.ZoneId;

public interface TemporalValueReader {
    Long epochMillis(ResultSet resultSet, int columnIndex, BaseDataType type, ZoneId zoneId)
            throws SQLException;

    Integer dayMillis(ResultSet resultSet, int columnIndex) throws SQLException;
}
