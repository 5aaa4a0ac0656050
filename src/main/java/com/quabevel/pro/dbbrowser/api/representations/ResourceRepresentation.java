/*
 * A resource with a scheme and id whose JSON subtype Jackson deduces from the fields present. A
 * script field points to the script record, and defaultImpl names the package record as the
 * fallback.
 */
package com.quabevel.pro.dbbrowser.api.representations;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.DEDUCTION, defaultImpl = PackageResourceRepresentation.class)
@JsonSubTypes({
    @JsonSubTypes.Type(ScriptResourceRepresentation.class),
    @JsonSubTypes.Type(PackageResourceRepresentation.class)
})
public sealed interface ResourceRepresentation
        permits PackageResourceRepresentation, ScriptResourceRepresentation {
    String scheme();
    String id();
}
