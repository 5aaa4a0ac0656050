/*
 * Builds a table name that never exceeds the configured maximum length, using a random suffix from
 * the id generator with its dashes removed.
 */
package com.quabevel.pro.platform.api.dataimport.datainsert;

import com.quabevel.pro.id.api.IdGenerator;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class RandomTableNameGenerator {

    private final IdGenerator idGenerator;
    private final int maxTableNameLength;

    public String getRandomTableName(String originalName) {
        String suffix = idGenerator.generate().replace("-", "");
        // With a suffix of 10 characters and a maximum of 20, 11 < 20, so the original name is cut
        // to 9 characters and the result is 9 + 1 + 10 = 20 characters.
        if (suffix.length() + 1 < maxTableNameLength) {
            String prefix = originalName.substring(0,
                    Math.min(originalName.length(), maxTableNameLength - suffix.length() - 1));
            return "%s_%s".formatted(prefix, suffix);
        } else {
            // When the suffix plus one underscore reaches the limit, the name is a "t" followed by
            // at most maximum − 1 suffix characters. For example, a 25-character suffix with a
            // maximum of 20 gives 20 characters.
            return "t%s".formatted(suffix.substring(0, Math.min(suffix.length(), maxTableNameLength - 1)));
        }
    }

}
