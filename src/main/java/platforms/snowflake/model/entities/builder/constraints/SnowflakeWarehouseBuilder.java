/*
 * Constructs one warehouse per info, passing that info's header and properties and the server to
 * each constructor. An empty list creates nothing.
 */
package platforms.snowflake.model.entities.builder.constraints;

import java.util.List;

import platforms.snowflake.model.entities.SnowflakeServer;
import platforms.snowflake.model.entities.warehouse.SnowflakeWarehouse;
import platforms.snowflake.model.info.SnowflakeWarehouseInfo;

public final class SnowflakeWarehouseBuilder {

    private SnowflakeWarehouseBuilder() {
    }

    public static void buildWarehouses(List<SnowflakeWarehouseInfo> infos, SnowflakeServer server) {
        for (SnowflakeWarehouseInfo info : infos) {
            new SnowflakeWarehouse(info.getHeader(), info.getProperties(), server);
        }
    }
}
