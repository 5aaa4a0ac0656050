/*
 * Describes how and where one table's data is stored: columns, location, input and output formats,
 * compression, bucket count and bucket columns, sort columns, serialization details, free-form
 * parameters, skew information and the sub-directory flag. Object fields are stored by reference
 * through setters and may be null. The three primitive fields always have a value, false or 0 when
 * never set, and are compared and hashed before the object fields.
 */
package platforms.hive.model.info.table.json;

import java.util.List;
import java.util.Map;

import platforms.hive.model.info.table.SerdeInfo;

public class JsonStorageDescriptor {
    
    private List<JsonColumnInfo> cols;
    
    private String location;
    
    private String inputFormat;
    
    private String outputFormat;
    
    /**
     * Primitive, so an unset value reads as false and cannot be told apart from an explicit false.
     */
    private boolean compressed;
    
    /**
     * Defaults to 0 when never set; equality compares it with ==, and hashing adds it unchanged.
     */
    private int numBuckets;
    
    /**
     * Comparison of this field relies on SerdeInfo's own equals and hashCode.
     */
    private SerdeInfo serdeInfo;
    
    private List<String> bucketCols;
    
    private List<JsonSortColumnInfo> sortCols;
    
    /**
     * Map equality is by entries, so two parameter maps with the same keys and values match
     * whatever order they were filled in.
     */
    private Map<String, String> parameters;
    
    private JsonSkewedInfo skewedInfo;
    
    private boolean storedAsSubDirectories;

    public List<JsonColumnInfo> getCols() {
        return this.cols;
    }

    public String getLocation() {
        return this.location;
    }

    public String getInputFormat() {
        return this.inputFormat;
    }

    public String getOutputFormat() {
        return this.outputFormat;
    }

    public boolean isCompressed() {
        return this.compressed;
    }

    public int getNumBuckets() {
        return this.numBuckets;
    }

    public SerdeInfo getSerdeInfo() {
        return this.serdeInfo;
    }

    public List<String> getBucketCols() {
        return this.bucketCols;
    }

    public List<JsonSortColumnInfo> getSortCols() {
        return this.sortCols;
    }

    public Map<String, String> getParameters() {
        return this.parameters;
    }

    public JsonSkewedInfo getSkewedInfo() {
        return this.skewedInfo;
    }

    public boolean isStoredAsSubDirectories() {
        return this.storedAsSubDirectories;
    }

    public void setCols(final List<JsonColumnInfo> cols) {
        this.cols = cols;
    }

    public void setLocation(final String location) {
        this.location = location;
    }

    public void setInputFormat(final String inputFormat) {
        this.inputFormat = inputFormat;
    }

    public void setOutputFormat(final String outputFormat) {
        this.outputFormat = outputFormat;
    }

    public void setCompressed(final boolean compressed) {
        this.compressed = compressed;
    }

    public void setNumBuckets(final int numBuckets) {
        this.numBuckets = numBuckets;
    }

    public void setSerdeInfo(final SerdeInfo serdeInfo) {
        this.serdeInfo = serdeInfo;
    }

    public void setBucketCols(final List<String> bucketCols) {
        this.bucketCols = bucketCols;
    }

    public void setSortCols(final List<JsonSortColumnInfo> sortCols) {
        this.sortCols = sortCols;
    }

    public void setParameters(final Map<String, String> parameters) {
        this.parameters = parameters;
    }

    public void setSkewedInfo(final JsonSkewedInfo skewedInfo) {
        this.skewedInfo = skewedInfo;
    }

    public void setStoredAsSubDirectories(final boolean storedAsSubDirectories) {
        this.storedAsSubDirectories = storedAsSubDirectories;
    }
    
