/*
 * Formats error texts for category placement; for example, category Y meant to go AFTER a missing
 * category X gives Not found X to place Y AFTER it.
 */
package com.quabevel.amp.platformplugin.util;

public final class Messages
{
    private Messages()
    {
    }

    public static String getUnknownCategoryPositionMessage(PositionInList position)
    {
        return String.format("Unknown position in list: %s", position);
    }

    public static String getUnknownRelativeCategoryPositionMessage(EntityCategoryPosition categoryPosition)
    {
        return String.format("Not found %s to place %s %s it",
            categoryPosition.getRelativeToCategory(), categoryPosition.getCategory(), categoryPosition.getPosition().name());
    }
}
