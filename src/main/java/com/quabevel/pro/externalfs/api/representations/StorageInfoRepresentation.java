/*
 * Pairs an icon set with a list of storage representations, built either from ready-made
 * representations or from plain storage names.
 */
package com.quabevel.pro.externalfs.api.representations;

import java.beans.ConstructorProperties;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor(onConstructor=@__(@ConstructorProperties({
    "iconSet", "storages"
})))
public class StorageInfoRepresentation {

    private IconSet iconSet;
    private List<StorageRepresentation> storages;

    // Maps each name through a StorageRepresentation constructor taking a String; list order
    // follows the set's iteration order, and a null set throws NullPointerException.
    public StorageInfoRepresentation(IconSet iconSet, Set<String> storages) {
        this.iconSet = iconSet;
        this.storages =
            storages.stream().map(StorageRepresentation::new).collect(Collectors.toList());
    }

}
