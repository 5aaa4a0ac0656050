/*
 * Model entity for a data type with nullability, length, precision and scale.
 */
package com.quabevel.amp.platformplugin.model.entities.api;

public interface SystemDataType extends ModelEntity {
    boolean isNullable();

    int getLength();

    int getPrecision();

    int getScale();
}
