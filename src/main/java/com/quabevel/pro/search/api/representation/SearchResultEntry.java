/*
 * Mutable search hit whose code Lombok generates. It has a no-argument constructor and a
 * constructor over all nine fields, whose @ConstructorProperties names let a deserializer match
 * arguments by name. It also has getters, setters and toString.
 */
package com.quabevel.pro.search.api.representation;

import java.beans.ConstructorProperties;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * An entry in the search result list.
 */
@NoArgsConstructor
@AllArgsConstructor(onConstructor_ = { @ConstructorProperties(
        value = {
                "score",
                "entityId",
                "documentType",
                "title",
                "content",
                "description",
                "timestamp",
                "icon",
                "additionalProperties"
        }) })
@Getter
@ToString
public class SearchResultEntry {

    @Setter
    private Float score;

    @Setter
    private String entityId;

    @Setter
    private String documentType;

    @Setter
    private String title;

    @Setter
    private String content;

    @Setter
    private String description;

    @Setter
    private Instant timestamp;

    @Setter
    private String icon;

    @Setter
    private Map<String, Object> additionalProperties;

    // Replaces Lombok's getter so this method never returns null. The first call on an unset map
    // creates an empty LinkedHashMap, which keeps insertion order, and stores it, so later puts
    // land in this entry.
    public Map<String, Object> getAdditionalProperties() {
        if (this.additionalProperties == null) {
            this.additionalProperties = new LinkedHashMap<>();
        }
        return this.additionalProperties;
    }
}
