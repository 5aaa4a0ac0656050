package platforms.hive.model.info.table.json;

import java.util.List;

import lombok.Data;

/**
 * Target of the JSON that SHOW TABLES returns when DDL output is JSON.
 */
@Data
public class JsonSchemaTableList {
    private List<String> tables;
}
