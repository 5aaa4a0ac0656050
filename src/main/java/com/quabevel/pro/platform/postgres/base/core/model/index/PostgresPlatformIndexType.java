package com.quabevel.pro.platform.postgres.base.core.model.index;

import com.quabevel.pro.platform.api.model.index.IndexType;
import lombok.AllArgsConstructor;
import lombok.Value;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Value
@AllArgsConstructor
/**
 * In PostgresPlatform, indexes are categorized like this:
 * <dl>
 * <dt>Unique<dd>
 * Ensure the uniqueness of an index entry.</dd>
 * <dt><br><br>Clustered<dd>
 * Index the table is clustered on</dd>
 * <br><br>
 * <dt>Partial<dd>
 * Contains entries for only a portion of a table (usually indexed via where clause)</dd>
 * <dt>Primary key<dd>
 * Index backing the primary key of the table</dd>
 * </dl>
 * An index with none of these properties is a regular one.
 */
public class PostgresPlatformIndexType implements IndexType {

	/**
	 * Filled once in the static block and never changed afterwards, so every lookup returns a
	 * shared instance.
	 */
	private static Map<PostgresPlatformIndexTypeId, PostgresPlatformIndexType> values = new HashMap<>();

	static {
		// Sixteen combinations of four flags cover every possible id, so getType never returns
		// null for a non-null id.
		for (Boolean clustered : List.of(true, false)) {
			for (Boolean unique : List.of(true, false)) {
				for (Boolean primaryKey : List.of(true, false)) {
					for (Boolean partial : List.of(true, false)) {
						// Constructor order is clustered, unique, partial, primaryKey, which
						// differs from the loop nesting; keep the argument order matching
						// PostgresPlatformIndexTypeId.
						PostgresPlatformIndexTypeId id = new PostgresPlatformIndexTypeId(clustered, unique, partial, primaryKey);
						values.put(id, new PostgresPlatformIndexType(id));
					}
				}
			}
		}
	}

	PostgresPlatformIndexTypeId id;

	/**
	 * The human-readable name of this instance; the names of its properties separated by spaces
	 */
	String name;

	private PostgresPlatformIndexType(PostgresPlatformIndexTypeId id) {
		this.id = id;
		this.name = generateName(id);
	}

	public static PostgresPlatformIndexType getType(PostgresPlatformIndexTypeId id) {
		// A null id finds no entry and yields null.
		return values.get(id);
	}

	public boolean isClustered() {
		return id.isClustered();
	}

	public boolean isUnique() {
		return id.isUnique();
	}

	public boolean isPrimaryKey() {
		return id.isPrimaryKey();
	}

	public boolean isPartial() {
		return id.isPartial();
	}

	@Override
	public boolean isRegular() {
		return !isClustered() && !isUnique() && !isPrimaryKey() && !isPartial();
	}

	@Override
	public boolean equals(Object other) {
		// Delegates to the typed overload, which compares only the id; the name is derived from
		// it.
		return other instanceof PostgresPlatformIndexType && equals((PostgresPlatformIndexType) other);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}

	public boolean equals(PostgresPlatformIndexType other) {
		return other != null && id.equals(other.id);
	}

	/**
	 * Name order is fixed as Unique, Clustered, Partial, Primary key, e.g. unique plus primary key
	 * gives "Unique Primary key"; no flags gives "Regular".
	 */
	private static String generateName(final PostgresPlatformIndexTypeId id) {
		StringBuilder sb = new StringBuilder();
		if (id.isUnique()) {
			append("Unique", sb);
		}
		if (id.isClustered()) {
			append("Clustered", sb);
		}
		if (id.isPartial()) {
			append("Partial", sb);
		}
		if (id.isPrimaryKey()) {
			append("Primary key", sb);
		}
		if (sb.length() == 0) {
			sb.append("Regular");
		}

		return sb.toString();
	}

	private static void append(String type, StringBuilder sb) {
		// Adds a separator only between words, so names never start with a space.
		if (sb.length() > 0) {
			sb.append(" ");
		}
		sb.append(type);
	}
}
