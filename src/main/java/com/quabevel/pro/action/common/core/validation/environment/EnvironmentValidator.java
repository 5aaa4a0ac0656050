/*
 * Contract for a check on an action's environment section. The function maps an action id to the
 * environment ids allowed for it, and the shown implementation rejects by throwing.
 */
package com.quabevel.pro.action.common.core.validation.environment;

import com.quabevel.pro.action.common.api.ProjectAction;

import java.util.Set;
import java.util.function.Function;

import javax.annotation.Nonnull;

public interface EnvironmentValidator {
    void validate(@Nonnull final String actionId,
                  @Nonnull final ProjectAction.EnvironmentSection environmentSection,
                  final Function<String, Set<String>> environmentsByActionId);
}
