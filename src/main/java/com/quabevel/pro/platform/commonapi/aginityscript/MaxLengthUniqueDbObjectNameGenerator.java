/*
 * Builds a unique database object name from a base name, an optional suffix and a unique tail, and
 * returns it in quoted form. The base plus suffix must fit the maximum length, or an
 * IllegalArgumentException is thrown. Only the tail may be cut to fit. The tail comes from a
 * supplier fixed at construction: either a UTC timestamp or a constant string.
 */
package com.quabevel.pro.platform.commonapi.aginityscript;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.Messages;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.function.Supplier;

public final class MaxLengthUniqueDbObjectNameGenerator implements UniqueDbObjectNameGenerator {
    /**
     * Millisecond precision; names generated within the same millisecond get the same tail.
     */
    private static final DateTimeFormatter UNIQUE_NAME_DTF = DateTimeFormatter
            .ofPattern("yyyyMMddHHmmssSSS");

    private final Supplier<String> uniqueSuffixSupplier;

    private MaxLengthUniqueDbObjectNameGenerator(Supplier<String> uniqueSuffixSupplier) {
        this.uniqueSuffixSupplier = uniqueSuffixSupplier;
    }

    @Override
    public DbObjectName toUniqueEntityName(String name, String suffix, int maxTableLength, SqlQuoter quoter) {
        String unquotedName = quoter.unquoteIdentifierIfQuoted(name);
        String fullUnquotedName = CommonStringUtils.isBlank(suffix) ? unquotedName : unquotedName + "_" + suffix;

        // Only the meaningful part has to fit. It is rejected rather than truncated, so the part a
        // reader recognises is never shortened.
        int minPossibleLength = fullUnquotedName.length();
        if (minPossibleLength > maxTableLength) {
            throw new IllegalArgumentException(
                    Messages.getTableNameExceedsMaxLengthMessage(fullUnquotedName, minPossibleLength, maxTableLength));
        }
        String resultName = fullUnquotedName + uniqueSuffixSupplier.get();
        // For example, orders with suffix tmp gives orders_tmp (10 characters). A timestamp tail
        // adds an underscore and 17 digits, making 28 characters. With a limit of 20, the name is
        // cut to orders_tmp plus the underscore and the first 9 digits.
        if (resultName.length() > maxTableLength) {
            resultName = resultName.substring(0, maxTableLength);
        }

        // Quoting is applied after truncation, so the length limit applies to the unquoted name.
        return new DbObjectName(
                quoter.quoteIdentifierIfNotQuoted(resultName),
                resultName);
    }

    public static MaxLengthUniqueDbObjectNameGenerator timestamp() {
        return new MaxLengthUniqueDbObjectNameGenerator(() -> "_" + UNIQUE_NAME_DTF.format(LocalDateTime.now(ZoneOffset.UTC)));
    }

    /**
     * Every name from this generator gets the same tail, so uniqueness rests on the base name and
     * suffix.
     */
    public static MaxLengthUniqueDbObjectNameGenerator constant(String uniqueSuffix) {
        return new MaxLengthUniqueDbObjectNameGenerator(() -> "_" + uniqueSuffix);
    }
}
