/*
 * Value object reporting whether a file system supports browsing and the largest page size; Lombok
 * adds getters but no setters.
 */
package com.quabevel.pro.externalfs.api.representations;

import java.beans.ConstructorProperties;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class ExternalFileSystemBrowsingCapabilitiesRepresentation {
    private boolean supportBrowsing;
    private int maxItemsPerPage;

    /**
     * Names the parameters so Jackson can deserialize through this constructor.
     */
    @ConstructorProperties({"supportBrowsing", "maxItemsPerPage"})
    public ExternalFileSystemBrowsingCapabilitiesRepresentation(final boolean supportBrowsing, final int maxItemsPerPage) {
        this.supportBrowsing = supportBrowsing;
        this.maxItemsPerPage = maxItemsPerPage;
    }
}
