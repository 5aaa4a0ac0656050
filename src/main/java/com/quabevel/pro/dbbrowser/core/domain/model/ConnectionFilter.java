package com.quabevel.pro.dbbrowser.core.domain.model;

import com.quabevel.pro.jdbi.api.json.JsonBlob;

import java.util.List;

import org.jdbi.v3.core.mapper.Nested;
import org.jdbi.v3.core.mapper.reflect.JdbiConstructor;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A user's named set of connection filter entries; at most one filter of a user is applied.
 */
@Data
@NoArgsConstructor
public class ConnectionFilter {
    private ConnectionFilterId id;
    private String name;
    private List<FilterEntryDescriptor> filters;
    private boolean applied;
    private String userId;

    @Nested
    public void setId(final ConnectionFilterId id) {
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
     * The filter's id: a string wrapped so it can't be mixed up with other ids.
     */
    @Data
    @NoArgsConstructor
    public static class ConnectionFilterId {
        private String id;

        @JdbiConstructor
        public ConnectionFilterId(final String id) {
            this.id = id;
        }

        public static ConnectionFilterId create(final String id) {
            return new ConnectionFilterId(id);
        }
    }
}
