/*
 * A column set that also carries skew values for its columns.
 */
package platforms.hive.model.entities;

import java.util.List;

public class HiveSkewColumnSet extends HiveColumnSet {
    private final List<List<Object>> skewValues;

    public HiveSkewColumnSet(List<HiveColumn> columns, List<List<Object>> skewValues) {
        super(columns);
        // List.copyOf makes the outer list immutable and rejects null elements. The inner lists
        // are not copied.
        this.skewValues = List.copyOf(skewValues);
    }

    public List<List<Object>> getSkewValues() {
        return skewValues;
    }
}
