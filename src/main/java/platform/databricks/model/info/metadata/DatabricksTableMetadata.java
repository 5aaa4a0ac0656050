package platform.databricks.model.info.metadata;

import io.vavr.control.Try;

import java.beans.ConstructorProperties;
import java.util.List;
import java.util.Map;

import platform.databricks.model.info.constraint.DatabricksConstraintInfo;
import platform.databricks.model.info.partition.DatabricksPartitionInfo;

/**
 * Represents metadata for a Databricks table.
 */
public class DatabricksTableMetadata {
    /**
     * When this message is non-blank, the content reader copies only the message and ignores every
     * Try field below.
     */
    private String informationErrorMessage;
    /**
     * Each part is held in its own Try so one failed lookup does not hide the others; a consumer
     * may see a success for one part next to a failure for another.
     */
    private Try<DatabricksConstraintInfo> primaryKey;
    private Try<List<DatabricksConstraintInfo>> foreignKeys;
    private Try<List<DatabricksConstraintInfo>> checkConstraint;
    private Try<DatabricksPartitionInfo> partition;
    private Try<Map<String, String>> characteristics;

    /**
     * Instantiates a new Databricks table metadata with an initial error.
     *
     * @param informationErrorMessage the information error message
     */
    public DatabricksTableMetadata(final String informationErrorMessage) {
        // This constructor leaves every Try field null, so callers must check the error message
        // before reading any of them.
        this.informationErrorMessage = informationErrorMessage;
    }

    /**
     * Returns information error message.
     *
     * @return the information error message
     */
    public String getInformationErrorMessage() {
        return informationErrorMessage;
    }

    /**
     * Returns primary key.
     *
     * @return the primary key
     */
    public Try<DatabricksConstraintInfo> getPrimaryKey() {
        return primaryKey;
    }

    /**
     * Returns foreign key constraints.
     *
     * @return the foreign key constraints
     */
    public Try<List<DatabricksConstraintInfo>> getForeignKeys() {
        return foreignKeys;
    }

    /**
     * Returns check constraints.
     *
     * @return the check constraint
     */
    public Try<List<DatabricksConstraintInfo>> getCheckConstraint() {
        return checkConstraint;
    }

    /**
     * Returns the partition info.
     *
     * @return the partition info
     */
    public Try<DatabricksPartitionInfo> getPartition() {
        return partition;
    }

    /**
     * Returns characteristics.
     *
     * @return the characteristics
     */
    public Try<Map<String, String>> getCharacteristics() {
        return characteristics;
    }

    /**
     * Instantiates a new Databricks table metadata.
     *
     * @param informationErrorMessage the information error message
     * @param primaryKey              the primary key
     * @param foreignKeys             the foreign keys
     * @param checkConstraint         the check constraint
     * @param partition               the partition
     * @param characteristics         the characteristics
     */
    @ConstructorProperties({"informationErrorMessage", "primaryKey", "foreignKeys", "checkConstraint", "partition", "characteristics"})
    public DatabricksTableMetadata(
        final String informationErrorMessage,
        final Try<DatabricksConstraintInfo> primaryKey,
        final Try<List<DatabricksConstraintInfo>> foreignKeys,
        final Try<List<DatabricksConstraintInfo>> checkConstraint,
        final Try<DatabricksPartitionInfo> partition,
        final Try<Map<String, String>> characteristics) {
        // Arguments are stored as given, without copying or null checks; a null Try passes
        // straight through to the getters.
        this.informationErrorMessage = informationErrorMessage;
        this.primaryKey = primaryKey;
        this.foreignKeys = foreignKeys;
        this.checkConstraint = checkConstraint;
        this.partition = partition;
        this.characteristics = characteristics;
    }
}
