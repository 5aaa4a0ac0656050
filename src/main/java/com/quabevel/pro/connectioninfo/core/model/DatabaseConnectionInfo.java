package com.quabevel.pro.connectioninfo.core.model;

import com.quabevel.pro.common.connectioninfo.api.enums.ConnectionType;
import com.quabevel.pro.common.connectioninfo.api.model.ConnectionInfo;
import com.quabevel.pro.jdbi.api.encryption.EncryptedBlob;

import java.time.Instant;
import java.util.LinkedHashMap;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A stored database connection (a row of connection_info); both property maps are stored as
 * encrypted blobs.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DatabaseConnectionInfo extends ConnectionInfo {
    private String driverId;
    @EncryptedBlob
    private LinkedHashMap<String, Object> advancedConnectionProperties;
    private String script;
    private ConnectionType type = ConnectionType.CONNECTION;

    public DatabaseConnectionInfo() {
    }

    /**
     * Lets subclasses fix their own connection type instead of the CONNECTION default.
     */
    protected DatabaseConnectionInfo(final ConnectionType type) {
        this.type = type;
    }

    public DatabaseConnectionInfo(final String id,
                                  final String platform,
                                  final String name,
                                  final String driverId,
                                  final LinkedHashMap<String, Object> connectionProperties,
                                  final String connectionColor,
                                  final LinkedHashMap<String, Object> advancedConnectionProperties,
                                  final String script,
                                  final ConnectionType type,
                                  final String createdBy,
                                  final Instant createdAt,
                                  final String updatedBy,
                                  final Instant updatedAt) {
        super(id, platform, name, connectionProperties, connectionColor, createdBy, createdAt, updatedBy, updatedAt);
        this.driverId = driverId;
        this.advancedConnectionProperties = advancedConnectionProperties;
        this.script = script;
        this.type = type;
    }

    @Override
    @EncryptedBlob
    public LinkedHashMap<String, Object> getConnectionProperties() {
        return super.getConnectionProperties();
    }

    @Override
    public void setConnectionProperties(@EncryptedBlob final LinkedHashMap<String, Object> connectionProperties) {
        super.setConnectionProperties(connectionProperties);
    }
}
