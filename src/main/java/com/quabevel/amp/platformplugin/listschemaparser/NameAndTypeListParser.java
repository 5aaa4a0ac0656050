package com.quabevel.amp.platformplugin.listschemaparser;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.listschemaparser.BracketedType;
import com.quabevel.pro.platform.commonapi.datatype.listschemaparser.Messages;
import com.quabevel.pro.platform.commonapi.datatype.listschemaparser.TypeListParser;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Specialized parser for parsing schemas with a list of names and
 * corresponding types without parentheses enclosed, e.g.:
 * <pre>
 * "id int, colname string, anothercol numeric(38)"
 * </pre>
 * The result of parsing will be a list of pairs: {name + data type}.
 * <p>
 * Note that this class just extends the functionality of the base class
 * {@link TypeListParser} to 'recognize' the "name" components in the schema.
 */
public class NameAndTypeListParser extends TypeListParser {
  private final List<String> complexTypeNames;
  private final List<String> names = new ArrayList<>();

  public NameAndTypeListParser(final String schema,
                               final SqlQuoter quoter,
                               final Map<String, Object> specialParameters,
                               final List<String> complexTypeNamesSortedByLengthDesc) {
    this(schema, quoter, specialParameters, complexTypeNamesSortedByLengthDesc, List.of());
  }

  /**
   * The list of complex type names must always be sorted by length, longest first.
   * Otherwise, the parsing will be incorrect.
   *
   * @param schema                      the complete schema definition to be parsed.
   * @param specialParameters           special parameters.
   * @param complexTypeNamesSortedByLengthDesc list of complex type names or {@code null} if no list of complex types is used.
   */
  public NameAndTypeListParser(final String schema,
                               final SqlQuoter quoter,
                               final Map<String, Object> specialParameters,
                               final List<String> complexTypeNamesSortedByLengthDesc,
                               final List<BracketedType> bracketedTypes) {
    super(schema, quoter, specialParameters, bracketedTypes);

    // Names are lowercased with a fixed locale so matching does not depend on the default locale;
    // a null list stays null and disables complex type matching.
    this.complexTypeNames = complexTypeNamesSortedByLengthDesc != null
        ? complexTypeNamesSortedByLengthDesc.stream().map(n -> n.toLowerCase(Locale.ENGLISH)).toList()
        : null;
  }

  public NameAndTypeListParser(final String schema,
                               final Map<String, Object> specialParameters,
                               final List<String> complexTypeNamesSortedByLengthDesc) {
    this(schema, null, specialParameters, complexTypeNamesSortedByLengthDesc);
  }

  /**
   * Parses the schema to a list of names with types.
   *
   * @return a list of {@link NamedType}.
   */
  public List<NamedType> parseNamesWithTypes() {
    // Clears the base state before parsing; the names list itself is only ever appended to, so
    // repeated calls on one instance accumulate names and fail the count check.
    reset();
    parse();
    // Throws when names and types differ in count, so the index pairing below never reads past
    // either list.
    verifyNamesAndTypesConsistency();

    final List<NamedType> result = new ArrayList<>();
    for (int i = 0; i < names.size(); i++) {
      // Pairs by index, relying on both lists being in schema order.
      result.add(new NamedType(names.get(i), (BaseDataType) getTypes().get(i)));
    }

    return result;
  }

  @Override
  protected void parseItem() {
    // The type is parsed before the name because parsing runs from the end of the item toward its
    // start.
    super.parseItem();
    parseName();
  }

  @Override
  protected String parseTypeName() {
    consumeSpaces();
    final int endOfTypeName = getCurrentPosition();
    // When a complex type name matches, the cursor has already moved back past it, so the
    // substring from just after the new position to the saved end is exactly the matched type
    // text.
    return complexTypeFound()
        ? getSchemaSubstring(getCurrentPosition() + 1, endOfTypeName + 1)
        : super.parseTypeName(true);
  }

  private void parseName() {
    // There can be space(s) after the type name which have to be moved over.
    consumeSpaces();
    final int endOfTheName = getCurrentPosition();
    // When no name precedes the type, nothing is added and the name count falls behind the type
    // count, which the consistency check then reports.
    if (gotoBeforeName(false)) {
      // Names are inserted at the front because the parser walks backwards from the end of each
      // item, so the last name in the schema is found first; inserting at index 0 keeps names
      // aligned with their types by position.
      names.add(0, getSchemaSubstring(getCurrentPosition() + 1, endOfTheName + 1).trim());
      consumeSeparator();
    }
  }

  private boolean complexTypeFound() {
    if (complexTypeNames != null) {
      for (String name : complexTypeNames) {
        // The first match wins, which is why the list must be sorted longest first: a shorter name
        // that is a suffix of a longer one would otherwise match too early.
        if (currentStringEndsWith(name)) {
          consumeChars(name.length());
          return true;
        }
      }
    }

    return false;
  }

  private void verifyNamesAndTypesConsistency() {
    if (getTypes().size() != names.size()) {
      throw new QuabevelRuntimeException(Messages.getInconsistentDataTypeParsingResult(schema, names, getTypes()));
    }
  }
}
