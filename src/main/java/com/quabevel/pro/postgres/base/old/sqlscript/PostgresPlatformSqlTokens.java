/*
 * Keyword strings used to assemble Postgres DDL text, grouped by clause: foreign-key match types,
 * operator clause names, constraint options, deferrability and trigger timing. Lombok's
 * UtilityClass turns the fields into static constants, which lets
 * PostgresPlatformOperatorDdlGenerator pull them in with a static wildcard import.
 */
package com.quabevel.pro.postgres.base.old.sqlscript;

import lombok.experimental.UtilityClass;

@UtilityClass
public class PostgresPlatformSqlTokens {

    /**
     * The keyword and option words of a foreign-key MATCH clause.
     */
    public final String MATCH = "MATCH";
    public final String SIMPLE = "SIMPLE";
    public final String FULL = "FULL";
    public final String PARTIAL = "PARTIAL";
    public final String NONE = "NONE";

    /**
     * Argument-type clause names that the operator generator writes as LEFTARG = type and RIGHTARG
     * = type.
     */
    public final String LEFT_ARG = "LEFTARG";
    public final String RIGHT_ARG = "RIGHTARG";

    public final String COMMUTATOR = "COMMUTATOR";
    public final String NEGATOR = "NEGATOR";
    public final String RESTRICT = "RESTRICT";

    /**
     * HASHES and MERGES are written without a value; the four sort and compare clauses each take
     * an operator name.
     */
    public final String HASHES = "HASHES";
    public final String MERGES = "MERGES";
    public final String SORT1 = "SORT1";
    public final String SORT2 = "SORT2";
    public final String LTCMP = "LTCMP";
    public final String GTCMP = "GTCMP";

    public final String TABLESPACE = "TABLESPACE";
    public final String EXCLUDE = "EXCLUDE";

    /**
     * Constraint deferrability phrases, each stored as a complete phrase that includes its inner
     * space.
     */
    public final String NON_DEFERRABLE = "NON DEFERRABLE";
    public final String DEFERRABLE = "DEFERRABLE";
    public final String INITIALLY_IMMEDIATE = "INITIALLY IMMEDIATE";
    public final String INITIALLY_DEFERRED = "INITIALLY DEFERRED";

    public final String REFERENCING = "REFERENCING";

    /**
     * Forms of the row-or-statement trigger clause, from the full FOR EACH form down to the bare
     * word.
     */
    public final String FOR_EACH_ROW = "FOR EACH ROW";
    public final String FOR_EACH_STATEMENT = "FOR EACH STATEMENT";
    public final String FOR_ROW = "FOR ROW";
    public final String FOR_STATEMENT = "FOR STATEMENT";
    public final String ROW = "ROW";
    public final String STATEMENT = "STATEMENT";
    public final String EXECUTE = "EXECUTE";

    /**
     * A single quote is both the delimiter and the escape character, because SQL writes a quote
     * inside a literal by doubling it.
     */
    public final char SQL_LITERAL_ESCAPE = '\'';
    public final char SQL_LITERAL_QUOTE = SQL_LITERAL_ESCAPE;
    public final String SQL_LITERAL_QUOTE_STRING = "'";
}
