package com.quabevel.core.assistantai.core.filter;

import com.quabevel.pro.jdbi.api.json.JsonBlob;

import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import org.jdbi.v3.core.mapper.Nested;
import org.jdbi.v3.core.mapper.reflect.JdbiConstructor;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A user's saved AI filter (row of assistant_ai_filter): the connections, categories and objects
 * the assistant may see; at most one per user is applied.
 */
@Data
@NoArgsConstructor
public class AssistantAiFilter {
    private AssistantAiFilterId id;
    private String name;
    private List<FilterEntryDescriptor> filters;
    private boolean applied;
    private String userId;

    @Nested
    public AssistantAiFilterId getId() {
        return id;
    }

    @Nested
    public void setId(final AssistantAiFilterId id) {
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
     * The top-level entry with the given title (a connection id), or null when there is none.
     */
    @Nullable
    public FilterEntryDescriptor getChildByTitle(@Nullable final String title) {
        if (filters == null) {
            return null;
        }
        return filters.stream().filter(entry -> Objects.equals(title, entry.getTitle())).findFirst().orElse(null);
    }

    /**
     * Identifier of a saved filter.
     */
    @Data
    @NoArgsConstructor
    public static class AssistantAiFilterId {
        private String id;

        @JdbiConstructor
        public AssistantAiFilterId(final String id) {
            this.id = id;
        }

        public static AssistantAiFilterId create(final String id) {
            return new AssistantAiFilterId(id);
        }
    }
}
