/*
 * Jdbi maps an object_store_filter row onto this bean. The id and filters accessors are written
 * out only to carry Jdbi annotations, and Lombok's @Data leaves accessors that already exist
 * alone.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.filter;

import com.quabevel.pro.jdbi.api.json.JsonBlob;

import java.util.List;

import org.jdbi.v3.core.mapper.Nested;
import org.jdbi.v3.core.mapper.reflect.JdbiConstructor;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A user's saved object store filter (row of object_store_filter); at most one per user is
 * applied.
 */
@Data
@NoArgsConstructor
public class ObjectStoreFilter {
    private ObjectStoreFilterId id;
    private String name;
    private List<FilterEntryDescriptor> filters;
    private boolean applied;
    private String userId;

    @Nested
    public ObjectStoreFilterId getId() {
        return id;
    }

    @Nested
    public void setId(final ObjectStoreFilterId id) {
        this.id = id;
    }

    @JsonBlob
    public List<FilterEntryDescriptor> getFilters() {
        return filters;
    }

    @JsonBlob
    public void setFilters(final List<FilterEntryDescriptor> filters) {
        this.filters = filters;
    }

    /**
     * Identifier of a saved filter.
     */
    @Data
    @NoArgsConstructor
    public static class ObjectStoreFilterId {
        private String id;

        /**
         * Jdbi builds the nested id through this constructor; create gives other code the same
         * result.
         */
        @JdbiConstructor
        public ObjectStoreFilterId(final String id) {
            this.id = id;
        }

        public static ObjectStoreFilterId create(final String id) {
            return new ObjectStoreFilterId(id);
        }
    }
}
