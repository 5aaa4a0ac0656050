/*
 * Plain value record describing a database connection by id, name and platform.
 */
package com.quabevel.core.assistantai.core.model;

public record DatabaseConnectionModel(
    String id,
    String name,
    String platform) {}
