package com.quabevel.core.assistantai.core.classifier;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds weighted keyword patterns for each prompt intent.
 *
 * <p>All methods are static factories that return a fresh {@link LinkedHashMap} on
 * every invocation.
 */
public final class PromptIntentPatterns {

    private PromptIntentPatterns() {
        // Utility class — no instances
    }

    /**
     * Returns weighted patterns that indicate the user wants code explained.
     *
     * @return a new map of pattern → weight for the explain-code intent
     */
    public static Map<String, Double> getExplainPatterns() {
        Map<String, Double> patterns = new LinkedHashMap<>();
        patterns.put("explain", 4.0);
        // Several patterns overlap; "what does" and "how does" can both add, and "help me
        // understand" also scores "understand", so one prompt may collect several weights.
        patterns.put("what does", 3.5);
        patterns.put("describe", 3.0);
        patterns.put("tell me about", 2.5);
        patterns.put("help me understand", 3.5);
        patterns.put("understand", 2.5);
        patterns.put("clarify", 2.0);
        patterns.put("walk me through", 2.5);
        patterns.put("break down", 2.0);
        patterns.put("show me how", 2.0);
        patterns.put("how does", 1.5);
        patterns.put("why does", 1.5);
        patterns.put("what's happening", 1.5);
        patterns.put("tell me what", 2.0);
        patterns.put("logic", 1.0);
        patterns.put("purpose", 1.0);
        patterns.put("meaning", 1.0);
        return patterns;
    }

    /**
     * Returns weighted patterns that indicate the user wants new code generated.
     *
     * @return a new map of pattern → weight for the generate-code intent
     */
    public static Map<String, Double> getGeneratePatterns() {
        Map<String, Double> patterns = new LinkedHashMap<>();
        patterns.put("generate", 3.5);
        patterns.put("create", 3.5);
        patterns.put("write", 3.5);
        patterns.put("build", 2.5);
        patterns.put("make", 2.0);
        patterns.put("query", 1.0);
        patterns.put("select", 1.5);
        patterns.put("insert", 2.0);
        patterns.put("update", 1.5);
        patterns.put("delete", 1.5);
        patterns.put("where clause", 2.0);
        patterns.put("join", 1.5);
        patterns.put("group by", 1.5);
        patterns.put("order by", 1.5);
        patterns.put("having", 1.5);
        patterns.put("cte", 1.5);
        patterns.put("subquery", 1.5);
        patterns.put("window function", 1.5);
        patterns.put("stored procedure", 1.5);
        patterns.put("view", 1.0);
        patterns.put("add", 1.5);
        patterns.put("include", 1.0);
        patterns.put("implement", 1.5);
        return patterns;
    }

    /**
     * Returns weighted patterns that indicate the user wants broken or incorrect code fixed.
     *
     * @return a new map of pattern → weight for the fix-code intent
     */
    public static Map<String, Double> getFixPatterns() {
        Map<String, Double> patterns = new LinkedHashMap<>();
        patterns.put("fix", 3.5);
        patterns.put("bug", 3.0);
        patterns.put("error", 3.0);
        patterns.put("broken", 2.5);
        patterns.put("debug", 3.0);
        patterns.put("issue", 2.0);
        patterns.put("problem", 2.0);
        patterns.put("wrong", 2.0);
        patterns.put("incorrect", 2.0);
        patterns.put("not working", 3.0);
        patterns.put("doesn't work", 3.0);
        patterns.put("isn't working", 3.0);
        patterns.put("syntax error", 3.0);
        patterns.put("fails", 2.5);
        patterns.put("failing", 2.5);
        patterns.put("crashed", 2.5);
        patterns.put("correct", 2.0);
        patterns.put("repair", 2.0);
        patterns.put("resolve", 2.0);
        patterns.put("solve", 1.5);
        patterns.put("something's not right", 2.0);
        patterns.put("something is wrong", 2.5);
        return patterns;
    }

    /**
     * Returns weighted patterns that indicate the user wants code optimized for performance.
     *
     * @return a new map of pattern → weight for the optimize-code intent
     */
    public static Map<String, Double> getOptimizePatterns() {
        Map<String, Double> patterns = new LinkedHashMap<>();
        // Optimize weights run up to 5.0, higher than other intents, so one performance word
        // usually wins against a single keyword elsewhere.
        patterns.put("optimize", 5.0);
        patterns.put("faster", 5.0);
        patterns.put("speed up", 5.0);
        patterns.put("speed", 4.0);
        patterns.put("performance", 4.0);
        patterns.put("slow", 5.0);
        patterns.put("takes too long", 2.5);
        patterns.put("running forever", 2.5);
        patterns.put("efficient", 2.5);
        patterns.put("efficiency", 2.5);
        patterns.put("improve", 1.5);
        patterns.put("execution time", 2.0);
        patterns.put("resource usage", 2.0);
        patterns.put("cost", 1.5);
        patterns.put("expensive", 2.0);
        patterns.put("index", 1.5);
        patterns.put("tuning", 2.0);
        patterns.put("performant", 2.5);
        patterns.put("reduce", 1.5);
        patterns.put("enhance", 1.5);
        return patterns;
    }

    /**
     * Returns weighted patterns that indicate a general, non-code-specific help request.
     *
     * @return a new map of pattern → weight for the general-help intent
     */
    public static Map<String, Double> getGeneralHelpPatterns() {
        Map<String, Double> patterns = new LinkedHashMap<>();
        patterns.put("how do i", 3.0);
        patterns.put("how can i", 3.0);
        patterns.put("how to", 3.0);
        patterns.put("what is", 3.0);
        // "how does" also appears in the explain patterns at 1.5, so it alone tips a prompt toward
        // general help, 2.5 against 1.5.
        patterns.put("how does", 2.5);
        // Single word with boundaries, so "work" does not match "working" or "workflow"; "not
        // working" is scored only by the fix patterns.
        patterns.put("work", 1.0);
        patterns.put("help", 2.0);
        // "help me" adds to "help", so "help me" scores 4.5 and "can you help me" scores 7.0.
        patterns.put("help me", 2.5);
        patterns.put("can you help", 2.5);
        patterns.put("need help", 2.5);
        patterns.put("guidance", 2.0);
        patterns.put("advice", 2.0);
        patterns.put("suggestion", 2.0);
        patterns.put("recommend", 2.0);
        patterns.put("what's the difference", 3.0);
        patterns.put("difference between", 3.0);
        patterns.put("best practice", 2.5);
        patterns.put("best way", 2.5);
        patterns.put("learn", 1.5);
        patterns.put("teach", 1.5);
        patterns.put("show me", 1.5);
        patterns.put("assist", 1.5);
        patterns.put("assistance", 1.5);
        patterns.put("not sure", 1.5);
        patterns.put("don't know", 1.5);
        return patterns;
    }
}
