package com.quabevel.pro.platform.api.model;

/**
 * Marker or non-container database object and an object nested in container or another object.
 * ComponentDbObject usually should have a position to keep it in order in the parent container.
 */
public interface ComponentDbObject extends DbObject {
}
