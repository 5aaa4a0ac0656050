/*
 * Word delimiter graph filter definition: four boolean switches are set at construction, and an
 * optional character type table is added afterwards one entry at a time. The nested serializer
 * writes the table as a JSON array of strings rather than as an object. addTypeTableEntry creates
 * the table on first use, so a filter with no entries keeps a null table.
 */
package com.quabevel.pro.search.infrastructure.elasticsearch.schema.setting;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.beans.ConstructorProperties;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;

@Getter
public class WordDelimiterGraphFilter implements Filter {

  /**
   * Character classes that can be assigned to a character; their names appear as written in the
   * serialized entries.
   */
  public enum CharType {
    ALPHA, ALPHANUM, DIGIT, LOWER, SUBWORD_DELIM, UPPER
  }

  private final String type = "word_delimiter_graph";
  private final Boolean catenateAll;
  private final Boolean preserveOriginal;
  private final Boolean splitOnNumerics;
  private final Boolean splitOnCaseChange;
  /**
   * Not a constructor parameter, so it is filled only through addTypeTableEntry.
   */
  @JsonSerialize(using = WordDelimiterGraphFilter.TypeTableSerializer.class)
  private Map<Character, CharType> typeTable;

  @ConstructorProperties({"catenateAll", "preserveOriginal", "splitOnNumerics", "splitOnCaseChange"})
  public WordDelimiterGraphFilter(final Boolean catenateAll, final Boolean preserveOriginal,
                                  final Boolean splitOnNumerics, final Boolean splitOnCaseChange) {

    this.catenateAll = catenateAll;
    this.preserveOriginal = preserveOriginal;
    this.splitOnNumerics = splitOnNumerics;
    this.splitOnCaseChange = splitOnCaseChange;
  }

  /**
   * Insertion order is kept; adding the same character twice replaces its type but leaves it in
   * its first position.
   */
  public void addTypeTableEntry(final char ch, final CharType type) {

    if (typeTable == null) {
      typeTable = new LinkedHashMap<>();
    }
    typeTable.put(ch, type);
  }

  /**
   * Writes the type table as an array of "char => TYPE" entries.
   */
  static class TypeTableSerializer extends StdSerializer<Map<Character, CharType>> {

    private static final long serialVersionUID = -1819574174640095356L;

    public TypeTableSerializer() {

      // Uses the raw Map class with the boolean overload because a parameterized Map has no class
      // literal.
      super(Map.class, false);
    }

    @Override
    public void serialize(final Map<Character, CharType> value, final JsonGenerator generator, final SerializerProvider provider)
        throws IOException {

      // Each entry becomes the character and the enum name joined by an arrow, so '-' with
      // SUBWORD_DELIM gives "- => SUBWORD_DELIM".
      final String[] typeTable = value.entrySet().stream()
          .map(e -> String.format("%s => %s", e.getKey(), e.getValue()))
          .toArray(String[]::new);
      generator.writeArray(typeTable, 0, typeTable.length);
    }
  }


}
