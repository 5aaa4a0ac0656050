/*
 * Pairs a connection id with the icon set and storage list from a storage listing. Lombok
 * generates accessors, equals/hashCode, toString and a no-argument constructor.
 */
package com.quabevel.pro.objectstore.connectioninfo.api;

import com.quabevel.pro.externalfs.api.representations.IconSet;
import com.quabevel.pro.externalfs.api.representations.StorageInfoRepresentation;
import com.quabevel.pro.externalfs.api.representations.StorageRepresentation;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.beans.ConstructorProperties;
import java.util.List;

@Data
@NoArgsConstructor
public class StorageInfoWithIdRepresentation {

    private String connectionId;
    private IconSet iconSet;
    private List<StorageRepresentation> storages;

    /**
     * Stores whatever getIconSet and getStorages return; storageInfo must be non-null because it
     * is dereferenced.
     */
    public StorageInfoWithIdRepresentation(final String connectionId, final StorageInfoRepresentation storageInfo) {
        this.connectionId = connectionId;
        this.iconSet = storageInfo.getIconSet();
        this.storages = storageInfo.getStorages();
    }

    @ConstructorProperties({"connectionId", "iconSet", "storages"})
    public StorageInfoWithIdRepresentation(final String connectionId, final IconSet iconSet,
            final List<StorageRepresentation> storages) {
        this.connectionId = connectionId;
        this.iconSet = iconSet;
        this.storages = storages;
    }
}
