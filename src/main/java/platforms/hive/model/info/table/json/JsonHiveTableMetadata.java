/*
 * Gathers everything known about one table into a single object: its column list, general table
 * information, primary-key details and foreign-key details. Each part is its own mutable object,
 * stored by reference through setters. Equality and hashing recurse into those parts, so they
 * depend on how each part compares itself. isPartitioned derives a flag from the table information
 * instead of storing it.
 */
package platforms.hive.model.info.table.json;

import java.util.List;

public class JsonHiveTableMetadata {
    
    private List<JsonColumnInfo> columns;
    
    private JsonTableInfo tableInfo;
    
    private JsonKeyInfo primaryKeyInfo;
    
    private JsonForeignKeyInfo foreignKeyInfo;

    /**
     * Returns true only when the table information has a partition-key collection that is neither
     * null nor empty. tableInfo must be set before this is called, otherwise the first access
     * throws NullPointerException.
     */
    public boolean isPartitioned() {
        return tableInfo.getPartitionKeys() != null && !tableInfo.getPartitionKeys().isEmpty();
    }
    
    public List<JsonColumnInfo> getColumns() {
        return this.columns;
    }

    public JsonTableInfo getTableInfo() {
        return this.tableInfo;
    }

    public JsonKeyInfo getPrimaryKeyInfo() {
        return this.primaryKeyInfo;
    }

    public JsonForeignKeyInfo getForeignKeyInfo() {
        return this.foreignKeyInfo;
    }
    
    public void setColumns(final List<JsonColumnInfo> columns) {
        this.columns = columns;
    }

    public void setTableInfo(final JsonTableInfo tableInfo) {
        this.tableInfo = tableInfo;
    }

    public void setPrimaryKeyInfo(final JsonKeyInfo primaryKeyInfo) {
        this.primaryKeyInfo = primaryKeyInfo;
    }

    public void setForeignKeyInfo(final JsonForeignKeyInfo foreignKeyInfo) {
        this.foreignKeyInfo = foreignKeyInfo;
    }
    
    /**
     * Compares the column list in order, then each nested object through its own equals, stopping
     * at the first mismatch; a null part only matches a null part.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof JsonHiveTableMetadata)) return false;
        final JsonHiveTableMetadata other = (JsonHiveTableMetadata) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$columns = this.getColumns();
        final Object other$columns = other.getColumns();
        if (this$columns == null ? other$columns != null : !this$columns.equals(other$columns)) return false;
        final Object this$tableInfo = this.getTableInfo();
        final Object other$tableInfo = other.getTableInfo();
        if (this$tableInfo == null ? other$tableInfo != null : !this$tableInfo.equals(other$tableInfo)) return false;
        final Object this$primaryKeyInfo = this.getPrimaryKeyInfo();
        final Object other$primaryKeyInfo = other.getPrimaryKeyInfo();
        if (this$primaryKeyInfo == null ? other$primaryKeyInfo != null : !this$primaryKeyInfo.equals(other$primaryKeyInfo)) return false;
        final Object this$foreignKeyInfo = this.getForeignKeyInfo();
        final Object other$foreignKeyInfo = other.getForeignKeyInfo();
        if (this$foreignKeyInfo == null ? other$foreignKeyInfo != null : !this$foreignKeyInfo.equals(other$foreignKeyInfo)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof JsonHiveTableMetadata;
    }

    /**
     * Combines the four parts with the multiplier 59 and 43 for null, so the result changes
     * whenever a nested object or a list element changes its own hash; instances kept in
     * hash-based collections should not be modified while stored there.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $columns = this.getColumns();
        result = result * PRIME + ($columns == null ? 43 : $columns.hashCode());
        final Object $tableInfo = this.getTableInfo();
        result = result * PRIME + ($tableInfo == null ? 43 : $tableInfo.hashCode());
        final Object $primaryKeyInfo = this.getPrimaryKeyInfo();
        result = result * PRIME + ($primaryKeyInfo == null ? 43 : $primaryKeyInfo.hashCode());
        final Object $foreignKeyInfo = this.getForeignKeyInfo();
        result = result * PRIME + ($foreignKeyInfo == null ? 43 : $foreignKeyInfo.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "JsonHiveTableMetadata(columns=" + this.getColumns() + ", tableInfo=" + this.getTableInfo() + ", primaryKeyInfo=" + this.getPrimaryKeyInfo() + ", foreignKeyInfo=" + this.getForeignKeyInfo() + ")";
    }
}
