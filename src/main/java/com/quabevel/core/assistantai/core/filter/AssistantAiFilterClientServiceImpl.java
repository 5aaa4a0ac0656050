/*
 * Gives other modules read-only access to the current user's applied filter, mapped to its API
 * representation.
 */
package com.quabevel.core.assistantai.core.filter;

import com.quabevel.core.assistantai.api.filter.AssistantAiFilterClientService;
import com.quabevel.core.assistantai.api.filter.AssistantAiFilterRepresentation;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.Optional;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor(onConstructor = @__(@Inject))
public class AssistantAiFilterClientServiceImpl implements AssistantAiFilterClientService {

    private final AssistantAiFilterRepository filterRepository;

    private final UserClientService userService;

    private final AssistantAiFilterMapper mapper;

    @Override
    @Transactional
    public Optional<AssistantAiFilterRepresentation> appliedFilter() {
        String userId = userService.existingCurrentUserId();
        AssistantAiFilter applied = filterRepository.findApplied(userId);
        // The result is empty when the user has no applied filter. The mapper returns null only
        // for null input, so a found filter always maps to a value.
        return Optional.ofNullable(applied).map(mapper::map);
    }
}
