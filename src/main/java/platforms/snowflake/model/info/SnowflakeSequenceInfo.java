/*
 * Holds Snowflake sequence metadata: the base sequence fields (header, interval, next value,
 * owner) plus a schema name. Instances come from the constructor or from a hand-written fluent
 * builder. Each builder setter stores one value and returns the same builder, so calls can be
 * chained in any order before build.
 */
package platforms.snowflake.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseSequenceInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;

import lombok.Getter;
import lombok.ToString;

public class SnowflakeSequenceInfo extends BaseSequenceInfo {

	@Getter
	private final String schemaName;

	public SnowflakeSequenceInfo(final EntityHeader header, final Long interval, final Long nextValue,
	                             final String owner, final String schemaName) {

		super(header, interval, nextValue, owner);
		this.schemaName = schemaName;
	}

	public static SnowflakeSequenceInfoBuilder builder() {
		return new SnowflakeSequenceInfoBuilder();
	}

	@ToString
	public static class SnowflakeSequenceInfoBuilder {

		private EntityHeader header;
		private Long interval;
		private Long nextValue;
		private String owner;
		private String schemaName;

		/**
		 * Package-private, so code outside this package gets a builder only through
		 * SnowflakeSequenceInfo.builder().
		 */
		SnowflakeSequenceInfoBuilder() {
		}

		public SnowflakeSequenceInfoBuilder header(final EntityHeader header) {
			this.header = header;
			return this;
		}

		public SnowflakeSequenceInfoBuilder interval(final Long interval) {
			this.interval = interval;
			return this;
		}

		public SnowflakeSequenceInfoBuilder nextValue(final Long nextValue) {
			this.nextValue = nextValue;
			return this;
		}

		public SnowflakeSequenceInfoBuilder owner(final String owner) {
			this.owner = owner;
			return this;
		}

		public SnowflakeSequenceInfoBuilder schemaName(final String schemaName) {
			this.schemaName = schemaName;
			return this;
		}

		/**
		 * Any field that was never set reaches the constructor as null. For example,
		 * builder().owner(o).build() passes a null header, interval, next value and schema name.
		 */
		public SnowflakeSequenceInfo build() {
			return new SnowflakeSequenceInfo(header, interval, nextValue, owner, schemaName);
		}
	}
}
