/*
 * Pairs a connection id with its map of string-keyed properties.
 */
package com.quabevel.pro.dbbrowser.core.model;

import java.util.Map;

public record DatabaseConnectionModel(String id, Map<String,Object> properties) {}
