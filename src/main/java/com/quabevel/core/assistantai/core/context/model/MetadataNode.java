package com.quabevel.core.assistantai.core.context.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * One node of the metadata tree given to the model: a category ("Connections", "Tables") or an
 * object (a connection, a table) with its description, its properties (a connection's platform) and
 * the nodes under it. The search context says where to look for the children and is not written
 * out.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class MetadataNode {
    private final String name;
    @Nullable
    private final String description;
    @Nullable
    private final String properties;
    @Nullable
    private final MetadataNodeSearchContext context;
    private final List<MetadataNode> children = new ArrayList<>();

    public MetadataNode(final String name) {
        this(name, null, null, null);
    }

    public MetadataNode(final String name, @Nullable final String description, @Nullable final String properties,
                        @Nullable final MetadataNodeSearchContext context) {
        this.name = name;
        this.description = description;
        this.properties = properties;
        this.context = context;
    }

    public String getName() {
        return name;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    @Nullable
    public String getProperties() {
        return properties;
    }

    @Nullable
    @JsonIgnore
    public MetadataNodeSearchContext getContext() {
        return context;
    }

    public List<MetadataNode> getChildren() {
        return children;
    }
}
