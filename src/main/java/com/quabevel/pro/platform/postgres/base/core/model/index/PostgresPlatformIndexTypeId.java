/*
 * Four flags identifying an index type; value equality over all four lets it key the type lookup
 * map.
 */
package com.quabevel.pro.platform.postgres.base.core.model.index;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@AllArgsConstructor
@EqualsAndHashCode
@Getter
public class PostgresPlatformIndexTypeId {
	private final boolean clustered;
	private final boolean unique;
	private final boolean partial;
	private final boolean primaryKey;
}