    /**
     * The three primitive fields are checked first with ==, then the nine object fields
     * null-safely in declaration order; the first mismatch returns false.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof JsonStorageDescriptor)) return false;
        final JsonStorageDescriptor other = (JsonStorageDescriptor) o;
        if (!other.canEqual((Object) this)) return false;
        if (this.isCompressed() != other.isCompressed()) return false;
        if (this.getNumBuckets() != other.getNumBuckets()) return false;
        if (this.isStoredAsSubDirectories() != other.isStoredAsSubDirectories()) return false;
        final Object this$cols = this.getCols();
        final Object other$cols = other.getCols();
        if (this$cols == null ? other$cols != null : !this$cols.equals(other$cols)) return false;
        final Object this$location = this.getLocation();
        final Object other$location = other.getLocation();
        if (this$location == null ? other$location != null : !this$location.equals(other$location)) return false;
        final Object this$inputFormat = this.getInputFormat();
        final Object other$inputFormat = other.getInputFormat();
        if (this$inputFormat == null ? other$inputFormat != null : !this$inputFormat.equals(other$inputFormat)) return false;
        final Object this$outputFormat = this.getOutputFormat();
        final Object other$outputFormat = other.getOutputFormat();
        if (this$outputFormat == null ? other$outputFormat != null : !this$outputFormat.equals(other$outputFormat)) return false;
        final Object this$serdeInfo = this.getSerdeInfo();
        final Object other$serdeInfo = other.getSerdeInfo();
        if (this$serdeInfo == null ? other$serdeInfo != null : !this$serdeInfo.equals(other$serdeInfo)) return false;
        final Object this$bucketCols = this.getBucketCols();
        final Object other$bucketCols = other.getBucketCols();
        if (this$bucketCols == null ? other$bucketCols != null : !this$bucketCols.equals(other$bucketCols)) return false;
        final Object this$sortCols = this.getSortCols();
        final Object other$sortCols = other.getSortCols();
        if (this$sortCols == null ? other$sortCols != null : !this$sortCols.equals(other$sortCols)) return false;
        final Object this$parameters = this.getParameters();
        final Object other$parameters = other.getParameters();
        if (this$parameters == null ? other$parameters != null : !this$parameters.equals(other$parameters)) return false;
        final Object this$skewedInfo = this.getSkewedInfo();
        final Object other$skewedInfo = other.getSkewedInfo();
        if (this$skewedInfo == null ? other$skewedInfo != null : !this$skewedInfo.equals(other$skewedInfo)) return false;
        return true;
    }

    /**
     * Because equals calls this on the other object, a subclass that narrows it will not equal a
     * plain instance in either direction.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof JsonStorageDescriptor;
    }

    /**
     * Booleans contribute 79 for true and 97 for false, and null objects contribute 43. For a
     * fresh instance: 1*59+97=156, then 156*59+0=9204, then 9204*59+97=543133, before the object
     * fields are folded in.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + (this.isCompressed() ? 79 : 97);
        // numBuckets is added as it stands, so a negative count lowers the running value, and int
        // overflow wraps without error.
        result = result * PRIME + this.getNumBuckets();
        result = result * PRIME + (this.isStoredAsSubDirectories() ? 79 : 97);
        final Object $cols = this.getCols();
        result = result * PRIME + ($cols == null ? 43 : $cols.hashCode());
        final Object $location = this.getLocation();
        result = result * PRIME + ($location == null ? 43 : $location.hashCode());
        final Object $inputFormat = this.getInputFormat();
        result = result * PRIME + ($inputFormat == null ? 43 : $inputFormat.hashCode());
        final Object $outputFormat = this.getOutputFormat();
        result = result * PRIME + ($outputFormat == null ? 43 : $outputFormat.hashCode());
        final Object $serdeInfo = this.getSerdeInfo();
        result = result * PRIME + ($serdeInfo == null ? 43 : $serdeInfo.hashCode());
        final Object $bucketCols = this.getBucketCols();
        result = result * PRIME + ($bucketCols == null ? 43 : $bucketCols.hashCode());
        final Object $sortCols = this.getSortCols();
        result = result * PRIME + ($sortCols == null ? 43 : $sortCols.hashCode());
        final Object $parameters = this.getParameters();
        result = result * PRIME + ($parameters == null ? 43 : $parameters.hashCode());
        final Object $skewedInfo = this.getSkewedInfo();
        result = result * PRIME + ($skewedInfo == null ? 43 : $skewedInfo.hashCode());
        return result;
    }

    /**
     * Lists every field in declaration order; nested objects are printed through their own
     * toString.
     */
    @Override
    public String toString() {
        return "JsonStorageDescriptor(cols=" + this.getCols() + ", location=" + this.getLocation() + ", inputFormat=" + this.getInputFormat() + ", outputFormat=" + this.getOutputFormat() + ", compressed=" + this.isCompressed() + ", numBuckets=" + this.getNumBuckets() + ", serdeInfo=" + this.getSerdeInfo() + ", bucketCols=" + this.getBucketCols() + ", sortCols=" + this.getSortCols() + ", parameters=" + this.getParameters() + ", skewedInfo=" + this.getSkewedInfo() + ", storedAsSubDirectories=" + this.isStoredAsSubDirectories() + ")";
    }
}
