package platforms.hive.model.info.table;

import java.util.Map;

import lombok.Data;

/**
 * The serializer/deserializer of a table's storage, as Hive describes it in JSON.
 */
@Data
public class SerdeInfo {
    private String name;
    private String serializationLib;
    private Map<String, String> parameters;
}
