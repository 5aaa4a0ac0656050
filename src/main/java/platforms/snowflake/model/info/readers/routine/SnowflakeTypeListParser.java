/*
 * Extends the generic type-list parser so that bracket suffixes after a type are taken verbatim
 * before the default suffix parsing is tried.
 */
package platforms.snowflake.model.info.readers.routine;

import com.quabevel.pro.platform.commonapi.datatype.listschemaparser.TypeListParser;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import java.util.List;
import java.util.Map;

public class SnowflakeTypeListParser extends TypeListParser {

  private static final List<String> OPTIONAL_TYPE_SUFFIXES = List.of("] [", "[", "]");

  public SnowflakeTypeListParser(String schema, SqlQuoter quoter) {
    super(schema, quoter, Map.of());
  }

  @Override
  protected String consumeTypeSuffix() {
    // bracket suffixes are taken as-is; otherwise the default suffix parsing applies
    int typeSuffixEnd = getCurrentPosition();
    // Each suffix is checked in turn against the text left after earlier matches, so "] [" is
    // tried before the single brackets.
    for (String optionalSuffix : OPTIONAL_TYPE_SUFFIXES) {
      if (currentStringEndsWith(optionalSuffix)) {
        consumeChars(optionalSuffix.length());
      }
    }
    consumeSpaces();
    // Consuming moves the position down, so a lower position means a bracket suffix was taken. In
    // that case the text from just after the new position through the saved end is returned.
    return getCurrentPosition() < typeSuffixEnd
        ? getSchemaSubstring(getCurrentPosition() + 1, typeSuffixEnd + 1)
        : super.consumeTypeSuffix();
  }
}
