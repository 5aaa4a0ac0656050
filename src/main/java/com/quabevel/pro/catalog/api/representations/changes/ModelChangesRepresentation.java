/*
 * Holds a collection of change representations; Lombok's @Data adds accessors, equals, hashCode
 * and toString, and the named constructor stores the collection as given.
 */
package com.quabevel.pro.catalog.api.representations.changes;

import java.beans.ConstructorProperties;
import java.util.Collection;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ModelChangesRepresentation {
    private Collection<ChangeRepresentation> changes;

    @ConstructorProperties("changes")
    public ModelChangesRepresentation(final Collection<ChangeRepresentation> changes) {
        this.changes = changes;
    }
}
