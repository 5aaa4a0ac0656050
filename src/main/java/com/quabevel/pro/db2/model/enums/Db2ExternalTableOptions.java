/*
 * Names the options of an external table and pairs each with a short display label and the column
 * name returned for it.
 */
package com.quabevel.pro.db2.model.enums;

public enum Db2ExternalTableOptions {
    BOOLEANSTYLE("Bool style"),
    ISCOMPRESS("Compress"),
    ISCRINSTRING("CR in string"),
    ISCONTROLCHARACTERS("Ctrl chars"),
    DATEDELIMITER("Date delim"),
    DATESTYLE("Date style"),
    DECIMALDELIMITER("Decimal delim"),
    DELIMITER("Delimiter", "FIELDDELIMITER"),
    ENCODING("Encoding"),
    ESCAPECHAR("Escape char", "ISESCAPE"),
    FILLRECORD("Fill record", "ISFILLRECORD"),
    FORMAT("Format"),
    IGNOREZERO("Ignore zero", "ISIGNOREZERO"),
    INCLUDEHEADER("Include header", "INCLUDEHEADER"),
    INCLUDEZEROSECONDS("Include zero seconds", "ISINCLUDEZEROSECONDS"),
    LOGFILEPATH("Log dir"),
    MAXERRORS("Max errors"),
    MAXROWS("Max rows"),
    NULLVALUE("Null value"),
    QUOTEDVALUE("Quoted value"),
    RECORDDELIMITER("Record delim"),
    RECORDLENGTH("Record length"),
    REMOTESOURCE("Remote source"),
    REQUIREQUOTES("Require quotes"),
    SKIPROWS("Skip rows"),
    SOCKETBUFFERSIZE("Socket buffer size"),
    TIMEDELIMITER("Time delim"),
    TIMEROUNDNANOS("Time round nanos", "ISTIMEROUNDNANOS"),
    TIMESTYLE("Time style"),
    TRUNCSTRING("Trunc string", "ISTRUNCSTRING"),
    Y2BASE("Y2 base");

    private final String uiName;
    private final String columnName;

    Db2ExternalTableOptions(String uiName, String columnName) {
        this.uiName = uiName;
        this.columnName = columnName;
    }

    /**
     * Options whose column name equals their constant name use this constructor and leave
     * columnName null.
     */
    Db2ExternalTableOptions(String uiName) {
        this(uiName, null);
    }

    /**
     * A set columnName wins; otherwise toString, which this enum does not override, gives the
     * constant name. So DELIMITER yields FIELDDELIMITER and FORMAT yields FORMAT, while
     * INCLUDEHEADER names its column explicitly with the same text.
     */
    public String getColumnName() {
        if (columnName != null) {
            return columnName;
        }
        return toString();
    }

    public String getUiName() {
        return uiName;
    }
}
