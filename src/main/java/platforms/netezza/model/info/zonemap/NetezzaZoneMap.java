/*
 * Immutable pairing of a column name with its zone map selectivity.
 */
package platforms.netezza.model.info.zonemap;

import java.math.BigDecimal;

public record NetezzaZoneMap(String column, BigDecimal selectivity) {
}
