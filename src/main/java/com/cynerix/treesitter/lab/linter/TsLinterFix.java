/*
 * Holds a named quick fix as a list of edits, each pairing a TSRange with the text to put there.
 */
package com.cynerix.treesitter.lab.linter;

import com.cynerix.treesitter.jni.TSRange;

import io.vavr.Tuple2;

import java.util.List;

public class TsLinterFix {

    private String fixName;
    private List<Tuple2<TSRange, String>> edits;

    /**
     * Single-edit form. List.of makes the list immutable, so replace it through setEdits rather
     * than adding to it.
     */
    public TsLinterFix(String fixName, TSRange range, String replace) {
        this.fixName = fixName;
        this.edits = List.of(new Tuple2<>(range, replace));
    }

    /**
     * Keeps a reference to the caller's list, so later changes to that list show up here.
     */
    public TsLinterFix(String fixName, List<Tuple2<TSRange, String>> edits) {
        this.fixName = fixName;
        this.edits = edits;
    }

    public String getFixName() {
        return fixName;
    }

    public List<Tuple2<TSRange, String>> getEdits() {
        return edits;
    }

    public void setFixName(final String fixName) {
        this.fixName = fixName;
    }

    public void setEdits(final List<Tuple2<TSRange, String>> edits) {
        this.edits = edits;
    }
}
