/*
 * Turns text flags from metadata queries into nullable Booleans.
 */
package platform.trino.model.info.reader;

import com.quabevel.pro.common.utils.CommonStringUtils;

/**
 * Helper methods for Trino metadata readers
 */
public final class TrinoReaderUtil {
    private TrinoReaderUtil() {
    }

    /**
     * A blank value gives null, exactly "YES" gives true, and any other text, including "yes" or
     * "NO", gives false.
     */
    public static Boolean getBooleanValue(String value) {
        if (CommonStringUtils.isBlank(value)) {
            return null;
        }
        return "YES".equals(value);
    }
}
