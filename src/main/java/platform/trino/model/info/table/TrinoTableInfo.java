/*
 * Pairs an entity header with the kind of table object it names.
 */
package platform.trino.model.info.table;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;

public record TrinoTableInfo(EntityHeader header, TrinoTableType tableType) {}
