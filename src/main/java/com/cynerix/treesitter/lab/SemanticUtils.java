/*
 * Static helpers that strip one pair of surrounding backquotes or double quotes, compare
 * identifiers with or without case, and escape backquotes.
 */
package com.cynerix.treesitter.lab;

public final class SemanticUtils {

    private SemanticUtils() {

    }

    public static String openBackQuotes(String tableName) {
        // Only a matching pair is stripped: `a` gives a, but `a" stays as is; the length check
        // stops a lone quote from counting as both ends.
        if(tableName.length() >= 2 && (tableName.startsWith("`") && tableName.endsWith("`") || (tableName.startsWith("\"") && tableName.endsWith("\""))))
        {
            return tableName.substring(1,tableName.length()-1);
        }
        return tableName;
    }

    public static boolean sameIdentifier(String a, String b) {
        if(a==null || b==null) {
            return false;
        }
        return openBackQuotes(a).equalsIgnoreCase(openBackQuotes(b));
    }

    public static boolean sameTableIdentifier(String a, String b) {
        if(a==null || b==null) {
            return false;
        }
        // Case-sensitive, unlike sameIdentifier.
        return openBackQuotes(a).equals(openBackQuotes(b));
    }

    public static String escapeBackQuotes(String name) {
        if(name==null) {
            throw new IllegalArgumentException("name cannot be null");
        }
        return name.replace("`", "\\`");
    }

}
