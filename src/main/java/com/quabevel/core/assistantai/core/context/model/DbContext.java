/*
 * Pairs the connection tree with the current context. Jackson omits currentContext from JSON when
 * it is null.
 */
package com.quabevel.core.assistantai.core.context.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;
import java.util.Map;

public record DbContext(List<MetadataNode> connections,
                        @JsonInclude(JsonInclude.Include.NON_NULL) Map<String, Object> currentContext) {
}
