/*
 * Rejects an action whose environment section names an environment id that is not among the ids
 * the caller-supplied function returns for that action id.
 */
package com.quabevel.pro.action.common.core.validation.environment;

import com.quabevel.pro.action.common.api.ProjectAction;
import com.quabevel.pro.action.common.api.exception.ProjectActionEnvironmentException;

import java.util.Set;
import java.util.function.Function;

import javax.annotation.Nonnull;

public class EnvironmentIdValidator implements EnvironmentValidator {
    @Override
    public void validate(@Nonnull String actionId,
                         @Nonnull ProjectAction.EnvironmentSection environmentSection,
                         Function<String, Set<String>> environmentsByActionId) {
        // The lookup runs once per call, and a match on the section's id returns quietly. A
        // missing id falls through to the exception, whose message includes the id.
        Set<String> environmentIds = environmentsByActionId.apply(actionId);
        if (environmentIds.contains(environmentSection.id())) {
            return;
        }

        throw new ProjectActionEnvironmentException("Environment id '%s' is not present in the project".formatted(environmentSection.id()));
    }
}
