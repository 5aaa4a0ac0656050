/*
 * Contract for one check on an action's trigger section.
 */
package com.quabevel.pro.action.common.core.validation.trigger;

import com.quabevel.pro.action.common.api.ProjectAction;

import javax.annotation.Nonnull;

public interface TriggerValidator {
    void validate(@Nonnull final ProjectAction.TriggerSection triggerSection);
}
