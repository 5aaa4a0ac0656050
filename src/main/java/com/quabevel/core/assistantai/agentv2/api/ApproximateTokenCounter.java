/*
 * Estimates tokens as the total characters of added strings divided by charsPerToken (default 4),
 * using integer division: 10 characters give 2. Null strings are ignored.
 */
package com.quabevel.core.assistantai.agentv2.api;

public class ApproximateTokenCounter {
    private final long charsPerToken;
    private long charCount;

    public ApproximateTokenCounter() {
        this(4);
    }

    public ApproximateTokenCounter(long charsPerToken) {
        this.charsPerToken = charsPerToken;
    }

    public void add(String term) {
        if (term != null) {
            charCount += term.length();
        }
    }

    public long count() {
        return charCount / charsPerToken;
    }
}
