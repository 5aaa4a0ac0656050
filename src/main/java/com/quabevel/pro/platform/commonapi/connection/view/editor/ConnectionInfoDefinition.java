/*
 * Jackson target for a connection editor definition: a tree of items whose ids are gathered into
 * one set of property names. Each item chooses its subclass from a type field. Form items hold
 * nested items and recurse, while a missing or unlisted type is read as a single item.
 */
package com.quabevel.pro.platform.commonapi.connection.view.editor;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings({"checkstyle:HiddenField", "checkstyle:RequireThis"})
class ConnectionInfoDefinition {
    @Getter
    @Setter
    private List<AbstractConnectionInfoDefinitionItem> items;

    // Duplicate ids anywhere in the tree collapse into one entry of the returned set, and an item
    // without an id adds nothing.
    Set<String> properties() {
        return items.stream()
                .flatMap(def -> def.properties().stream())
                .collect(Collectors.toSet());
    }

    @Getter
    @Setter
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type", defaultImpl = SingleConnectionInfoDefinitionItem.class)
    @JsonSubTypes({
            @JsonSubTypes.Type(value = FormConnectionInfoDefinitionItem.class, name = "form")
    })
    abstract static class AbstractConnectionInfoDefinitionItem {
        // Not private to allow using directly in sub-classes
        protected String id;
        private String type;

        abstract Set<String> properties();
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    static class SingleConnectionInfoDefinitionItem extends AbstractConnectionInfoDefinitionItem {
        @Override
        Set<String> properties() {
            // For example, {"id": "host"} yields {host}, and a single item with no id yields an
            // empty set.
            return id != null ? java.util.Set.of(id) : java.util.Set.of();
        }
    }

    @Getter
    @Setter
    @JsonIgnoreProperties(ignoreUnknown = true)
    static class FormConnectionInfoDefinitionItem extends AbstractConnectionInfoDefinitionItem {
        private List<AbstractConnectionInfoDefinitionItem> items;

        @Override
        Set<String> properties() {
            // Recursion lets forms nest inside forms, and the ids of all descendants are merged
            // into one set.
            return items.stream()
                    .flatMap(def -> def.properties().stream())
                    .collect(Collectors.toSet());
        }
    }
}
