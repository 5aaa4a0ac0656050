/*
 * Holds the pattern terms and example formats a platform documents for dates and times. Null lists
 * are rejected at construction with NullPointerException, and equality is generated over both
 * lists.
 */
package com.quabevel.pro.platform.commonapi.capabilities;

import java.beans.ConstructorProperties;
import java.util.List;

import javax.annotation.Nonnull;

import lombok.EqualsAndHashCode;

@EqualsAndHashCode
public class PlatformDateTimeFormatDefinition {
    @Nonnull
    public final List<PlatformDateTimeTerm> terms;
    @Nonnull
    public final List<PlatformDateTimeExample> examples;

    /**
     * ConstructorProperties maps the parameters to the terms and examples properties, so
     * bean-aware tools can build instances by name.
     */
    @ConstructorProperties({"terms", "examples"})
    public PlatformDateTimeFormatDefinition(@Nonnull List<PlatformDateTimeTerm> terms, @Nonnull List<PlatformDateTimeExample> examples) {
        if (terms == null) {
            throw new NullPointerException("terms is marked non-null but is null");
        }
        if (examples == null) {
            throw new NullPointerException("examples is marked non-null but is null");
        }
        this.terms = terms;
        this.examples = examples;
    }
}
