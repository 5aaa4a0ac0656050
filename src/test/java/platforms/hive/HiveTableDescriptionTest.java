package platforms.hive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import platforms.hive.jdbc.HiveJdbcConnectionInfo;
import platforms.hive.model.info.partition.json.JsonTablePartitionList;
import platforms.hive.model.info.reader.HiveJsonReaderUtil;
import platforms.hive.model.info.table.HiveTableMetadata;
import platforms.hive.model.info.table.HiveTableMetadataMapper;
import platforms.hive.model.info.table.HiveTableType;
import platforms.hive.model.info.table.json.JsonHiveTableMetadata;
import platforms.hive.sql.HiveUserInputSqlQuoter;

/**
 * Hive answers DESCRIBE EXTENDED and SHOW PARTITIONS in JSON once the DDL output format is JSON;
 * the readers parse that text with the shared mapper.
 */
class HiveTableDescriptionTest {

    private static final String DESCRIBE = """
            {"columns":[{"name":"id","type":"int","comment":null},{"name":"ds","type":"string","comment":"day"}],
             "tableInfo":{"tableName":"sales","dbName":"shop","owner":"hive","createTime":1700000000,"lastAccessTime":0,
               "retention":0,"tableType":"MANAGED_TABLE","temporary":false,"rewriteEnabled":false,
               "parameters":{"numRows":"42"},"unknownField":1,
               "partitionKeys":[{"name":"ds","type":"string","comment":null}],
               "sd":{"cols":[{"name":"id","type":"int"}],"location":"hdfs:///w/sales","compressed":false,"numBuckets":4,
                 "inputFormat":"org.apache.hadoop.mapred.TextInputFormat",
                 "serdeInfo":{"serializationLib":"org.apache.hadoop.hive.serde2.lazy.LazySimpleSerDe","parameters":{"field.delim":","}},
                 "bucketCols":["id"],"sortCols":[{"col":"id","order":1}],"parameters":{},
                 "skewedInfo":{"skewedColNames":[],"skewedColValues":[]},"storedAsSubDirectories":false}}}""";

    @Test
    void describeJsonIsMappedToTableMetadata() throws Exception {
        JsonHiveTableMetadata json = HiveJsonReaderUtil.JSON_MAPPER.readValue(DESCRIBE, JsonHiveTableMetadata.class);

        HiveTableMetadata metadata = HiveTableMetadataMapper.mapTableMetadata(json, HiveUserInputSqlQuoter.HIVE_INPUT_SQL_QUOTER);

        assertEquals("sales", metadata.tableInfo().tableName().getUnquotedName());
        assertEquals(HiveTableType.MANAGED_TABLE, metadata.tableInfo().tableType());
        assertTrue(metadata.isPartitioned());
        assertEquals(4, metadata.tableInfo().sd().numBuckets());
        assertEquals("org.apache.hadoop.hive.serde2.lazy.LazySimpleSerDe", metadata.tableInfo().sd().serdeInfo().getSerializationLib());
        assertEquals((short) 1, metadata.tableInfo().sd().sortCols().get(0).order());
        assertEquals("42", metadata.tableInfo().parameters().get("numRows"));
    }

    @Test
    void showPartitionsJsonListsColumnValues() throws Exception {
        var partitions = HiveJsonReaderUtil.JSON_MAPPER.readValue(
                "{\"partitions\":[{\"name\":\"ds=2024-01-01\",\"values\":[{\"columnName\":\"ds\",\"columnValue\":\"2024-01-01\"}]}]}",
                JsonTablePartitionList.class);

        var value = partitions.getPartitions().get(0).getValues().get(0);
        assertEquals(List.of("ds", "2024-01-01"), List.of(value.getColumnName(), value.getColumnValue()));
    }

    @Test
    void connectionWithoutSubprotocolIsRefused() {
        var parameters = new BaseConnectionParameters("hive", "driver",
                new LinkedHashMap<>(Map.of("host", "localhost", "port", 10000)), new LinkedHashMap<>(), null);

        var e = assertThrows(IllegalArgumentException.class, () -> new HiveJdbcConnectionInfo(parameters, null));
        assertTrue(e.getMessage().contains("Subprotocol"), e.getMessage());
    }
}
