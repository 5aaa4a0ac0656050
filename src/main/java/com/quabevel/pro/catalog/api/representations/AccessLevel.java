/*
 * Ordered access levels, each with a numeric code. Comparisons and lookups use the code, not the
 * declaration order. The codes leave gaps, so fromCode accepts only the five listed values.
 */
package com.quabevel.pro.catalog.api.representations;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public enum AccessLevel {

	NONE(0),
	VIEWER(10),
	EDITOR(20),
	PUBLISHER(25),
	CO_OWNER(30);

	private final int code;

	AccessLevel(final int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public boolean isWeakerThan(final AccessLevel otherAccessLevel) {
		return otherAccessLevel != null && this.getCode() < otherAccessLevel.getCode();
	}

	/**
	 * Here null counts as weaker than every level, so NONE.isStrongerThan(null) is true, while
	 * isWeakerThan(null) and isStrongerOrEqualThan(null) are false.
	 */
	public boolean isStrongerThan(final AccessLevel otherAccessLevel) {
		return otherAccessLevel == null || this.getCode() > otherAccessLevel.getCode();
	}

	public boolean isStrongerOrEqualThan(final AccessLevel otherAccessLevel) {
		return otherAccessLevel != null && this.getCode() >= otherAccessLevel.getCode();
	}

	private static final Map<Integer, AccessLevel> valuesMap = Arrays.stream(AccessLevel.values())
			.collect(Collectors.toUnmodifiableMap(AccessLevel::getCode, v -> v));

	/**
	 * Null maps to NONE. An unlisted code such as 15 throws IllegalArgumentException rather than
	 * falling back to a default.
	 */
	public static AccessLevel fromCode(final Integer code) {
		if (code == null) return NONE;
		final AccessLevel acl = valuesMap.get(code);
		if (acl != null) {
			return acl;
		}
		throw new IllegalArgumentException("Unrecognized access level code: " + code);
	}

	public static Set<AccessLevel> allAccessLevels() {
		return EnumSet.copyOf(valuesMap.values());
	}

	public static boolean isNullOrNone(final AccessLevel accessLevel) {
		return accessLevel == null || accessLevel == AccessLevel.NONE;
	}

	/**
	 * Maximum that tolerates null. When the codes are equal the first argument wins, and if both
	 * arguments are null it returns null.
	 */
	public static AccessLevel highest(final AccessLevel accessLevel, final AccessLevel otherAccessLevel) {
		if (accessLevel == null) {
			return otherAccessLevel;
		}
		if (otherAccessLevel == null) {
			return accessLevel;
		}
		return accessLevel.getCode() >= otherAccessLevel.getCode() ?
				accessLevel :
				otherAccessLevel;
	}

	@Override
	public String toString() {
		return this.name();
	}
}
