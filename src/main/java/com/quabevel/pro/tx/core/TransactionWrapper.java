/*
 * Commit and rollback each end the transaction on the connection and then close it in finally, so
 * the connection is closed even when ending the transaction throws.
 */
package com.quabevel.pro.tx.core;

import java.sql.Connection;
import java.sql.SQLException;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * One thread's transaction: its connection, which commit and rollback end and close.
 */
@RequiredArgsConstructor
class TransactionWrapper {

    @Getter
    private final Connection connection;

    void commit() throws SQLException {
        try {
            connection.commit();
        } finally {
            // If close throws as well, its SQLException replaces the one from commit.
            connection.close();
        }
    }

    void rollback() throws SQLException {
        try {
            connection.rollback();
        } finally {
            connection.close();
        }
    }
}
