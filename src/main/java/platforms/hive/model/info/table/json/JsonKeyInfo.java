/*
 * Holds a named key constraint on a table: a map of column names keyed by integers, the
 * constraint's name, and the table and database it belongs to. It is a plain mutable holder whose
 * fields are filled through setters and may stay null. Equality, hashing and the text form all use
 * the same four fields.
 */
package platforms.hive.model.info.table.json;

import java.util.Map;

public class JsonKeyInfo {
    
    /**
     * Keyed by Integer, so map equality depends on matching keys as well as names: two maps with
     * the same names under different keys do not match.
     */
    private Map<Integer, String> colNames;
    
    private String constraintName;
    
    private String tableName;
    
    private String databaseName;

    public Map<Integer, String> getColNames() {
        return this.colNames;
    }

    public String getConstraintName() {
        return this.constraintName;
    }

    public String getTableName() {
        return this.tableName;
    }

    public String getDatabaseName() {
        return this.databaseName;
    }

    public void setColNames(final Map<Integer, String> colNames) {
        this.colNames = colNames;
    }

    public void setConstraintName(final String constraintName) {
        this.constraintName = constraintName;
    }

    public void setTableName(final String tableName) {
        this.tableName = tableName;
    }

    public void setDatabaseName(final String databaseName) {
        this.databaseName = databaseName;
    }

    /**
     * Checks the column map, constraint name, table name and database name in that order,
     * null-safely, returning false at the first difference.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof JsonKeyInfo)) return false;
        final JsonKeyInfo other = (JsonKeyInfo) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$colNames = this.getColNames();
        final Object other$colNames = other.getColNames();
        if (this$colNames == null ? other$colNames != null : !this$colNames.equals(other$colNames)) return false;
        final Object this$constraintName = this.getConstraintName();
        final Object other$constraintName = other.getConstraintName();
        if (this$constraintName == null ? other$constraintName != null : !this$constraintName.equals(other$constraintName)) return false;
        final Object this$tableName = this.getTableName();
        final Object other$tableName = other.getTableName();
        if (this$tableName == null ? other$tableName != null : !this$tableName.equals(other$tableName)) return false;
        final Object this$databaseName = this.getDatabaseName();
        final Object other$databaseName = other.getDatabaseName();
        if (this$databaseName == null ? other$databaseName != null : !this$databaseName.equals(other$databaseName)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof JsonKeyInfo;
    }

    /**
     * With every field null the value grows 1 → 102 → 6061 → 357642 → 21099921, since each step is
     * result * 59 + 43.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $colNames = this.getColNames();
        result = result * PRIME + ($colNames == null ? 43 : $colNames.hashCode());
        final Object $constraintName = this.getConstraintName();
        result = result * PRIME + ($constraintName == null ? 43 : $constraintName.hashCode());
        final Object $tableName = this.getTableName();
        result = result * PRIME + ($tableName == null ? 43 : $tableName.hashCode());
        final Object $databaseName = this.getDatabaseName();
        result = result * PRIME + ($databaseName == null ? 43 : $databaseName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "JsonKeyInfo(colNames=" + this.getColNames() + ", constraintName=" + this.getConstraintName() + ", tableName=" + this.getTableName() + ", databaseName=" + this.getDatabaseName() + ")";
    }
}
