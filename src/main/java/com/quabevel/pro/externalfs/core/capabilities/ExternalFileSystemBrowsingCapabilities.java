/*
 * Immutable pair stating whether a file system can be browsed and how many items one page may
 * hold; values are set only through the all-arguments constructor.
 */
package com.quabevel.pro.externalfs.core.capabilities;

import java.beans.ConstructorProperties;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"supportBrowsing",
        "maxItemsPerPage"})))
public class ExternalFileSystemBrowsingCapabilities {
    private boolean supportBrowsing;
    private int maxItemsPerPage;
}
