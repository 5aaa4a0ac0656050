package com.quabevel.amp.platformplugin.model.properties;

/**
 * Kinds of entity property; declaration order fixes EnumMap iteration order.
 */
public enum PropertyType {
    WARNING,
    ERROR;
}
