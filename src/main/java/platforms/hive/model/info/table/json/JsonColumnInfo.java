package platforms.hive.model.info.table.json;

import lombok.Data;

/**
 * A column as Hive describes it in JSON: name, type text and comment.
 */
@Data
public class JsonColumnInfo {
    private String name;
    private String type;
    private String comment;
}
