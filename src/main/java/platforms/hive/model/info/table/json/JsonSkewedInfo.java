/*
 * Records which columns are skewed and which value combinations are listed for them, as a list of
 * names and a list of value lists. Both lists are stored by reference through setters and may be
 * null. Equality and hashing compare both lists in element order.
 */
package platforms.hive.model.info.table.json;

import java.util.List;

public class JsonSkewedInfo {

    private List<String> skewedColNames;
    
    /**
     * Each inner list holds plain Objects, so equality of two entries depends on the equals of
     * whatever values were put in them.
     */
    private List<List<Object>> skewedColValues;

    public List<String> getSkewedColNames() {
        return this.skewedColNames;
    }

    public List<List<Object>> getSkewedColValues() {
        return this.skewedColValues;
    }

    public void setSkewedColNames(final List<String> skewedColNames) {
        this.skewedColNames = skewedColNames;
    }

    public void setSkewedColValues(final List<List<Object>> skewedColValues) {
        this.skewedColValues = skewedColValues;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof JsonSkewedInfo)) return false;
        final JsonSkewedInfo other = (JsonSkewedInfo) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$skewedColNames = this.getSkewedColNames();
        final Object other$skewedColNames = other.getSkewedColNames();
        if (this$skewedColNames == null ? other$skewedColNames != null : !this$skewedColNames.equals(other$skewedColNames)) return false;
        final Object this$skewedColValues = this.getSkewedColValues();
        final Object other$skewedColValues = other.getSkewedColValues();
        if (this$skewedColValues == null ? other$skewedColValues != null : !this$skewedColValues.equals(other$skewedColValues)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof JsonSkewedInfo;
    }

    /**
     * With both lists null the result is 1*59+43=102, then 102*59+43=6061.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $skewedColNames = this.getSkewedColNames();
        result = result * PRIME + ($skewedColNames == null ? 43 : $skewedColNames.hashCode());
        final Object $skewedColValues = this.getSkewedColValues();
        result = result * PRIME + ($skewedColValues == null ? 43 : $skewedColValues.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "JsonSkewedInfo(skewedColNames=" + this.getSkewedColNames() + ", skewedColValues=" + this.getSkewedColValues() + ")";
    }
}
