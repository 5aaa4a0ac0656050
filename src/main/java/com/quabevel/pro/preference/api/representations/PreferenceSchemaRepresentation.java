/*
 * Carries a preference schema's fields to clients. Lombok's @Data adds getters, setters, equals,
 * hashCode and toString over every field, and the no-argument constructor lets a mapper fill the
 * object one field at a time.
 */
package com.quabevel.pro.preference.api.representations;

import com.quabevel.pro.common.Product;
import com.quabevel.pro.preference.api.enums.PreferenceSchemaOption;
import com.quabevel.pro.preference.api.enums.PreferenceScope;

import java.util.List;
import java.util.Set;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A preference schema as shown to clients.
 */
@Data
@NoArgsConstructor
public class PreferenceSchemaRepresentation {
    private String id;
    /**
     * A primitive int, so an order that is never set reads as 0; maxLength below is an Integer and
     * stays null when unset.
     */
    private int order;
    private String name;
    private String group;
    private String subGroup;
    private Object defaultValue;
    private Set<PreferenceSchemaOption> options;
    private String description;
    private PreferenceSubtitleRepresentation subtitle;
    private PreferenceConditionRepresentation condition;
    private DataTypeRepresentation dataType;
    private PreferenceScope scope;
    private boolean enabled;
    private List<PreferenceOptionValue> optionValues;
    private Integer maxLength;
    private String placeholder;
    private Set<Product> products;
    private Set<String> visibleForRoles;
}
