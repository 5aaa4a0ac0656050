/*
 * Static text builders for Postgres metadata messages and errors; the class cannot be
 * instantiated. For example, getUnknownCodeMessage("x", "constraint type") returns "Unknown
 * constraint type code 'x'."
 */
package com.quabevel.pro.postgres.base.old;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.postgres.base.old.model.entity.datatype.TypeLength;

public final class Messages {
    public static final String ENUM_DATA_TYPE_CATEGORY = "data type category";
    public static final String ENUM_DATA_TYPE_ALIGNMENT = "data type alignment";
    public static final String ENUM_DATA_TYPE_STORAGE = "data type storage";
    public static final String ENUM_CONSTRAINT_KIND = "constraint type";

    // hide public constructor
    private Messages() {

    }

    public static String getUnknownDataTypeKind(String code) {
        return String.format("Unknown data type kind: \"%s\"", code);
    }

    /**
     * A FIXED length prints its number, so a fixed length of 4 gives "4". The two variable-length
     * kinds get fixed wording.
     */
    public static String getTypeLenText(TypeLength typeLen) {
        String result;
        switch (typeLen.getKind()) {
            case FIXED:
                result = typeLen.getFixedLen().toString();
                break;
            case LEN_WORD:
                result = "Variable length (length word)";
                break;
            case C_STRING:
                result = "Variable length (null-terminated C string)";
                break;
            default:
                // Reached for any kind other than the three handled. A null kind fails earlier,
                // because a switch on a null enum throws NullPointerException.
                throw new QuabevelRuntimeException(String.format("Unknown type length kind %s", typeLen.getKind()));
        }
        return result;
    }

    public static String getUnknownCodeMessage(String code, String type) {
        return String.format("Unknown %s code '%s'.", type, code);
    }

    /**
     * For example, the prefix "server" and text "abc" give "Failed to parse server version out of
     * the following version text: abc".
     */
    public static String getVersionParsingFailureMessage(String text, String prefix) {
        return String.format("Failed to parse %s version out of the following version text: %s", prefix, text);
    }
}
