/*
 * Adapts a ConnectionProvider to Jdbi's ConnectionFactory by passing both opening and closing
 * straight through, so each Jdbi handle gets and releases its connection by the provider's rules.
 */
package com.quabevel.pro.jdbi.di;

import com.quabevel.core.database.api.ConnectionProvider;

import java.sql.Connection;
import java.sql.SQLException;

import org.jdbi.v3.core.ConnectionFactory;

class ConnectionFactoryAdapter implements ConnectionFactory {

    private final ConnectionProvider connectionProvider;

    public ConnectionFactoryAdapter(final ConnectionProvider connectionProvider) {
        this.connectionProvider = connectionProvider;
    }

    @Override
    public Connection openConnection() throws SQLException {
        return connectionProvider.openConnection();
    }

    @Override
    public void closeConnection(final Connection conn) throws SQLException {
        connectionProvider.closeConnection(conn);
    }
}
