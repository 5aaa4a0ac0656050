package platforms.hive.datainsert;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quabevel.pro.common.parameters.BaseReadOnlyParameters;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertParams;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeRepresentation;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The table a Hive data insert creates: the file's schema and the settings of the table editor
 * (data_insert_table_editor_definition.json) become the CREATE TABLE its SQL generator writes.
 */
class HiveDataInsertTableTest {

    @Test
    void tableEditorSettingsBecomeTheStorageClausesOfTheCreatedTable() {
        final PlatformTypeRepresentation integer =
                new PlatformTypeRepresentation("INT", false, false, List.of(), List.of());
        final PlatformTypeRepresentation string =
                new PlatformTypeRepresentation("STRING", false, false, List.of(), List.of());
        final List<PlatformFieldRepresentation> schema = List.of(
                new PlatformFieldRepresentation(0, "id", integer, null, null, false),
                new PlatformFieldRepresentation(1, "city", string, null, null, true));
        final DataInsertParams params = new DataInsertParams("orders", null, schema,
                Map.of("clustered_by", "id", "sort_by", "city", "sort_by_order", "desc", "num_buckets", 4,
                        "stored_as", "orc", "location", "/warehouse/orders"),
                new BaseReadOnlyParameters(Map.of("schema", "shop")), new BaseReadOnlyParameters(Map.of()), null,
                Map.of(), false, true);

        final HiveDataInsert insert = new HiveDataInsert(null, null, null);
        final String ddl = insert.getSqlGeneratorProvider()
                .getTableDdlGenerator(insert.getTargetTable("orders", params), false).generate();

        assertEquals("""
                CREATE TABLE shop.orders
                (
                    id INT,
                    city STRING
                )
                CLUSTERED BY
                (
                    id
                )
                SORTED BY
                (
                    city DESC
                ) INTO 4 BUCKETS
                STORED AS ORC
                LOCATION '/warehouse/orders'""", ddl);
    }
}
