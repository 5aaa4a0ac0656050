/*
 * Describes one primary-key column: the key's header, the column name, the owning table id and the
 * column's position, all final and exposed through Lombok-generated getters.
 */
package platforms.netezza.model.info;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;

import java.beans.ConstructorProperties;

import lombok.Getter;

@Getter
public class NetezzaPrimaryKeyColumnInfo {
    private final EntityHeader keyHeader;
    /**
     * Unlike the other column infos, the column name here is a plain String rather than a
     * DbObjectName.
     */
    private final String columnName;
    private final String tableId;
    private final Integer position;

    @ConstructorProperties({"keyHeader", "columnName", "tableId", "position"})
    public NetezzaPrimaryKeyColumnInfo(
            final EntityHeader keyHeader,
            final String columnName,
            final String tableId,
            final Integer position) {
        this.keyHeader = keyHeader;
        this.columnName = columnName;
        this.tableId = tableId;
        this.position = position;
    }
}
