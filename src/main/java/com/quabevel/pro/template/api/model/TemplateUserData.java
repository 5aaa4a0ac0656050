/*
 * Mutable bean with getters, setters, an empty constructor and a constructor taking all five
 * fields in declared order.
 */
package com.quabevel.pro.template.api.model;

import java.time.Instant;
import java.util.LinkedHashMap;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * One user's own connection properties for a template connection.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class TemplateUserData {
    private String connectionId;
    private String userId;
    /**
     * A LinkedHashMap keeps the properties in insertion order.
     */
    private LinkedHashMap<String, Object> connectionProperties;
    private Instant createdAt;
    private Instant updatedAt;
}
