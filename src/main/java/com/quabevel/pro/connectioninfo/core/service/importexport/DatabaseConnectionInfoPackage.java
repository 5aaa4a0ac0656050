/*
 * Mutable Lombok bean for one exported or imported database connection, with getters, setters,
 * equals, hashCode and toString over all nine fields, filled through setters after the no-argument
 * constructor.
 */
package com.quabevel.pro.connectioninfo.core.service.importexport;

import com.quabevel.pro.common.connectioninfo.api.enums.ConnectionType;
import com.quabevel.pro.importexport.api.representation.ConnectionInfoPackage;

import java.util.LinkedHashMap;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One database connection as written to and read from an export file.
 */
@Data
@NoArgsConstructor
public class DatabaseConnectionInfoPackage implements ConnectionInfoPackage {
    private String id;
    private String platform;
    private String driverId;
    private String name;
    /**
     * A LinkedHashMap keeps the property entries in insertion order; the same holds for the
     * advanced properties below.
     */
    private LinkedHashMap<String, Object> connectionProperties;
    private String connectionColor;
    private LinkedHashMap<String, Object> advancedConnectionProperties;
    private String script;
    private ConnectionType type;
}
