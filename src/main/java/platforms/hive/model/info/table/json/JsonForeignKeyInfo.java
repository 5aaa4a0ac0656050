/*
 * Holds one table's foreign-key description as a mutable holder: a map from a string key to the
 * list of links under that key, plus the names of the child table and its database. Setters store
 * the references they are given without copying, and getters hand the same references back, so
 * changes a caller makes to the map or its lists are visible here. Equality, hash and text form
 * all cover the same three fields, so two instances match only when the map, the table name and
 * the database name all match.
 */
package platforms.hive.model.info.table.json;

import java.util.List;
import java.util.Map;

public class JsonForeignKeyInfo {
    
    /**
     * Map equality is by content, so two maps with the same keys and equal link lists match
     * whatever their iteration order; the lists inside are compared element by element in order.
     */
    private Map<String, List<JsonForeignKeyLink>> foreignKeys;
    
    private String childTableName;
    
    private String childDatabaseName;

    public Map<String, List<JsonForeignKeyLink>> getForeignKeys() {
        return this.foreignKeys;
    }

    public String getChildTableName() {
        return this.childTableName;
    }

    public String getChildDatabaseName() {
        return this.childDatabaseName;
    }

    public void setForeignKeys(final Map<String, List<JsonForeignKeyLink>> foreignKeys) {
        this.foreignKeys = foreignKeys;
    }

    public void setChildTableName(final String childTableName) {
        this.childTableName = childTableName;
    }

    public void setChildDatabaseName(final String childDatabaseName) {
        this.childDatabaseName = childDatabaseName;
    }
    
    /**
     * Each field is compared null-safely: two nulls match, and a null never matches a non-null
     * value. The call to other.canEqual(this) keeps the check symmetric when a subclass narrows
     * canEqual.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof JsonForeignKeyInfo)) return false;
        final JsonForeignKeyInfo other = (JsonForeignKeyInfo) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$foreignKeys = this.getForeignKeys();
        final Object other$foreignKeys = other.getForeignKeys();
        if (this$foreignKeys == null ? other$foreignKeys != null : !this$foreignKeys.equals(other$foreignKeys)) return false;
        final Object this$childTableName = this.getChildTableName();
        final Object other$childTableName = other.getChildTableName();
        if (this$childTableName == null ? other$childTableName != null : !this$childTableName.equals(other$childTableName)) return false;
        final Object this$childDatabaseName = this.getChildDatabaseName();
        final Object other$childDatabaseName = other.getChildDatabaseName();
        if (this$childDatabaseName == null ? other$childDatabaseName != null : !this$childDatabaseName.equals(other$childDatabaseName)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof JsonForeignKeyInfo;
    }

    /**
     * Starts at 1 and folds in each field as result * 59 + fieldHash, using 43 for a null field;
     * with all three fields null this gives 102, then 6061, then 357642.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $foreignKeys = this.getForeignKeys();
        result = result * PRIME + ($foreignKeys == null ? 43 : $foreignKeys.hashCode());
        final Object $childTableName = this.getChildTableName();
        result = result * PRIME + ($childTableName == null ? 43 : $childTableName.hashCode());
        final Object $childDatabaseName = this.getChildDatabaseName();
        result = result * PRIME + ($childDatabaseName == null ? 43 : $childDatabaseName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "JsonForeignKeyInfo(foreignKeys=" + this.getForeignKeys() + ", childTableName=" + this.getChildTableName() + ", childDatabaseName=" + this.getChildDatabaseName() + ")";
    }
}
