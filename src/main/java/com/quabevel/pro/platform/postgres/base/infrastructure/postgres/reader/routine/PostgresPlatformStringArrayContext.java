/*
 * Walks a string one character at a time so a parser can split it into string elements. pos is the
 * shared cursor, valueBuilder holds the element being read, and result gathers finished elements
 * for getArray. Callers must test inArray before ch, appendValue or setIsQuoted, since those read
 * at pos unchecked.
 */
package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader.routine;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for storing intermediate context information while parsing string array.
 */
class PostgresPlatformStringArrayContext {

    private final String arr;

    private int pos;
    private StringBuilder valueBuilder;
    private List<String> result;
    private boolean isQuoted;

    public PostgresPlatformStringArrayContext(String arr) {
        this.valueBuilder = new StringBuilder();
        this.result = new ArrayList<>();
        this.arr = arr;
    }

    public String[] getArray() {
        return result.toArray(String[]::new);
    }

    public boolean inArray() {
        return pos < arr.length();
    }

    public char ch() {
        return arr.charAt(pos);
    }

    public void next() {
        pos++;
    }

    /**
     * Unlike peekEquals, this does no bounds check: an offset past the end throws
     * StringIndexOutOfBoundsException.
     */
    public char peek(int shift) {
        return arr.charAt(pos + shift);
    }

    public boolean peekEquals(int shift, char ch) {
        return pos + shift < arr.length() && arr.charAt(pos + shift) == ch;
    }

    public void appendValue() {
        this.valueBuilder.append(arr.charAt(pos));
    }

    /**
     * An empty buffer is skipped unless forceSaveEmptyValue is set, and isQuoted is cleared either
     * way, so the next element starts unquoted.
     */
    public void saveValue(boolean forceSaveEmptyValue) {
        if (this.valueBuilder.length() > 0 || forceSaveEmptyValue) {
            this.result.add(valueBuilder.toString());
            this.valueBuilder.setLength(0);
        }

        this.isQuoted = false;
    }

    public int valueLength() {
        return valueBuilder.length();
    }

    public void setIsQuoted() {
        this.isQuoted = ch() == '"';
    }

    public boolean isQuoted() {
        return this.isQuoted;
    }
}
