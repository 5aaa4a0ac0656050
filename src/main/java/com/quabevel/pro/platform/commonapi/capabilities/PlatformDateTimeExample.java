package com.quabevel.pro.platform.commonapi.capabilities;

import java.beans.ConstructorProperties;
import java.util.List;

import lombok.EqualsAndHashCode;

/**
 * A date or time format of the platform with sample values written in it.
 */
@EqualsAndHashCode
public class PlatformDateTimeExample {
    public final String format;
    public final List<String> examples;
    public final DefinitionType type;

    @ConstructorProperties({"format", "examples", "type"})
    public PlatformDateTimeExample(String format, List<String> examples, DefinitionType type) {
        this.format = format;
        this.examples = examples;
        this.type = type;
    }
}
