/*
 * Builds the "std/time" builtin package and appends it to the caller's package list. The package
 * holds three functions, Now, NowUTC and Format, and thirteen pattern strings that scripts can
 * pass to Format. Every entry is first collected in a mutable map, and the package receives an
 * immutable copy of it.
 */
package com.quabevel.script.core.lang.runtime.std.time;

import com.quabevel.script.api.ImportPath;
import com.quabevel.script.core.lang.runtime.RuntimeBuiltinFunction;
import com.quabevel.script.core.lang.runtime.RuntimeBuiltinPackage;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimeString;
import com.quabevel.script.core.lang.runtime.fn.ExternFunction0;
import com.quabevel.script.core.lang.runtime.fn.ExternFunction1;
import com.quabevel.script.core.lang.runtime.fn.ExternFunction2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StdTime {
    /**
     * The class holds only static members, and the private constructor keeps it from being
     * instantiated.
     */
    private StdTime() {}

    // Build-in formats:
    public static final String FORMAT_ISO_BASIC_DATE = "yyyyMMdd[XX]";
    /**
     * Each constant is a DateTimeFormatter pattern: square brackets mark an optional section, and
     * quoted text such as 'T' is a literal.
     */
    public static final String FORMAT_ISO_LOCAL_DATE = "yyyy-MM-dd";
    public static final String FORMAT_ISO_OFFSET_DATE = "yyyy-MM-ddXXX";
    /**
     * Concatenation yields "yyyy-MM-dd[XXX]", a local date with an optional offset such as +02:00.
     */
    public static final String FORMAT_ISO_DATE = FORMAT_ISO_LOCAL_DATE + "[XXX]";
    public static final String FORMAT_ISO_LOCAL_TIME = "HH:mm[:ss][.SSSSSS]";
    public static final String FORMAT_ISO_OFFSET_TIME = FORMAT_ISO_LOCAL_TIME + "XXX";
    public static final String FORMAT_ISO_TIME = FORMAT_ISO_LOCAL_TIME + "[XXX]";
    /**
     * Concatenation yields "yyyy-MM-dd'T'HH:mm[:ss][.SSSSSS]", so seconds and microseconds are
     * optional.
     */
    public static final String FORMAT_ISO_LOCAL_DATE_TIME = FORMAT_ISO_LOCAL_DATE +"'T'" + FORMAT_ISO_LOCAL_TIME;
    public static final String FORMAT_OFFSET_DATE_TIME = FORMAT_ISO_LOCAL_DATE +"'T'" + FORMAT_ISO_OFFSET_TIME;
    /**
     * The trailing ['['VV']'] optionally adds a zone id inside literal square brackets, as in
     * "[Europe/Paris]".
     */
    public static final String FORMAT_ISO_ZONED_DATE_TIME = FORMAT_OFFSET_DATE_TIME + "['['VV']']";
    public static final String FORMAT_ISO_DATE_TIME = FORMAT_ISO_LOCAL_DATE_TIME + "[XXX]['['VV']']";
    public static final String FORMAT_ISO_ORDINAL_DATE = "yyyy-DDD[XXX]";
    /**
     * 'W' is printed literally, so week 5 comes out as "W05" before the day-of-week digit.
     */
    public static final String FORMAT_ISO_WEEK_DATE = "yyyy-'W'ww-c[XXX]";

    /**
     * Each wrapper's arity matches its function's parameter count: Now takes a zone, NowUTC takes
     * nothing, and Format takes a datetime and a pattern.
     */
    public static void register(List<RuntimeBuiltinPackage> packages) {
        var objs = new HashMap<String, RuntimeObject>();

        objs.put("Now", new RuntimeBuiltinFunction(new ExternFunction1<>(new TimeNowFunction())));
        objs.put("NowUTC", new RuntimeBuiltinFunction(new ExternFunction0<>(new TimeNowUTCFunction())));
        objs.put("Format", new RuntimeBuiltinFunction(new ExternFunction2<>(new TimeFormatFunction())));

        registerFormats(objs);

        // Map.copyOf gives an unmodifiable map, so later changes to objs don't reach the
        // registered package, and it rejects null keys or values.
        packages.add(new RuntimeBuiltinPackage(new ImportPath("std/time"), Map.copyOf(objs)));
    }

    private static void registerFormats(Map<String, RuntimeObject> objs) {
        registerFormat(objs, "IsoBasicDate", FORMAT_ISO_BASIC_DATE);
        registerFormat(objs, "IsoLocalDate", FORMAT_ISO_LOCAL_DATE);
        registerFormat(objs, "IsoOffsetDate", FORMAT_ISO_OFFSET_DATE);
        registerFormat(objs, "IsoDate", FORMAT_ISO_DATE);
        registerFormat(objs, "IsoLocalTime", FORMAT_ISO_LOCAL_TIME);
        registerFormat(objs, "IsoOffsetTime", FORMAT_ISO_OFFSET_TIME);
        registerFormat(objs, "IsoTime", FORMAT_ISO_TIME);
        registerFormat(objs, "IsoLocalDateTime", FORMAT_ISO_LOCAL_DATE_TIME);
        registerFormat(objs, "IsoOffsetDateTime", FORMAT_OFFSET_DATE_TIME);
        registerFormat(objs, "IsoZonedDateTime", FORMAT_ISO_ZONED_DATE_TIME);
        registerFormat(objs, "IsoDateTime", FORMAT_ISO_DATE_TIME);
        registerFormat(objs, "IsoOrdinalDate", FORMAT_ISO_ORDINAL_DATE);
        registerFormat(objs, "IsoWeekDate", FORMAT_ISO_WEEK_DATE);
    }

    private static void registerFormat(Map<String, RuntimeObject> objs, String constName, String pattern) {
        // The pattern is exposed as a script string value under its script-visible name, so
        // IsoLocalDate evaluates to "yyyy-MM-dd".
        objs.put(constName, new RuntimeString(pattern, null));
    }
}
