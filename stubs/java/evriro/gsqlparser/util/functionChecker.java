// Stand-in (stubs/): replaces the outside SQL parser library's built-in function lists, which can't
// be had. Written from the callers in com.quabevel.pro.platform.gsqlwrapper: the dialect versions
// they name, each with the common SQL functions and the best-known functions of that dialect.
package evriro.gsqlparser.util;

import evriro.gsqlparser.EDbVendor;

import java.util.Map;

/**
 * Built-in function names by dialect and version.
 */
public final class functionChecker {
    private static final String COMMON = "ABS,AVG,CAST,CEIL,CEILING,COALESCE,CONCAT,COUNT,CUME_DIST,CURRENT_DATE,"
            + "CURRENT_TIME,CURRENT_TIMESTAMP,DENSE_RANK,EXP,EXTRACT,FIRST_VALUE,FLOOR,LAG,LAST_VALUE,LEAD,LENGTH,"
            + "LN,LOWER,LTRIM,MAX,MIN,MOD,NTILE,NULLIF,PERCENT_RANK,POSITION,POWER,RANK,REPLACE,ROUND,ROW_NUMBER,"
            + "RTRIM,SIGN,SQRT,STDDEV,SUBSTRING,SUM,TRIM,UPPER,VARIANCE";

    private static final String POSTGRES = COMMON + ",AGE,ARRAY_AGG,ARRAY_LENGTH,BOOL_AND,BOOL_OR,BTRIM,CHR,"
            + "DATE_PART,DATE_TRUNC,GENERATE_SERIES,GREATEST,INITCAP,JSON_AGG,JSON_BUILD_OBJECT,JSONB_AGG,LEAST,"
            + "LEFT,LPAD,MD5,NOW,REGEXP_REPLACE,REPEAT,RIGHT,RPAD,SPLIT_PART,STRING_AGG,STRPOS,TO_CHAR,TO_DATE,"
            + "TO_NUMBER,TO_TIMESTAMP,UNNEST";

    private static final Map<EDbVendor, Map<String, String>> FUNCTIONS = Map.ofEntries(
            Map.entry(EDbVendor.dbvansi, Map.of(
                    "SQL2008", COMMON,
                    "SQL2016", COMMON + ",JSON_ARRAY,JSON_OBJECT,JSON_QUERY,JSON_VALUE,LISTAGG",
                    "1.0", COMMON + ",ARRAY_AGG,DATE_ADD,DATE_DIFF,DATE_TRUNC,FORMAT_DATE,GENERATE_ARRAY,"
                            + "IFNULL,SAFE_CAST,SPLIT,STRING_AGG,TIMESTAMP_DIFF,UNNEST")),
            Map.entry(EDbVendor.dbvhive, Map.of("2.0", COMMON + ",COLLECT_LIST,COLLECT_SET,CONCAT_WS,DATE_ADD,"
                    + "DATE_FORMAT,DATE_SUB,DATEDIFF,EXPLODE,FROM_UNIXTIME,GET_JSON_OBJECT,IF,INSTR,NVL,"
                    + "REGEXP_EXTRACT,REGEXP_REPLACE,SIZE,SPLIT,TO_DATE,UNIX_TIMESTAMP")),
            Map.entry(EDbVendor.dbvgreenplum, Map.of("4.3", POSTGRES)),
            Map.entry(EDbVendor.dbvpostgresql, Map.of("9.2", POSTGRES)),
            Map.entry(EDbVendor.dbvredshift, Map.of("2012.12.01", POSTGRES + ",DATEADD,DATEDIFF,GETDATE,LISTAGG,"
                    + "NVL,NVL2")),
            Map.entry(EDbVendor.dbvnetezza, Map.of("6.0", POSTGRES + ",ADD_MONTHS,DECODE,LAST_DAY,MONTHS_BETWEEN,"
                    + "NVL,NVL2")),
            Map.entry(EDbVendor.dbvsnowflake, Map.of("3.2", COMMON + ",ARRAY_AGG,DATEADD,DATEDIFF,DATE_TRUNC,"
                    + "DECODE,FLATTEN,IFF,IFNULL,LISTAGG,NVL,OBJECT_CONSTRUCT,PARSE_JSON,SPLIT_PART,TO_CHAR,TO_DATE,"
                    + "TO_NUMBER,TO_TIMESTAMP,TRY_CAST")),
            Map.entry(EDbVendor.dbvmssql, Map.of("12.0", COMMON + ",CHARINDEX,CONVERT,DATEADD,DATEDIFF,DATENAME,"
                    + "DATEPART,FORMAT,GETDATE,ISNULL,LEFT,LEN,NEWID,RIGHT,STUFF,SYSDATETIME,TRY_CONVERT")),
            Map.entry(EDbVendor.dbvdb2, Map.of("10.0", COMMON + ",CHAR,DATE,DAYS,DECIMAL,DIGITS,HEX,INTEGER,"
                    + "LOCATE,POSSTR,TIMESTAMP,TO_CHAR,TO_DATE,VALUE,VARCHAR")),
            Map.entry(EDbVendor.dbvoracle, Map.of("12.1.0.1", COMMON + ",ADD_MONTHS,DECODE,INSTR,LAST_DAY,LISTAGG,"
                    + "MONTHS_BETWEEN,NVL,NVL2,REGEXP_SUBSTR,SUBSTR,SYSDATE,TO_CHAR,TO_DATE,TO_NUMBER,TRUNC")),
            Map.entry(EDbVendor.dbvteradata, Map.of("16.0", COMMON + ",ADD_MONTHS,CHARACTER_LENGTH,INDEX,NULLIFZERO,"
                    + "OREPLACE,OTRANSLATE,STRTOK,TO_CHAR,TO_DATE,TO_NUMBER,ZEROIFNULL")));

    private functionChecker() {
    }

    public static boolean containsDbVersion(EDbVendor db, String version) {
        return FUNCTIONS.getOrDefault(db, Map.of()).containsKey(version);
    }

    /**
     * The function names, comma-separated; empty for a dialect version that is not known.
     */
    public static String getBuiltInFunctionList(EDbVendor db, String version) {
        return FUNCTIONS.getOrDefault(db, Map.of()).getOrDefault(version, "");
    }
}
