/*
 * Search result mapping for the discovery view: it takes the generic db object entry and relabels
 * it around the object's entity category.
 */
package com.quabevel.pro.platformplugin.search.core;

import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.search.api.representation.SearchResultEntry;

class DiscoveryPlatformDbObjectResultEntryMapper extends PlatformDbObjectResultEntryMapper {

    @Override
    public SearchResultEntry toResultEntry(final PlatformDbObjectIndexDocument document, final Float score) {
        SearchResultEntry result = super.toResultEntry(document, score);

        // Looks up the category by the stored objectType id, which stays null when the document
        // mapper saw no category.
        EntityCategory category = EntityCategory.getExistingById(document.getObjectType());

        // The category name becomes the title and the object name moves into content, so results
        // read as category first, object second.
        result.setTitle(category.getName());
        result.setContent(document.getTitle());
        // The timestamp is cleared on these entries.
        result.setTimestamp(null);
        result.setIcon(category.getIconSet().getIcon());

        return result;
    }
}
