/*
 * Checks each trigger type string in a trigger section by parsing it with TriggerType.fromValue.
 * It stops at the first unknown value, and an empty list passes.
 */
package com.quabevel.pro.action.common.core.validation.trigger;

import com.quabevel.pro.action.common.api.ProjectAction;
import com.quabevel.pro.action.common.api.TriggerType;
import com.quabevel.pro.action.common.api.exception.ProjectActionTriggerException;

import javax.annotation.Nonnull;

public class TriggerTypeValidator implements TriggerValidator {
    @Override
    public void validate(@Nonnull ProjectAction.TriggerSection triggerSection) {
        for (String type : triggerSection.types()) {
            try {
                TriggerType.fromValue(type);
            } catch (IllegalArgumentException e) {
                // Only the parse error's message is carried over, and the original exception is
                // not attached as the cause.
                throw new ProjectActionTriggerException(e.getMessage());
            }
        }
    }
}
