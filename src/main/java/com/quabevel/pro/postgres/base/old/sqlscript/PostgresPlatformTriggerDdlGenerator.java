/*
 * Turns a trigger's stored definition into formatted CREATE TRIGGER DDL followed by its comment
 * statement. generateDdl replaces the executed function reference and then the ON table reference
 * with values held by this generator. It then inserts line breaks before the main clauses, appends
 * a semicolon, and adds the comment addressed to TRIGGER name ON parent path. The three final
 * fields are set by the constructor and only read, so one instance renders one trigger.
 */
package com.quabevel.pro.postgres.base.old.sqlscript;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.postgres.base.old.model.info.trigger.PostgresPlatformTriggerProperties;
import lombok.RequiredArgsConstructor;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import static com.quabevel.pro.postgres.base.old.sqlscript.PostgresPlatformCommentSqlGenerator.appendCommentSql;

@SuppressWarnings({"java:S1192", "java:S4662"})
@RequiredArgsConstructor
public class PostgresPlatformTriggerDdlGenerator {
    // Matches a space, ON, whitespace and a dotted path, in any case. The leading space is part of
    // the match, so the replacement moves ON onto a new line.
    private static final Pattern ON_PATTERN =
            Pattern.compile(String.format("(?: ON\\s+)%s", PostgresPlatformSqlPatterns.SQL_PATH),
                            Pattern.CASE_INSENSITIVE);
    // Captures an optional PROCEDURE or FUNCTION keyword in group 1 and matches the function path
    // after it, leaving any argument list that follows untouched.
    private static final Pattern EXECUTE_PATTERN =
            Pattern.compile(String.format("(?: EXECUTE\\s+)(?:(PROCEDURE|FUNCTION)\\s+)*%s",
                                          PostgresPlatformSqlPatterns.SQL_PATH), Pattern.CASE_INSENSITIVE);
    // Each inner list is one break point, and its alternatives are tried in order. Every
    // alternative gets a leading space so it matches only where a space precedes it. Longer forms
    // come first, as NON DEFERRABLE before DEFERRABLE and FOR EACH ROW before ROW, because the
    // shorter text also occurs inside the longer one. REFERENCING appears twice so that two
    // REFERENCING clauses can each start their own line.
    private static final List<List<String>> LINES =
            Stream.of(List.of("BEFORE ", "AFTER ", "INSTEAD OF "), List.of("FROM "), List.of("NON DEFERRABLE",
                                                                                             "DEFERRABLE"),
                      List.of("REFERENCING "), List.of("REFERENCING "),
                      List.of("FOR EACH ROW","FOR EACH STATEMENT",
                              "FOR ROW", "FOR STATEMENT", "ROW", "STATEMENT"),
                      List.of("WHEN (")).map(l -> l.stream().map(s -> " " + s).toList()).toList();
    private final EntityHeader triggerHeader;
    private final PostgresPlatformTriggerProperties properties;
    private final String parentSqlPath;

    // References are fixed before line breaking, so breakLines scans the rewritten text. The
    // semicolon is added before the comment, so the comment is a separate statement.
    public String generateDdl() {
        final var sb = new StringBuilder(breakLines(fixReferences(properties.getDefinition())));
        sb.append(';');
        appendCommentSql(sb, triggerHeader.getDescription(),
                         s -> s.append("TRIGGER").append(' ').append(triggerHeader.getName())
                               .append(' ').append("ON").append(' ').append(parentSqlPath));
        return sb.toString();
    }

    // Walks the break groups once, in order, with pos marking how much of the definition has been
    // copied. A group not found after pos is skipped, and later groups still search from the same
    // pos; matching is case-sensitive. For example, CREATE TRIGGER t BEFORE INSERT ON s.t FOR EACH
    // ROW becomes CREATE TRIGGER t, a newline, BEFORE INSERT ON s.t, a newline, and FOR EACH ROW.
    private static String breakLines(final String definition) {
        // AtomicReference gives the lambda a mutable position it can update.
        var pos = new AtomicReference<>(Integer.valueOf(0));
        var sb = new StringBuilder();

        LINES.forEach(breaks -> {
            // Within a group, the first alternative found anywhere after pos wins, even if another
            // alternative occurs earlier in the text.
            for (var b = 0; b < breaks.size(); b++) {
                final var br = breaks.get(b);
                final var brPos = definition.indexOf(br, pos.get());
                if (brPos > -1) {
                    // Copies the text up to the match, then a newline and the keyword without its
                    // leading space, and moves pos past the keyword.
                    sb.append(definition, pos.get(), brPos).append("\n").append(br.substring(1));
                    pos.set(brPos + br.length());
                    break;
                }
            }
        });

        // Copies whatever follows the last break; when no break is found, the whole definition is
        // returned unchanged.
        if (pos.get() < definition.length()) {
            sb.append(definition.substring(pos.get()));
        }

        return sb.toString();
    }

    // Applies fixExecute first, then fixOnTable to its result; each replaces at most one
    // occurrence.
    private String fixReferences(final String definition) {
        return fixOnTable(fixExecute(definition));
    }

    private String fixOnTable(final String definition) {
        var result = definition;
        var matcher = ON_PATTERN.matcher(result);
        if (matcher.find()) {
            // Only the first match is replaced, and the table path written in the definition
            // becomes parentSqlPath.
            result = matcher.replaceFirst(String.format("\nON %s", parentSqlPath));
        }

        return result;
    }

    private String fixExecute(final String definition) {
        var result = definition;
        var matcher = EXECUTE_PATTERN.matcher(result);
        if (matcher.find()) {
            // group(1) is read before replaceFirst, which resets the matcher. The captured keyword
            // is kept and properties.getFunction() takes the place of the matched path.
            result = matcher.replaceFirst(String.format("\nEXECUTE %s %s", matcher.group(1),
                                                        properties.getFunction()));
        }

        return result;
    }
}
