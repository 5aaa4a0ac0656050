/*
 * Record that carries only the entity header of an Athena entity with columns.
 */
package platform.athena.model.info.table;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;

public record AthenaEntityWithColumnsInfo(EntityHeader header) {

}
