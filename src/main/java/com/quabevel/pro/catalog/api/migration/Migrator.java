/*
 * Describes a JSON migration step for one type between two version strings.
 */
package com.quabevel.pro.catalog.api.migration;

import com.fasterxml.jackson.databind.node.ObjectNode;

public interface Migrator {

	String getType();

	String fromVersion();

	String toVersion();

	ObjectNode migrate(final ObjectNode jsonNode);
}
