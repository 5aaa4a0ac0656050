/*
 * Multi-field text query whose field-to-boost map is written as a JSON array of strings rather
 * than as an object.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.query;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Map;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
class MultiMatch implements QueryItem {
  @Getter(AccessLevel.PACKAGE)
  private final String query;
  @JsonSerialize(using = FieldsSerializer.class)
  @Getter(AccessLevel.PACKAGE)
  private final Map<String, Float> fields;
  @Getter(AccessLevel.PACKAGE)
  private final MultiMatchType type;

  static class FieldsSerializer extends StdSerializer<Map<String, Float>> {
    private static final long serialVersionUID = 1170990210992802893L;
    /**
     * Keeps at most three decimals and drops trailing zeros: 2.0f becomes "2" and 1.5f becomes
     * "1.5".
     */
    private static final DecimalFormat BOOST_FORMATTER = new DecimalFormat("0.###");

    public FieldsSerializer() {
      // The two-argument form accepts the raw Map class, which cannot be expressed directly as
      // Map<String, Float>.
      super(Map.class, false);
    }

    @Override
    public void serialize(final Map<String, Float> fields, final JsonGenerator generator, final SerializerProvider provider)
        throws IOException {
      // The array follows the map's iteration order.
      final var fieldsWithBoost = fields.entrySet().stream()
          .map(FieldsSerializer::format)
          .toArray(String[]::new);
      generator.writeArray(fieldsWithBoost, 0, fieldsWithBoost.length);
    }

    private static String format(final Map.Entry<String, Float> entry) {
      // The entry title→2.0 gives "title^2"; the entry body→null gives plain "body" with no caret.
      return entry.getValue() != null ?
          String.format("%s^%s", entry.getKey(), BOOST_FORMATTER.format(entry.getValue())) : entry.getKey();
    }
  }
}
