/*
 * Holds type-name spellings as lower-case string constants. Canonical names carry the NAME_ prefix
 * and alternate spellings carry ALIAS_. Other classes in this package build lookups from them; for
 * example, the checker builds its boolean, date and money sets from these constants. The class
 * holds only constants and cannot be instantiated.
 */
package com.quabevel.pro.greenplum.model.info.datatype;

public final class GreenplumDataTypeNames {

    /**
     * Multi-word names such as "bit varying" and "double precision" contain a single space. A
     * string compared against them must use the same spacing and lower case.
     */
    public static final String NAME_BIGINT = "bigint";
    public static final String NAME_BIT = "bit";
    public static final String NAME_BIT_VARYING = "bit varying";
    public static final String NAME_BOOLEAN = "boolean";
    public static final String NAME_BOX = "box";
    public static final String NAME_BYTEA = "bytea";
    public static final String NAME_CHARACTER = "character";
    public static final String NAME_CHARACTER_VARYING = "character varying";
    public static final String NAME_CIDR = "cidr";
    public static final String NAME_CIRCLE = "circle";
    public static final String NAME_DATE = "date";
    public static final String NAME_NUMERIC = "numeric";

    public static final String NAME_DOUBLE_PRECISION = "double precision";
    public static final String NAME_INET = "inet";
    public static final String NAME_INTEGER = "integer";
    public static final String NAME_INTERVAL = "interval";
    public static final String NAME_JSON = "json";
    public static final String NAME_LINE = "line";
    public static final String NAME_LSEG = "lseg";
    public static final String NAME_MACADDR = "macaddr";
    public static final String NAME_MONEY = "money";
    public static final String NAME_OID = "oid";
    public static final String NAME_PATH = "path";
    public static final String NAME_POINT = "point";
    public static final String NAME_POLYGON = "polygon";
    public static final String NAME_REAL = "real";
    public static final String NAME_SMALLINT = "smallint";
    public static final String NAME_TEXT = "text";
    public static final String NAME_TIME = "time";
    public static final String NAME_TIMETZ = "timetz";
    public static final String NAME_TIMESTAMP = "timestamp";
    public static final String NAME_TIMESTAMPTZ = "timestamptz";
    public static final String NAME_UUID = "uuid";
    public static final String NAME_XML = "xml";
    public static final String NAME_JSONB = "jsonb";
    public static final String NAME_TXID_SNAPSHOT = "txid_snapshot";

    /**
     * None of the names in this group has an ALIAS_ constant in this class.
     */
    public static final String NAME_PG_LSN = "pg_lsn";
    public static final String NAME_INT4RANGE = "int4range";
    public static final String NAME_INT8RANGE = "int8range";
    public static final String NAME_NUMRANGE = "numrange";
    public static final String NAME_TSRANGE = "tsrange";
    public static final String NAME_TSTZRANGE = "tstzrange";
    public static final String NAME_DATERANGE = "daterange";

    /**
     * Short or alternate spellings of the numeric names. Nothing here links an alias to its
     * canonical name, so that pairing must be kept wherever aliases are expanded.
     */
    public static final String ALIAS_INT8 = "int8";
    public static final String ALIAS_DECIMAL = "decimal";
    public static final String ALIAS_FLOAT8 = "float8";
    public static final String ALIAS_FLOAT = "float";
    public static final String ALIAS_INT = "int";
    public static final String ALIAS_INT4 = "int4";
    public static final String ALIAS_FLOAT4 = "float4";
    public static final String ALIAS_INT2 = "int2";

    /**
     * A serial name sits beside its alias: bigserial with serial8, and serial below with serial4.
     */
    public static final String NAME_BIGSERIAL = "bigserial";
    public static final String ALIAS_SERIAL8 = "serial8";

    /**
     * Aliases for bit varying, boolean and the character types. Both "char" and "bpchar" are
     * listed as alternate spellings.
     */
    public static final String ALIAS_VARBIT = "varbit";
    public static final String ALIAS_BOOL = "bool";
    public static final String ALIAS_CHAR = "char";
    public static final String ALIAS_BPCHAR = "bpchar";
    public static final String ALIAS_VARCHAR = "varchar";

    public static final String NAME_SERIAL = "serial";
    public static final String ALIAS_SERIAL4 = "serial4";

    /**
     * Long-form spellings of the time and timestamp types, whose NAME_ constants use the short
     * forms time, timetz, timestamp and timestamptz.
     */
    public static final String ALIAS_TIME_WITHOUT_TIME_ZONE = "time without time zone";
    public static final String ALIAS_TIME_WITH_TIME_ZONE = "time with time zone";
    public static final String ALIAS_TIMESTAMP_WITHOUT_TIME_ZONE = "timestamp without time zone";
    public static final String ALIAS_TIMESTAMP_WITH_TIME_ZONE = "timestamp with time zone";

    /**
     * Object-identifier alias type names, declared as ALIAS_ constants even though no NAME_
     * constant here pairs with them.
     */
    public static final String ALIAS_REGPROCEDURE = "regprocedure";
    public static final String ALIAS_REGPROC = "regproc";
    public static final String ALIAS_REGOPERATOR = "regoperator";
    public static final String ALIAS_REGOPER = "regoper";

    public static final String ALIAS_REGCLASS = "regclass";
    public static final String ALIAS_REGTYPE = "regtype";
    public static final String ALIAS_REGROLE = "regrole";
    public static final String ALIAS_REGNAMESPACE = "regnamespace";
    public static final String ALIAS_REGCONFIG = "regconfig";
    public static final String ALIAS_REGDICTIONARY = "regdictionary";

    /**
     * Private so the class only ever serves its static constants.
     */
    private GreenplumDataTypeNames() {
    }
}
