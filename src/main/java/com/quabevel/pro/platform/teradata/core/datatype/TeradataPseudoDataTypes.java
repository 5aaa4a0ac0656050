package com.quabevel.pro.platform.teradata.core.datatype;

import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataColumnCharset;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataColumnStorageFormat;
import com.quabevel.pro.platform.teradata.core.sql.TeradataDdlUtil;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Registry of pseudo-type names: a base type name combined with a character set or storage format.
 * Recognizing these names lets them be decomposed into their canonical base type plus attributes.</p>
 *
 * <p>An entry maps the full user-given type name to its canonical base type and the pseudo attributes
 * (character variant or storage format) that are part of the identity.</p>
 */
public final class TeradataPseudoDataTypes {

    /**
     * The decomposed form of a type name: a canonical base type plus the pseudo-type attributes that are part of
     * its identity.
     */
    public record Decomposed(String baseTypeName,
                             TeradataColumnCharset characterSet,
                             TeradataColumnStorageFormat storageFormat) {
    }

    /**
     * Pseudo-type name -> decomposed form, built from {@code TeradataColumnCharset} and
     * {@code TeradataColumnStorageFormat} values.
     *
     * <p>Legacy type names such as {@code CHARACTER} or {@code BINARY} are aliases in {@link TeradataDataTypes}
     * and need no entries here.</p>
     */
    private static final Map<String, Decomposed> PSEUDO_TYPES = buildPseudoTypes();

    private TeradataPseudoDataTypes() {
    }

    /**
     * Decompose a type name into its canonical base type and any pseudo-type attributes.
     * Names that are not pseudo types decompose to themselves with null attributes.
     */
    public static Decomposed decompose(String typeName) {
        // An exact, case-sensitive lookup: names differing in case or spacing are not decomposed.
        Decomposed pseudo = PSEUDO_TYPES.get(typeName);
        return pseudo != null ? pseudo : new Decomposed(typeName, null, null);
    }

    /** All pseudo types keyed by their full type name. Unmodifiable. */
    public static Map<String, Decomposed> pseudoTypes() {
        // A read-only view over the internal map, so it keeps the insertion order.
        return Collections.unmodifiableMap(PSEUDO_TYPES);
    }

    private static Map<String, Decomposed> buildPseudoTypes() {
        // LinkedHashMap keeps insertion order, which pseudoTypes() exposes; a repeated name would
        // overwrite the earlier entry.
        Map<String, Decomposed> pseudoTypes = new LinkedHashMap<>();

        // String types that accept a CHARACTER SET attribute
        List<String> stringBaseTypes = List.of("CHAR", "VARCHAR", "CLOB", "JSON");
        // Character set variants
        List<TeradataColumnCharset> stringCharacterTypes = List.of(TeradataColumnCharset.LATIN, TeradataColumnCharset.UNICODE);
        for (String baseType : stringBaseTypes) {
            for (TeradataColumnCharset characterSet : stringCharacterTypes) {
                // Produces names like "VARCHAR CHARACTER SET " followed by the SQL spelling of the
                // charset; each base is paired with each variant, giving eight entries.
                String name = baseType + " CHARACTER SET " + TeradataDdlUtil.charactersetToSql(characterSet);
                pseudoTypes.put(name, new Decomposed(baseType, characterSet, null));
            }
        }

        // Types that accept a STORAGE FORMAT attribute; the base type is the same, only storage format differs.
        List<String> storageFormatBaseTypes = List.of("JSON");
        // Storage format variants
        List<TeradataColumnStorageFormat> storageFormatTypes = List.of(TeradataColumnStorageFormat.BSON, TeradataColumnStorageFormat.UBJSON);
        for (String baseType : storageFormatBaseTypes) {
            for (TeradataColumnStorageFormat storageFormat : storageFormatTypes) {
                // JSON appears in both loops; its storage-format entries carry a null charset, so
                // no name combines charset and storage format.
                String name = baseType + " STORAGE FORMAT " + TeradataDdlUtil.storageFormatToSql(storageFormat);
                pseudoTypes.put(name, new Decomposed(baseType, null, storageFormat));
            }
        }

        return pseudoTypes;
    }
}
