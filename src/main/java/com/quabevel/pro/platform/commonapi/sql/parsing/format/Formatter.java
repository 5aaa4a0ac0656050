/*
 * Formats a whole script, or only one range of it, into sections of replacement text.
 */
package com.quabevel.pro.platform.commonapi.sql.parsing.format;

import java.util.List;

public interface Formatter {

  List<FormatSection> format(final CharSequence script);

  List<FormatSection> formatRange(CharSequence script, FormatRange range);
}
