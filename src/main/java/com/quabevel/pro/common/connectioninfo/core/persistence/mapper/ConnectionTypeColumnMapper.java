/*
 * Turns the numeric connection type stored in a result set column back into a ConnectionType,
 * mirroring how the argument factory writes it.
 */
package com.quabevel.pro.common.connectioninfo.core.persistence.mapper;

import static com.quabevel.pro.common.connectioninfo.api.enums.ConnectionType.getExistingValue;

import com.quabevel.pro.common.connectioninfo.api.enums.ConnectionType;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.jdbi.v3.core.mapper.ColumnMapper;
import org.jdbi.v3.core.statement.StatementContext;

/**
 * Mechanism of retrieving connection type values from result sets.
 */
public class ConnectionTypeColumnMapper implements ColumnMapper<ConnectionType> {

    @Override
    public ConnectionType map(ResultSet resultSet, int columnNumber, StatementContext statementContext) throws SQLException {
        // The byte widens to int before lookup; a stored 3, or SQL NULL read by getByte as 0,
        // makes getExistingValue throw rather than return null.
        return getExistingValue(resultSet.getByte(columnNumber));
    }

}
