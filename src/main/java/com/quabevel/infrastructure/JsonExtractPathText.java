package com.quabevel.infrastructure;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.SerializationFeature;

import lombok.SneakyThrows;
import lombok.experimental.UtilityClass;

/**
 * Method for {@code json_extract_path_text} and {@code json_extract_path_value} SQL functions.
 * <p>
 * {@code json_extract_path_text(ddl_json, 'SOURCE')} gets the attribute {@code 'SOURCE'} value
 * from JSON structure presented in {@code 'ddl_json column'}
 * <p>
 * If string value is null - return SQL NULL (Java null)
 * <p>
 * If string value is not null - return the value itself, not JSON quoted.
 */
@UtilityClass
public class JsonExtractPathText {
  private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper()
      .configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false)
      .setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE);

  /**
   * Extract attribute text presentation from JSON.
   * <p>
   * When the attribute is missing or JSON null - returns {@code null}.
   * <p>
   * Otherwise returns the value itself, not JSON quoted; objects are returned as JSON text.
   *
   * @return text value converted from the attribute value
   */
  @SneakyThrows
  public String jsonExtractPathText(final String columnValue, final String attrName) {
    // A missing attribute makes get return null, handled together with an explicit JSON null just
    // below.
    final JsonNode jsonNode = OBJECT_MAPPER.readTree(columnValue).get(attrName);
    if (jsonNode == null || jsonNode.isNull()) return null;
    // Objects come back as JSON text; strings come back unquoted, and numbers and booleans as
    // their text, e.g. 5 becomes "5".
    return jsonNode.isObject() ? jsonNode.toString() : jsonNode.asText();
  }

  /**
   * Extract attribute presentation JSON value.
   * <p>
   * When actual text value is null - returns "null" string.
   * <p>
   * When actual text value is SQL {@code NULL} - returns "null" string.
   * <p>
   * When actual text value is string - returns quoted string.
   *
   * @return text value converted from the attribute value
   */
  @SneakyThrows
  public String jsonExtractPathTextEscaped(final String columnValue, final String attrName) {
    final JsonNode jsonNode = OBJECT_MAPPER.readTree(columnValue).get(attrName);
    // Both a missing attribute and a JSON null give the literal text "null", never a Java null.
    if (jsonNode == null || jsonNode.isNull()) return "null";
    if (jsonNode.isObject()) return jsonNode.toString();
    // Strings keep their JSON quotes and escapes, e.g. a"b becomes "a\"b"; numbers and booleans
    // come back bare.
    return jsonNode.isTextual() ? jsonNode.toString() : jsonNode.asText();
  }
}
