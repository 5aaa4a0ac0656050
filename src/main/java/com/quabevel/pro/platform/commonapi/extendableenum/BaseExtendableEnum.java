package com.quabevel.pro.platform.commonapi.extendableenum;

import com.quabevel.pro.platform.commonapi.model.IdInfo;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Locale;

/**
 * An enumeration that plug-ins can add constants to: each constant has an id and a display name.
 * Subclasses keep a registry with at most one constant per normalized id, so constants compare by
 * identity; in JSON a constant is written as its id.
 */
public abstract class BaseExtendableEnum implements IdInfo {
    private final String id;
    private final String name;

    protected BaseExtendableEnum(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    @JsonValue
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Ids match whatever their case and surrounding spaces: " Tables " and "tables" are one id.
     */
    protected static String normalizeId(String id) {
        return id == null ? null : id.trim().toLowerCase(Locale.ENGLISH);
    }

    protected void throwExists() {
        throw new IllegalStateException(String.format("%s with id \"%s\" already exists",
                getClass().getSimpleName(), id));
    }

    @Override
    public String toString() {
        return name;
    }
}
