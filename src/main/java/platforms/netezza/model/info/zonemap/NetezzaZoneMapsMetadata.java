/*
 * Groups a table with the zone maps recorded for it. Both values are given through an annotated
 * constructor and read back through getters.
 */
package platforms.netezza.model.info.zonemap;

import java.beans.ConstructorProperties;
import java.util.List;

import platforms.netezza.model.entities.NetezzaTable;

public class NetezzaZoneMapsMetadata {

    private NetezzaTable table;
    private List<NetezzaZoneMap> zoneMaps;

    /**
     * ConstructorProperties maps the property names table and zoneMaps, in order, onto the two
     * parameters for bean-aware tools; both lists must stay in step.
     */
    @ConstructorProperties({"table", "zoneMaps"})
    public NetezzaZoneMapsMetadata(final NetezzaTable table, 
                                   final List<NetezzaZoneMap> zoneMaps) {
        this.table = table;
        this.zoneMaps = zoneMaps;
    }

    public NetezzaTable getTable() {
        return table;
    }

    public List<NetezzaZoneMap> getZoneMaps() {
        return zoneMaps;
    }
}
