package com.quabevel.amp.platformplugin.util;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.CommonPlatformKeyValueUtils;
import com.quabevel.pro.platform.commonapi.model.KeyValue;

import java.util.List;

import javax.annotation.Nullable;

/**
 * KeyValue util methods.
 */
public final class PlatformKeyValueUtils {
    private PlatformKeyValueUtils() {}

    /**
     * adds a new {@link KeyValue} entry with the {@code key} and the name of {@code value} provided,
     * or {@code null} if {@code value} is {@code null}.
     *
     * @param props        {@code List<KeyValue>} to populate
     * @param key          {@code String} key to add
     * @param value        {@code DbObjectName} value to add
     */
    public static void add(final List<KeyValue> props, String key, final DbObjectName value) {
        // A null value still adds an entry, with a null value.
        CommonPlatformKeyValueUtils.add(props, key, (value == null) ? null : value.getName());
    }

    /**
     * adds a new {@link KeyValue} entry with the {@code name} and the name of {@code dbObjectName} provided,
     * if {@code dbObjectName} is not {@code null} and its name is not blank.
     *
     * @param props        {@code List<KeyValue>} to populate
     * @param name         {@code String} key to add
     * @param dbObjectName {@code DbObjectName} name to add
     */
    public static void addIfNotBlank(
            final List<KeyValue> props,
            final String name,
            final @Nullable DbObjectName dbObjectName) {
        // Blank names are filtered by the common helper, so a null object and a blank name both
        // add nothing.
        if (dbObjectName != null) {
            CommonPlatformKeyValueUtils.addIfNotBlank(props, name, dbObjectName.getName());
        }
    }

    /**
     * adds a new {@link KeyValue} entry with the {@code name} and the name of {@code entity} provided,
     * if {@code entity} is not {@code null} and its name is not blank.
     *
     * @param props        {@code List<KeyValue>} to populate
     * @param name      {@code String} key to add
     * @param entity    {@code ModelEntity} whose name to add
     */
    public static void addNameIfNotNull(
            final List<KeyValue> props,
            final String name,
            final @Nullable ModelEntity entity) {
        // Despite the method name, a blank entity name is also skipped.
        if (entity != null) {
            CommonPlatformKeyValueUtils.addIfNotBlank(props, name, entity.getName());
        }
    }
}
