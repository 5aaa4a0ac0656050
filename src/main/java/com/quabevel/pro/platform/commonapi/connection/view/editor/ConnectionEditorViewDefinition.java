/*
 * Immutable pair of the raw JSON editor definition and the property ids it names;
 * ConstructorProperties exposes the constructor's argument names for deserialization.
 */
package com.quabevel.pro.platform.commonapi.connection.view.editor;

import java.beans.ConstructorProperties;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Value;
import lombok.experimental.NonFinal;

@Value
@NonFinal
@SuppressWarnings("checkstyle:FinalClass")
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"jsonDefinition", "possibleProperties"})))
public class ConnectionEditorViewDefinition {
    String jsonDefinition;
    Set<String> possibleProperties;
}
