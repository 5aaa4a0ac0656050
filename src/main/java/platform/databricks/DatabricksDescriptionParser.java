/*
 * Parses a multi-line "key: value" description into an insertion-ordered map, built once in the
 * constructor. Continuation lines are folded into the previous key's value. Lookups, error-message
 * extraction and filtered copies all read that one map.
 */
package platform.databricks;

import com.quabevel.pro.common.utils.CommonStringUtils;

import jakarta.validation.constraints.NotBlank;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public final class DatabricksDescriptionParser {

    private static final String COLON = ":";

    private final Map<String, String> parsedDescription = new LinkedHashMap<>();

    public DatabricksDescriptionParser(@NotBlank String stringToSearchFrom) {
        var splitByLines = stringToSearchFrom.split("\n");
        var previousKey = "";
        for (String line : splitByLines) {
            // Lines starting with a space, blank lines and lines without a colon are
            // continuations. If the stored value is blank, the line replaces it; otherwise it is
            // joined with a newline. Lines before the first key line collect under the initial
            // previousKey.
            if (line.startsWith(String.valueOf(' ')) || CommonStringUtils.isBlank(line) || !line.contains(COLON)) {
                var existingValue = parsedDescription.get(previousKey);
                if (CommonStringUtils.isBlank(existingValue)) {
                    parsedDescription.put(previousKey, line);
                } else {
                    parsedDescription.put(previousKey, existingValue + '\n' + line);
                }

            } else {
                var key = line.substring(0, line.indexOf(COLON));
                // The key is the text before the first colon, untrimmed, and the value is the
                // trimmed rest. "Type: MANAGED" gives Type and MANAGED, while "Type:" gives an
                // empty value. A repeated key overwrites its value but keeps its original
                // position.
                var value = (line.indexOf(COLON) + 1 < line.length()) ? line.substring(line.indexOf(COLON) + 1).trim() : "";
                parsedDescription.put(key, value);
                previousKey = key;
            }
        }
    }

    public Optional<String> getValueByKey(String key) {
        return Optional.ofNullable(parsedDescription.get(key));
    }

    public Optional<String> getErrorMessage() {
        if (parsedDescription.size() == 1) {
            // A description with no key lines yields a single entry under the initial previousKey,
            // and that text is returned as the error.
            return Optional.ofNullable(parsedDescription.getOrDefault("", null));
        }
        return Optional.empty();
    }

    public Map<String, String> getKeyValueExcludingKeys(List<String> excludingKeys) {
        // The copy is a plain HashMap, so the parsed order is not kept.
        var result = new HashMap<>(parsedDescription);
        excludingKeys.forEach(result::remove);
        return result;
    }

}
