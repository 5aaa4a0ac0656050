/*
 * Holds an immutable, ordered list of sort columns.
 */
package platforms.hive.model.entities;

import java.util.List;

public class HiveSortColumnSet {
    private final List<HiveSortColumn> columns;

    public HiveSortColumnSet(List<HiveSortColumn> columns) {
        // List.copyOf rejects null elements and detaches this set from the caller's list.
        this.columns = List.copyOf(columns);
    }

    public List<HiveSortColumn> getColumns() {
        return columns;
    }
}
