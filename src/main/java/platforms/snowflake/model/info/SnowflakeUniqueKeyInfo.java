/*
 * Holds a Snowflake unique key: its name, unquoted name, comment, generated-name flag and column
 * list. Lombok generates getters at class level, and the boolean's getter is isNameGenerated().
 */
package platforms.snowflake.model.info;

import com.quabevel.pro.platform.commonapi.identifier.HasUnquotedName;

import java.beans.ConstructorProperties;
import java.util.List;

import lombok.Getter;

@Getter
public class SnowflakeUniqueKeyInfo implements HasUnquotedName {
	private final String name;
	private final String unquotedName;
	private final String comment;
	private final boolean isNameGenerated;
	private final List<SnowflakeUniqueKeyColumnInfo> columns;

	/**
	 * The annotation lists the constructor parameters in order, so bean-based tooling can map
	 * property names to arguments. Reordering the parameters requires reordering these names to
	 * match.
	 */
	@ConstructorProperties({
			"name", "unquotedName", "comment", "isNameGenerated", "columns"
	})
	public SnowflakeUniqueKeyInfo(
			final String name,
			final String unquotedName,
			final String comment,
			final boolean isNameGenerated,
			final List<SnowflakeUniqueKeyColumnInfo> columns
	) {
		this.name = name;
		this.unquotedName = unquotedName;
		this.comment = comment;
		this.isNameGenerated = isNameGenerated;
		this.columns = columns;
	}
}
