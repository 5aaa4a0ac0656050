package com.quabevel.pro.common.connectioninfo.api.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.time.Instant;
import java.util.LinkedHashMap;

/**
 * The stored form of a connection, with its audit fields; the subclasses add their own fields.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ConnectionInfo {

    private String id;
    private String platform;
    private String name;
    private LinkedHashMap<String, Object> connectionProperties;
    private String connectionColor;
    private String createdBy;
    private Instant createdAt;
    private String updatedBy;
    private Instant updatedAt;
}
