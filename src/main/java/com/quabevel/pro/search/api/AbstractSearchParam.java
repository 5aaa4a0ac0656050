/*
 * Base type for search criteria that Jackson reads polymorphically: the "type" property picks the
 * subclass, so a JSON object with type RANGE becomes a RangeSearchParam. Each subclass reports
 * through hasValue whether it holds anything to filter on.
 */
package com.quabevel.pro.search.api;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.beans.ConstructorProperties;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        property = "type")
@JsonSubTypes(value = {
        @JsonSubTypes.Type(value = ContainsSearchParam.class, name = "CONTAINS"),
        @JsonSubTypes.Type(value = NotInSearchParam.class, name = "NOT_IN"),
        @JsonSubTypes.Type(value = RangeSearchParam.class, name = "RANGE"),
        @JsonSubTypes.Type(value = EqualsSearchParam.class, name = "EQUALS")
})
@Getter
@Setter
@ToString
@NoArgsConstructor
public abstract class AbstractSearchParam {
    private String fieldName;

    public abstract boolean hasValue();

    // ConstructorProperties names the single argument fieldName for property-based creation.
    @ConstructorProperties({"fieldName"})
    public AbstractSearchParam(final String fieldName) {
        this.fieldName = fieldName;
    }
}
