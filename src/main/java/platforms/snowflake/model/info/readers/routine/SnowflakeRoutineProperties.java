/*
 * Immutable holder for a routine's built-in, secure and ANSI flags and its creation timestamp.
 * SnowflakeOverloadDecoder builds one per SHOW row and shares it across that row's overloads. It
 * supplies value equality and hashing over all four fields, and names its constructor parameters
 * for bean tooling.
 */
package platforms.snowflake.model.info.readers.routine;

import java.beans.ConstructorProperties;
import java.sql.Timestamp;

public class SnowflakeRoutineProperties {
    private final boolean isBuiltIn;
    private final boolean isSecure;
    private final boolean isAnsi;
    private final Timestamp createdOn;

    /**
     * Names the constructor parameters in order, so java.beans-aware tools can rebuild the object
     * through this constructor.
     */
    @ConstructorProperties({"isBuiltIn", "isSecure", "isAnsi", "createdOn"})
    public SnowflakeRoutineProperties(final boolean isBuiltIn, final boolean isSecure, final boolean isAnsi, final Timestamp createdOn) {
        this.isBuiltIn = isBuiltIn;
        this.isSecure = isSecure;
        this.isAnsi = isAnsi;
        this.createdOn = createdOn;
    }

    public boolean isBuiltIn() {
        return isBuiltIn;
    }

    public boolean isSecure() {
        return isSecure;
    }

    public boolean isAnsi() {
        return isAnsi;
    }

    public Timestamp getCreatedOn() {
        return createdOn;
    }

    /**
     * Two instances are equal only when each accepts the other through canEqual and all four
     * fields match. createdOn is compared null-safely.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SnowflakeRoutineProperties)) return false;
        final SnowflakeRoutineProperties other = (SnowflakeRoutineProperties) o;
        if (!other.canEqual((Object) this)) return false;
        if (this.isBuiltIn() != other.isBuiltIn()) return false;
        if (this.isSecure() != other.isSecure()) return false;
        if (this.isAnsi() != other.isAnsi()) return false;
        final Object this$createdOn = this.getCreatedOn();
        final Object other$createdOn = other.getCreatedOn();
        if (this$createdOn == null ? other$createdOn != null : !this$createdOn.equals(other$createdOn)) return false;
        return true;
    }

    /**
     * A subclass that overrides this to reject the base type stays unequal to base instances in
     * both directions, which keeps equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof SnowflakeRoutineProperties;
    }

    /**
     * Hashes the same four fields as equals, so equal objects hash alike. For example, all flags
     * false and a null createdOn give ((1*59+97)*59+97)*59+97 = 548856, then 548856*59+43 =
     * 32382547.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + (this.isBuiltIn() ? 79 : 97);
        result = result * PRIME + (this.isSecure() ? 79 : 97);
        result = result * PRIME + (this.isAnsi() ? 79 : 97);
        final Object $createdOn = this.getCreatedOn();
        result = result * PRIME + ($createdOn == null ? 43 : $createdOn.hashCode());
        return result;
    }

    /**
     * createdOn is printed with Timestamp's own toString, and "null" is printed when it is absent.
     */
    public String toString() {
        return "SnowflakeRoutineProperties(isBuiltIn=" + this.isBuiltIn() + ", isSecure=" + this.isSecure() + ", isAnsi=" + this.isAnsi() + ", createdOn=" + this.getCreatedOn() + ")";
    }
}
