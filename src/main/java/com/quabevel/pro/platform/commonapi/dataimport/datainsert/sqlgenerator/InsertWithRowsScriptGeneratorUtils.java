/*
 * Holds the separators used to join rows and statements, along with the byte-size estimates the
 * iterators compare against limits.
 */
package com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator;

import java.util.stream.IntStream;

public final class InsertWithRowsScriptGeneratorUtils {

    public static final String LIST_SEPARATOR = "\n    , ";
    public static final String STATEMENT_SEPARATOR = ";\n";

    public static final int STATEMENT_SEPARATOR_SIZE = stringSize(STATEMENT_SEPARATOR.codePoints());
    public static final int LIST_SEPARATOR_SIZE = stringSize(LIST_SEPARATOR.codePoints());

    private InsertWithRowsScriptGeneratorUtils() {
    }

    /**
     * Estimates UTF-8 length per code point: one byte, plus one from 127, another from 2048 and
     * another from 65535. For example, "a" is 1, "é" is 2 and "€" is 3.
     */
    public static int stringSize(IntStream codePoints) {
        return codePoints
                .map(cp -> {
                    int bytes = 1;
                    if (cp >= 127) {
                        bytes++;
                    }
                    if (cp >= 2048) {
                        bytes++;
                    }
                    if (cp >= 65535) {
                        bytes++;
                    }
                    return bytes;
                })
                .sum();
    }

    public static int getEstimatedQuerySize(int insertQuerySize, int insertStatementSize) {
        // A zero size is treated as an empty query, so 0 and 30 give 30, while 50 and 30 give 50 +
        // 2 + 30 = 82.
        if (insertQuerySize != 0) {
            insertQuerySize += STATEMENT_SEPARATOR_SIZE + insertStatementSize;
        } else {
            insertQuerySize = insertStatementSize;
        }
        return insertQuerySize;
    }
}
