/*
 * Its one constant, STANDARD, is reported as the connection's tracking authentication method.
 */
package com.quabevel.pro.platform.postgres.core.connection.auth;

public enum PostgresAuthentication {
    STANDARD
}
