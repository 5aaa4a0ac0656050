/*
 * Holds condition strings that FilterModelBuilder joins with spaces into an SQL clause;
 * ConstructorProperties names the constructor argument conditions.
 */
package com.quabevel.pro.activity.core.model;

import lombok.Getter;

import java.beans.ConstructorProperties;
import java.util.List;

@Getter
public class FilterModel {

    @ConstructorProperties("conditions")
    public FilterModel(final List<String> conditions) {
        this.conditions = conditions;
    }

    private List<String> conditions;
}
