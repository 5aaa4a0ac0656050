package com.quabevel.amp.platformplugin.model.entities.api.sql.generators;

/**
 * Marker interface with no methods; implementing it is its only signal.
 */
public interface SelectDistinctMenuSource {
}
