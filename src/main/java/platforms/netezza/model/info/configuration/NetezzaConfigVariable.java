/*
 * Enumerates Netezza configuration variables, each with the name used to look it up, the kind of
 * value it holds and an optional minimum version. Constants that give no type default to BOOLEAN,
 * and those that give no version default to null, meaning they apply to any version.
 * NetezzaConfigVariables reads the type to decide which value class it accepts. Callers can use
 * fitsVersion to skip variables that a given server version does not support.
 */
package platforms.netezza.model.info.configuration;

import static platforms.netezza.model.info.configuration.NetezzaConfigVariableType.BOOLEAN;
import static platforms.netezza.model.info.configuration.NetezzaConfigVariableType.LONG;

import com.quabevel.pro.platform.commonapi.model.Version;

public enum NetezzaConfigVariable {
    MAX_CONNECTIONS("MAX_CONNECTIONS", LONG),
    ENABLE_INDEX_PAGE_CAL("ENABLE_INDEX_PAGE_CAL"),
    INDEX_COST_BIAS("INDEX_COST_BIAS", LONG),
    ENABLE_MIXED_QUERY("ENABLE_MIXED_QUERY"),
    MAX_QUERY_RESTARTS("MAX_QUERY_RESTARTS", LONG),
    SHOW_DELETED_RECORDS("SHOW_DELETED_RECORDS"),
    SORT_MEM("SORT_MEM", LONG),
    HOST_SORT_MEM("HOST_SORT_MEM", LONG),
    SHARED_BUFFERS("SHARED_BUFFERS", LONG),
    ENABLE_THINTABLE("ENABLE_THINTABLE"),
    ENABLE_MVIEW("ENABLE_MVIEW"),
    ENABLE_ABT("ENABLE_ABT"),
    ENABLE_SEQSCAN("ENABLE_SEQSCAN"),
    ENABLE_INDEXSCAN("ENABLE_INDEXSCAN"),
    ENABLE_TIDSCAN("ENABLE_TIDSCAN"),
    ENABLE_SORT("ENABLE_SORT"),
    ENABLE_NESTLOOP("ENABLE_NESTLOOP"),
    ENABLE_MERGEJOIN("ENABLE_MERGEJOIN"),
    ENABLE_HASHJOIN("ENABLE_HASHJOIN"),
    ENABLE_FILTER_NULLS("ENABLE_FILTER_NULLS"),
    /**
     * This is the only constant here with a minimum version, so it is the only one for which
     * fitsVersion can return false.
     */
    ENABLE_SCHEMA_DBO_CHECK("ENABLE_SCHEMA_DBO_CHECK", LONG, new Version(7, 0, 3, 0)),
    ENABLE_EXECUTE_AS("ENABLE_EXECUTE_AS"),
    GEQO_THRESHOLD("GEQO_THRESHOLD", LONG),
    GEQO_POOL_SIZE("GEQO_POOL_SIZE", LONG),
    GEQO_EFFORT("GEQO_EFFORT", LONG),
    GEQO_GENERATIONS("GEQO_GENERATIONS", LONG),
    GEQO_RANDOM_SEED("GEQO_RANDOM_SEED", LONG),
    DEADLOCK_TIMEOUT("DEADLOCK_TIMEOUT", LONG),
    MAX_EXPR_DEPTH("MAX_EXPR_DEPTH", LONG),
    DEFAULT_PRECISION("DEFAULT_PRECISION", LONG),
    MIN_QUOTIENT_SCALE("MIN_QUOTIENT_SCALE", LONG),
    ENABLE_LAZY_VACUUM("ENABLE_LAZY_VACUUM"),
    VACUUM_PCT("VACUUM_PCT", LONG),
    AUTH_TIMEOUT("AUTH_TIMEOUT", LONG),
    ENABLE_COLLECT_HISTORY("ENABLE_COLLECT_HISTORY"),
    ENABLE_ROW_SECURITY("ENABLE_ROW_SECURITY"),
    ENABLE_AUDIT("ENABLE_AUDIT"),
    ROWSETLIMIT_LEVEL("ROWSETLIMIT_LEVEL");

    private final Version version;
    private final String name;
    private final NetezzaConfigVariableType type;

    /**
     * The shorter constructors all delegate to the full one, filling in BOOLEAN for a missing type
     * and null for a missing version.
     */
    NetezzaConfigVariable(String name) {
        this(name, BOOLEAN, null);
    }

    NetezzaConfigVariable(String name, Version version) {
        this(name, BOOLEAN, version);
    }

    NetezzaConfigVariable(String name, NetezzaConfigVariableType type) {
        this(name, type, null);
    }

    NetezzaConfigVariable(String name, NetezzaConfigVariableType type, Version version) {
        this.name = name;
        this.version = version;
        this.type = type;
    }

    public Version getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }

    /**
     * A null required version accepts any version. Otherwise compareTo(version) <= 0 holds when
     * the required version is at or below the given one, and then the variable fits.
     */
    public boolean fitsVersion(Version version) {
        if (this.version == null) {
            return true;
        } else {
            return this.version.compareTo(version) <= 0;
        }
    }

    public NetezzaConfigVariableType getType() {
        return type;
    }

    @Override
    public String toString() {
        // Renders the name, then the type, then the version in parentheses when one is set; for
        // example SORT_MEM gives "SORT_MEM LONG".
        return String.format("%s %s%s", name, type.toString(), version != null ? " (" + version.toString() + ")" : "");
    }
}
