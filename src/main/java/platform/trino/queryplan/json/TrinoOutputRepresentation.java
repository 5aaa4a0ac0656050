/*
 * One output column, which the converter renders as "symbol:type"; unknown JSON keys are ignored.
 */
package platform.trino.queryplan.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public record TrinoOutputRepresentation(
        String symbol,
        String type
) {
}
