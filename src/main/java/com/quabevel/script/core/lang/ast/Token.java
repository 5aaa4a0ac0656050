package com.quabevel.script.core.lang.ast;

/**
 * A token of the script language: its kind (QuabevelScriptParserConstants), text and position
 * (1-based lines and columns, end inclusive), chained to the next token.
 */
public class Token {
    public int kind;
    public int beginLine;
    public int beginColumn;
    public int endLine;
    public int endColumn;
    public String image;
    public Token next;

    public Token() {
    }

    public Token(int kind, String image) {
        this.kind = kind;
        this.image = image;
    }

    @Override
    public String toString() {
        return image;
    }
}
