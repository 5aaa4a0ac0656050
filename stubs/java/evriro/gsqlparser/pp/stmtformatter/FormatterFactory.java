// Stand-in (stubs/): replaces the outside SQL parser library's formatter, which can't be had.
// Written from the callers in com.quabevel.pro.platform.gsqlwrapper. The layout is done by a
// served SQL formatter (com.github.vertical-blank:sql-formatter); this class applies the options'
// word case before it and the leading-comma option after it, on the stand-in parser's tokens.
package evriro.gsqlparser.pp.stmtformatter;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ETokenType;
import evriro.gsqlparser.TGSqlParser;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TSourceTokenList;
import evriro.gsqlparser.pp.para.GFmtOpt;
import evriro.gsqlparser.pp.para.styleenums.TCaseOption;
import evriro.gsqlparser.pp.para.styleenums.TLinefeedsCommaOption;

import com.github.vertical_blank.sqlformatter.SqlFormatter;
import com.github.vertical_blank.sqlformatter.core.FormatConfig;
import com.github.vertical_blank.sqlformatter.languages.Dialect;

import java.util.Locale;

/**
 * Pretty-prints the text a parser holds.
 */
public final class FormatterFactory {
    private FormatterFactory() {
    }

    /**
     * Formats the whole text of the parser (every statement in it) with the given options.
     */
    public static String pp(TGSqlParser parser, GFmtOpt option) {
        EDbVendor vendor = parser.getDbVendor();
        String cased = applyCase(tokens(vendor, parser.getSqltext()), option);
        String formatted = SqlFormatter.of(dialect(vendor)).format(cased, FormatConfig.builder()
                .indent(" ".repeat(Math.max(0, option.indentLen)))
                .uppercase(true)
                .linesBetweenQueries(1)
                .build());
        if (option.selectColumnlistComma == TLinefeedsCommaOption.LfbeforeCommaWithSpace
                || option.defaultCommaOption == TLinefeedsCommaOption.LfbeforeCommaWithSpace) {
            formatted = moveCommasToLineStart(tokens(vendor, formatted));
        }
        return formatted.strip();
    }

    private static TSourceTokenList tokens(EDbVendor vendor, String text) {
        TGSqlParser parser = new TGSqlParser(vendor);
        parser.setSqltext(text);
        parser.getrawsqlstatements();
        return parser.sourcetokenlist;
    }

    private static Dialect dialect(EDbVendor vendor) {
        return switch (vendor) {
            case dbvpostgresql, dbvgreenplum, dbvnetezza, dbvsnowflake -> Dialect.PostgreSql;
            case dbvredshift -> Dialect.Redshift;
            case dbvmssql -> Dialect.TSql;
            case dbvdb2 -> Dialect.Db2;
            case dbvoracle -> Dialect.PlSql;
            case dbvhive -> Dialect.SparkSql;
            default -> Dialect.StandardSql;
        };
    }

    /** Unquoted names: a name before "(" is a function name, any other an identifier. */
    private static String applyCase(TSourceTokenList tokens, GFmtOpt option) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < tokens.size(); i++) {
            TSourceToken token = tokens.get(i);
            if (token.tokentype == ETokenType.ttidentifier) {
                out.append(applyCase(token.astext, isFollowedByParenthesis(tokens, i)
                        ? option.caseFuncname : option.caseIdentifier));
            } else {
                out.append(token.astext);
            }
        }
        return out.toString();
    }

    private static boolean isFollowedByParenthesis(TSourceTokenList tokens, int i) {
        for (int k = i + 1; k < tokens.size(); k++) {
            ETokenType type = tokens.get(k).tokentype;
            if (type != ETokenType.ttwhitespace && type != ETokenType.ttreturn) {
                return type == ETokenType.ttleftparenthesis;
            }
        }
        return false;
    }

    private static String applyCase(String text, TCaseOption caseOption) {
        if (caseOption == TCaseOption.CoUppercase) {
            return text.toUpperCase(Locale.ENGLISH);
        }
        if (caseOption == TCaseOption.CoLowercase) {
            return text.toLowerCase(Locale.ENGLISH);
        }
        return text;
    }

    /** "a,\n  b" becomes "a\n  , b"; a comma followed by a comment on its line stays. */
    private static String moveCommasToLineStart(TSourceTokenList tokens) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < tokens.size(); i++) {
            TSourceToken token = tokens.get(i);
            if (token.tokentype == ETokenType.ttcomma) {
                int j = i + 1;
                while (j < tokens.size() && tokens.get(j).tokentype == ETokenType.ttwhitespace) {
                    j++;
                }
                if (j < tokens.size() && tokens.get(j).tokentype == ETokenType.ttreturn) {
                    out.append(tokens.get(j).astext);
                    int k = j + 1;
                    while (k < tokens.size() && tokens.get(k).tokentype == ETokenType.ttwhitespace) {
                        out.append(tokens.get(k).astext);
                        k++;
                    }
                    out.append(", ");
                    i = k - 1;
                    continue;
                }
            }
            out.append(token.astext);
        }
        return out.toString();
    }
}
