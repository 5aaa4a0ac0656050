/*
 * Describes one pattern part, its meaning, and whether it applies to dates, timestamps or both.
 * Unlike the format definition, it null-checks no argument.
 */
package com.quabevel.pro.platform.commonapi.capabilities;

import java.beans.ConstructorProperties;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode
public class PlatformDateTimeTerm {
    public final String part;
    public final String meaning;
    public final DefinitionType type;

    @ConstructorProperties({"part", "meaning", "type"})
    public PlatformDateTimeTerm(String part, String meaning, DefinitionType type) {
        this.part = part;
        this.meaning = meaning;
        this.type = type;
    }
}
