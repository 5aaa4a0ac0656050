package platforms.snowflake.model.info;

/**
 * One column of a unique key: its quoted name and its position in the key.
 */
public class SnowflakeUniqueKeyColumnInfo {
    private final String name;
    private final long position;

    public SnowflakeUniqueKeyColumnInfo(final String name, final long position) {
        this.name = name;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public long getPosition() {
        return position;
    }
}
