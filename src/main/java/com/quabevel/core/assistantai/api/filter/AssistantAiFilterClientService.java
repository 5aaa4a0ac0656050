/*
 * Exposes the applied filter, if there is one, wrapped in an Optional.
 */
package com.quabevel.core.assistantai.api.filter;

import java.util.Optional;

public interface AssistantAiFilterClientService {

  Optional<AssistantAiFilterRepresentation> appliedFilter();
}
