/*
 * Carries an external table's storage settings, key-value properties and compression flag, read
 * through Lombok getters.
 */
package com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.external;

import com.quabevel.pro.platform.commonapi.model.KeyValue;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.storage.RedshiftStorageProperties;
import lombok.Getter;

import java.util.List;

@Getter
public class RedshiftExternalTableProperties {
    private final RedshiftStorageProperties storage;
    private final List<KeyValue> properties;
    private final boolean compressed;

    public RedshiftExternalTableProperties(RedshiftStorageProperties storage, List<KeyValue> properties, boolean compressed) {
        this.storage = storage;

        // A null list becomes the immutable empty List.of(), so getProperties never returns null;
        // storage gets no such default.
        this.properties = (properties == null) ? List.of() : properties;

        this.compressed = compressed;
    }
}
