/*
 * Rebuilds the triggers under any model entity from trigger metadata. It clears the existing
 * triggers before creating the new ones, but only when the parent supports the trigger category.
 */
package com.quabevel.pro.ms.sql.model.entities.builders;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.pro.ms.sql.model.entities.MsSqlTrigger;
import com.quabevel.pro.ms.sql.model.info.MsSqlTriggerInfo;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

public final class MsSqlTriggerBuilder
{
    private MsSqlTriggerBuilder()
    {
        // static members only
    }

    public static void buildTriggers(ModelEntity parent, List<MsSqlTriggerInfo> triggers)
    {
        // A parent without a trigger category is left untouched, and the trigger list is not read.
        if (!parent.getChildren().supports(EntityCategory.TRIGGERS))
        {
            return;
        }

        // The old triggers are cleared before the loop, so a null list would throw
        // NullPointerException only after they have been removed.
        parent.clear(EntityCategory.TRIGGERS);

        for (MsSqlTriggerInfo trigger : triggers)
        {
            new MsSqlTrigger(trigger.getHeaderWithId(), trigger.getDefinition(), parent);
        }
    }
}
