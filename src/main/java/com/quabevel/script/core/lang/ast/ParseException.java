/*
 * Checked exception raised by the script parser. The three-argument constructor builds its message
 * from the failing token and the expected kinds and keeps both in public fields; the message-only
 * constructor leaves them null.
 */
package com.quabevel.script.core.lang.ast;

/**
 * A syntax error: currentToken is the last token consumed, so currentToken.next is where parsing failed;
 * expectedTokenSequences holds the token kinds that could have come next.
 */
public class ParseException extends Exception {
    public Token currentToken;
    public int[][] expectedTokenSequences;
    public String[] tokenImage;

    public ParseException(String message) {
        super(message);
    }

    public ParseException(Token currentToken, int[][] expectedTokenSequences, String[] tokenImage) {
        super(message(currentToken, expectedTokenSequences, tokenImage));
        this.currentToken = currentToken;
        this.expectedTokenSequences = expectedTokenSequences;
        this.tokenImage = tokenImage;
    }

    private static String message(Token currentToken, int[][] expected, String[] tokenImage) {
        // Falls back to currentToken when nothing follows it.
        Token at = currentToken.next != null ? currentToken.next : currentToken;
        // A token of kind 0 is shown by tokenImage[0] rather than by its own image.
        StringBuilder sb = new StringBuilder("Encountered \"")
                .append(at.kind == 0 ? tokenImage[0] : at.image)
                .append("\" at line ").append(at.beginLine).append(", column ").append(at.beginColumn).append('.');
        if (expected != null && expected.length > 0) {
            sb.append(" Was expecting one of:");
            // Sequences are flattened: each kind of each sequence is appended after a space.
            for (int[] seq : expected) {
                for (int kind : seq) {
                    sb.append(' ').append(tokenImage[kind]);
                }
            }
        }
        return sb.toString();
    }
}
