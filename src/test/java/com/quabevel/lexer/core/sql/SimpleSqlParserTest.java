/*
 * Drives SimpleSqlParserProvider with the default code lexer and checks three things. Parse splits
 * a script into statements and gathers the named parameters of all statements into one
 * script-level list. substituteParameters replaces parameter references with their set values.
 * Each parse test builds its parser through one helper, so only the script and the parameter
 * parsing mode change between cases.
 */
package com.quabevel.lexer.core.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.quabevel.lexer.api.enums.ParameterParsing;
import com.quabevel.lexer.api.sql.SqlParameter;
import com.quabevel.lexer.api.sql.SqlParser;
import com.quabevel.lexer.api.sql.SqlParserOptions;
import com.quabevel.lexer.api.sql.SqlProcessingException;
import com.quabevel.lexer.api.sql.SqlScript;
import com.quabevel.lexer.api.sql.SqlStatement;
import com.quabevel.lexer.core.CodeLexerImpl;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The rules the script execution rests on: splitting a script into statements, collecting its
 * parameters and refusing a script without statements.
 */
class SimpleSqlParserTest {
    /**
     * One provider is shared by all tests. Each helper call builds a new parser from it for the
     * given script.
     */
    private static final SimpleSqlParserProvider PROVIDER = new SimpleSqlParserProvider();

    private static SqlParser parser(String script, ParameterParsing parsing) {
        // Passes true with the script and fixes the two trailing option flags to false. Only the
        // ParameterParsing mode varies between tests.
        return PROVIDER.constructWithSplitAndOptions(CodeLexerImpl.DEFAULT_CODE_LEXER, script, true,
                new SqlParserOptions(parsing, false, false));
    }

    @Test
    void splitsAScriptOfSeveralStatements() {
        // Besides the cases the assertion comment names, the lone ';' gives an empty statement
        // that is also absent from the result. The final statement has no terminating ';' and is
        // still kept.
        SqlScript script = parser("select 1;\n-- only a comment;\n;\nselect ';' as x;\nselect 2",
                ParameterParsing.SKIP_REGULAR).parse();

        List<String> sql = script.getStatements().stream().map(SqlStatement::getSql).toList();
        // a ';' in a comment or a string ends no statement; a statement of only comments is dropped
        assertEquals(List.of("select 1", "select ';' as x", "select 2"), sql);
    }

    @Test
    void collectsParametersAcrossStatementsAndSubstitutesThem() {
        // $id{5} gives the parameter a default value of 5. $ID in the second statement is the same
        // parameter, because names match regardless of case.
        SqlScript script = parser("select $id{5} from t;\nselect $ID, $other", ParameterParsing.REGULAR).parse();

        // Two names, not three: the list keeps the first spelling, id, and drops the duplicate
        // $ID.
        assertEquals(List.of("id", "other"), script.getParameters().stream().map(SqlParameter::getName).toList());
        assertEquals(Set.of("5"), script.getParameters().getFirst().getDefaultValues());
        // The position is the offset of '$' in its statement: "select " is 7 characters long, so
        // $id starts at 7.
        assertEquals(List.of(7), script.getStatements().getFirst().getParameters().getFirst().getPositions());

        // A parameter named "ID" with value 42 replaces $id, so names match without regard to case
        // here too. The quoted '$id' and the valueless $other are left as written.
        SqlParameter id = new SqlParameter("ID");
        id.setValue(42);
        String substituted = PROVIDER.constructWithOptions(CodeLexerImpl.DEFAULT_CODE_LEXER, "select $id, '$id', $other",
                new SqlParserOptions(ParameterParsing.REGULAR, false, false)).substituteParameters(List.of(id));
        assertEquals("select 42, '$id', $other", substituted);
    }

    @Test
    void refusesAScriptWithoutStatements() {
        // The script holds only a comment and a lone ';', so parsing leaves no statement and
        // throws instead of returning an empty script.
        var e = assertThrows(SqlProcessingException.class,
                () -> parser("-- nothing here;\n ; ", ParameterParsing.SKIP_REGULAR).parse());
        assertEquals(Messages.SCRIPT_IS_EMPTY, e.getMessage());
    }
}
