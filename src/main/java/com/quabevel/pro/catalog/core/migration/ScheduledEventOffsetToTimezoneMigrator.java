/*
 * Last scheduled_event step, so its target is the type's current version. It replaces a numeric
 * offset field, read as seconds, with a timezone string made from "GMT" and the offset's ID.
 */
package com.quabevel.pro.catalog.core.migration;

import com.quabevel.pro.catalog.api.migration.Migrator;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.ZoneOffset;

public class ScheduledEventOffsetToTimezoneMigrator implements Migrator {

    private static final String OFFSET_KEY = "offset";

    @Override
    public String getType() {
        return "scheduled_event";
    }

    @Override
    public String fromVersion() {
        return "gfGPJSleVPfjMDB71Q64IRYHBEckB9OtBM+yyUswvRA=";
    }

    @Override
    public String toVersion() {
        return "Byf9RRAoGzkZM3AaEDPZ2XV4PfJgJRcFZBjNc+upqj4=";
    }

    @Override
    public ObjectNode migrate(ObjectNode entityData) {
        // Entities without an offset key are returned untouched and get no timezone field.
        if (entityData.has(OFFSET_KEY)) {
            // asInt parses numeric text and yields 0 for anything it cannot read, which then
            // becomes "GMT".
            int offsetSeconds = entityData.get(OFFSET_KEY).asInt();
            String timezoneId = convertOffsetToTimezoneId(offsetSeconds);
            entityData.put("timezone", timezoneId);
            entityData.remove(OFFSET_KEY);
        }
        return entityData;
    }

    /**
     * ZoneOffset.ofTotalSeconds accepts only ±64800 seconds and throws DateTimeException beyond
     * that. The ID is "Z" for zero, otherwise of the form "+05:30": 19800 gives "GMT+05:30" and
     * -3600 gives "GMT-01:00".
     */
    private static String convertOffsetToTimezoneId(int offsetSeconds) {
        ZoneOffset offset = ZoneOffset.ofTotalSeconds(offsetSeconds);
        String id = offset.getId();
        // Convert formats like "+05:30" to "GMT+05:30"
        return "Z".equals(id) ? "GMT" : "GMT" + id;
    }
}
