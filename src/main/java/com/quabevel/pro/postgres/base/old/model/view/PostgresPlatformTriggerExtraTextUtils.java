/*
 * Produces the short text shown beside a trigger, made of its timing, its events and, when
 * present, the columns it watches. The entity is wrapped in an Optional, kept only if it is a
 * trigger, and formatted with the public toUi helpers of the trigger view builder. Non-trigger
 * entities give an empty result. Optional.of requires the context's entity to be non-null.
 */
package com.quabevel.pro.postgres.base.old.model.view;

import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.view.extratext.ExtraTextContext;
import com.quabevel.pro.platform.commonapi.sql.NameSource;
import com.quabevel.pro.postgres.base.old.model.entity.trigger.PostgresPlatformTrigger;

import java.util.Optional;

import static com.quabevel.pro.postgres.base.old.model.view.PostgresPlatformTriggerViewBuilderUtils.toUi;
import static java.lang.String.format;
import static java.util.Optional.of;
import static java.util.stream.Collectors.joining;

public final class PostgresPlatformTriggerExtraTextUtils {
    private PostgresPlatformTriggerExtraTextUtils() {
    }

    public static Optional<String> getTriggerExtraText(final ExtraTextContext context) {
        return of(context.getEntity())
                .filter(PostgresPlatformTrigger.class::isInstance)
                .map(PostgresPlatformTrigger.class::cast)
                .map(trigger -> {
                    // With no column positions the suffix is "". Otherwise each position is
                    // resolved to a column through the trigger's parent, and the names are joined
                    // in list order. For example, positions [2, 1] on columns id (1) and name (2)
                    // give " of name, id".
                    String ofColumns = trigger.getTriggerProperties().getColumnPositions().isEmpty() ? "" :
                            format(" %s %s", "of", trigger.getTriggerProperties().getColumnPositions()
                                    .stream()
                                    .map(trigger.getParent()::<Column>getColumnByPosition)
                                    .map(NameSource::getName)
                                    .collect(joining(", ")));

                    // Yields text such as "Before Insert, Update of name". The events appear in
                    // enum declaration order, as fixed by toUi(Set).
                    return format("%s %s%s",
                            toUi(trigger.getTriggerProperties().getTime()),
                            toUi(trigger.getTriggerProperties().getEvents()),
                            ofColumns
                    );
                });
    }
}
