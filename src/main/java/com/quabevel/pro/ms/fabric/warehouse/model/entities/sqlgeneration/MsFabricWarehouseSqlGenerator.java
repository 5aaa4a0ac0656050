/*
 * Builds the rename statement text for both entity generator interfaces; it holds no state and
 * cannot be instantiated.
 */
package com.quabevel.pro.ms.fabric.warehouse.model.entities.sqlgeneration;

public final class MsFabricWarehouseSqlGenerator {
    private MsFabricWarehouseSqlGenerator() {
    }

    public static String generateRename(String entity) {
        return String.format("RENAME OBJECT %s TO ;", entity);
    }
}
