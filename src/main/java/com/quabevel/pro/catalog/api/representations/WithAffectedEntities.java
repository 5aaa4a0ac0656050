/*
 * Wraps an entity returned by an operation together with three string lists named created, updated
 * and deleted; Lombok supplies the accessors and the no-argument constructor.
 */
package com.quabevel.pro.catalog.api.representations;

import java.beans.ConstructorProperties;
import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class WithAffectedEntities<T extends EntityRepresentation> {
    private T entity;
    private List<String> created;
    private List<String> updated;
    private List<String> deleted;

    /**
     * Names the arguments so a mapper such as Jackson can bind properties to this constructor; the
     * lists are stored as given, without copying.
     */
    @ConstructorProperties({"entity", "created", "updated", "deleted"})
    public WithAffectedEntities(final T entity, final List<String> created, final List<String> updated,
            final List<String> deleted) {
        this.entity = entity;
        this.created = created;
        this.updated = updated;
        this.deleted = deleted;
    }
}
