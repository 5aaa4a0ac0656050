package com.quabevel.pro.catalog.api.representations;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * One query parameter of a scheduled execution: its name, its value and where the value came from
 * (may be null).
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor
@AllArgsConstructor(onConstructor_ = {@ConstructorProperties({"name", "value", "source"})})
public class QueryExecutionParamRepresentation {
    private String name;
    private String value;
    private String source;
}
