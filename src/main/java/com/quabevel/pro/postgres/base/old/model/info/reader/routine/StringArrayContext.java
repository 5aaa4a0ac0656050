/*
 * Holds the cursor and accumulators for splitting a string into elements one character at a time.
 * Callers read with ch and peek, advance with next, copy the current character into the pending
 * value with appendValue, and flush it with saveValue. getArray returns whatever has been saved so
 * far.
 */
package com.quabevel.pro.postgres.base.old.model.info.reader.routine;

import java.util.ArrayList;
import java.util.List;

class StringArrayContext {
    private final String arr;
    private int pos;
    private StringBuilder valueBuilder = new StringBuilder();
    private List<String> result = new ArrayList<>();
    private boolean isQuoted;

    public StringArrayContext(String arr) {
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

    public char peek(int shift) {
        return arr.charAt(pos + shift);
    }

    /**
     * Unlike peek, this returns false instead of throwing when pos plus shift runs past the end of
     * the string.
     */
    public boolean peekEquals(int shift, char ch) {
        return (pos + shift < arr.length() && arr.charAt(pos + shift) == ch);
    }

    public void appendValue() {
        valueBuilder.append(arr.charAt(pos));
    }

    /**
     * An empty pending value is dropped unless forceSaveEmptyValue is set, which lets a caller
     * keep an explicitly empty element. The quoted flag is reset in either case.
     */
    public void saveValue(boolean forceSaveEmptyValue) {
        if (valueBuilder.length() > 0 || forceSaveEmptyValue) {
            result.add(valueBuilder.toString());
            valueBuilder.setLength(0);
        }
        isQuoted = false;
    }

    public int valueLength() {
        return valueBuilder.length();
    }

    public void setIsQuoted() {
        isQuoted = ch() == '"';
    }

    public boolean isQuoted() {
        return isQuoted;
    }
}
