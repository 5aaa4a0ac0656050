package platform.databricks.model.info.reader.parser;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nonnull;

import platform.databricks.model.info.partition.DatabricksPartitionInfo;

public final class DatabricksPartitionParser {

    private static final int MINIMUM_PARTITION_LENGTH = 5;

    private static final String COMMA = String.valueOf(',');

    private DatabricksPartitionParser() {
    }

    /**
     * Parse Partition info
     *
     * @param input  - String with partition info
     * @param quoter - quoter of the current adapter
     * @return partition info with partition columns or empty optional
     * if the input is too short to contain partition columns
     */
    public static Optional<DatabricksPartitionInfo> getPartitionInfo(@Nonnull String input, SqlQuoter quoter) {
        // Shorter than five characters is treated as having no partition columns, e.g. "[]" or a
        // bracketed one-letter list such as "[a]" (3 characters).
        if (input.length() < MINIMUM_PARTITION_LENGTH) {
            return Optional.empty();
        } else {
            // Drops the enclosing brackets; names are split on every comma, so a quoted name
            // containing a comma would be split.
            String substringInput = input.substring(1, input.length() - 1);

            List<DbObjectName> partitionColumns = Arrays.stream(substringInput.split(COMMA))
                    .map(quotedColumnName -> {
                        String unquotedName = quoter.unquoteIdentifierIfQuoted(quotedColumnName.trim());
                        // Each name is unquoted then requoted so the stored quoted form is uniform
                        // regardless of input.
                        return new DbObjectName(quoter.quoteIdentifier(unquotedName), unquotedName);
                    })
                    .toList();

            return Optional.of(new DatabricksPartitionInfo(partitionColumns));
        }
    }

}
