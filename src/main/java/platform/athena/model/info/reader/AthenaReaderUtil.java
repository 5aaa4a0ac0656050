/*
 * Turns a metadata flag string into a boolean: a blank value gives false, and only the exact,
 * case-sensitive "YES" gives true.
 */
package platform.athena.model.info.reader;

import com.quabevel.pro.common.utils.CommonStringUtils;

public final class AthenaReaderUtil {
  private AthenaReaderUtil() {}

  public static boolean getBooleanValue(String value) {
    if (CommonStringUtils.isBlank(value)) {
      return false;
    }
    return "YES".equals(value);
  }
}
