package platforms.hive.model.info.table.json;

import lombok.Data;

/**
 * A sort column of a table's storage: the column name and the order (1 ascending, 0 descending).
 */
@Data
public class JsonSortColumnInfo {
    private String col;
    private Short order;
}
