/*
 * Names server-level options that server properties can report as present.
 */
package com.quabevel.pro.ms.sql.model.entities.server;

public enum MsSqlServerOption {
    VIEW_DATABASE_STATE
}
