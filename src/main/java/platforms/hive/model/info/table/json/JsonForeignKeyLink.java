/*
 * Describes one column pairing in a foreign key: a parent table, its database and column, the
 * matching child column, and an Integer position. The fields are set one at a time through
 * setters, so any of them may be null until the caller fills them in. Equality and hashing cover
 * all five fields, with position handled first, so two links match only when every field matches.
 */
package platforms.hive.model.info.table.json;

public class JsonForeignKeyLink {

    private String parentTableName;

    private String parentDatabaseName;

    private String parentColName;

    private String childColName;

    /**
     * Boxed, so it may be null when it was never set; it is compared with equals rather than ==,
     * so two equal positions match even when they are different Integer objects.
     */
    private Integer position;

    public String getParentTableName() {
        return this.parentTableName;
    }

    public String getParentDatabaseName() {
        return this.parentDatabaseName;
    }

    public String getParentColName() {
        return this.parentColName;
    }

    public String getChildColName() {
        return this.childColName;
    }

    public Integer getPosition() {
        return this.position;
    }

    public void setParentTableName(final String parentTableName) {
        this.parentTableName = parentTableName;
    }

    public void setParentDatabaseName(final String parentDatabaseName) {
        this.parentDatabaseName = parentDatabaseName;
    }

    public void setParentColName(final String parentColName) {
        this.parentColName = parentColName;
    }

    public void setChildColName(final String childColName) {
        this.childColName = childColName;
    }

    public void setPosition(final Integer position) {
        this.position = position;
    }

    /**
     * Position is checked first, then the parent table, parent database, parent column and child
     * column, and the method returns false at the first mismatch; each check treats two nulls as
     * equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof JsonForeignKeyLink)) return false;
        final JsonForeignKeyLink other = (JsonForeignKeyLink) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$position = this.getPosition();
        final Object other$position = other.getPosition();
        if (this$position == null ? other$position != null : !this$position.equals(other$position)) return false;
        final Object this$parentTableName = this.getParentTableName();
        final Object other$parentTableName = other.getParentTableName();
        if (this$parentTableName == null ? other$parentTableName != null : !this$parentTableName.equals(other$parentTableName)) return false;
        final Object this$parentDatabaseName = this.getParentDatabaseName();
        final Object other$parentDatabaseName = other.getParentDatabaseName();
        if (this$parentDatabaseName == null ? other$parentDatabaseName != null : !this$parentDatabaseName.equals(other$parentDatabaseName)) return false;
        final Object this$parentColName = this.getParentColName();
        final Object other$parentColName = other.getParentColName();
        if (this$parentColName == null ? other$parentColName != null : !this$parentColName.equals(other$parentColName)) return false;
        final Object this$childColName = this.getChildColName();
        final Object other$childColName = other.getChildColName();
        if (this$childColName == null ? other$childColName != null : !this$childColName.equals(other$childColName)) return false;
        return true;
    }

    /**
     * Subclasses can override this to refuse equality with plain instances, and equals asks the
     * other object, so a.equals(b) and b.equals(a) give the same answer.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof JsonForeignKeyLink;
    }

    /**
     * Fields are folded in the same order equals checks them: with position 1 and every name null
     * the result goes 1*59+1=60, then 60*59+43=3583, and so on for the remaining three fields,
     * with int overflow wrapping silently.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $position = this.getPosition();
        result = result * PRIME + ($position == null ? 43 : $position.hashCode());
        final Object $parentTableName = this.getParentTableName();
        result = result * PRIME + ($parentTableName == null ? 43 : $parentTableName.hashCode());
        final Object $parentDatabaseName = this.getParentDatabaseName();
        result = result * PRIME + ($parentDatabaseName == null ? 43 : $parentDatabaseName.hashCode());
        final Object $parentColName = this.getParentColName();
        result = result * PRIME + ($parentColName == null ? 43 : $parentColName.hashCode());
        final Object $childColName = this.getChildColName();
        result = result * PRIME + ($childColName == null ? 43 : $childColName.hashCode());
        return result;
    }

    /**
     * Nulls print as the text null, and the field order here differs from the order used by equals
     * and hashCode.
     */
    @Override
    public String toString() {
        return "JsonForeignKeyLink(parentTableName=" + this.getParentTableName() + ", parentDatabaseName=" + this.getParentDatabaseName() + ", parentColName=" + this.getParentColName() + ", childColName=" + this.getChildColName() + ", position=" + this.getPosition() + ")";
    }
}
