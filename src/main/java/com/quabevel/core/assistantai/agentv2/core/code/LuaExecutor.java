/*
 * Runs a Lua script on a virtual thread inside a reduced LuaJ globals table and converts its
 * return value to plain Java objects. execute submits runLua, and awaitFuture then waits in short
 * slices. The wait is cancelled on abort or when the deadline passes, and the deadline is extended
 * while ctx.ask waits on the user. Inside the script, a debug hook checks the abort flag and
 * thread interruption every 100 instructions and throws the private AbortSignal. Replacement pcall
 * and xpcall let that signal and SecurityException escape rather than be caught by the script. Lua
 * values map to Long, Double, String, Boolean, List, Map or null.
 */
package com.quabevel.core.assistantai.agentv2.core.code;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.OneArgFunction;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.ZeroArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static org.luaj.vm2.LuaValue.FALSE;
import static org.luaj.vm2.LuaValue.NIL;
import static org.luaj.vm2.LuaValue.TNUMBER;
import static org.luaj.vm2.LuaValue.TRUE;
import static org.luaj.vm2.LuaValue.TSTRING;
import static org.luaj.vm2.LuaValue.valueOf;
import static org.luaj.vm2.LuaValue.varargsOf;

@Singleton
public class LuaExecutor {

    private static final Logger log = LoggerFactory.getLogger(LuaExecutor.class);
    private static final int DEFAULT_TIMEOUT_SECONDS = 10;
    /**
     * The hook count given to debug.sethook: the hook fires every 100 VM instructions, which
     * limits how long a script keeps running after an abort.
     */
    private static final int ABORT_CHECK_INSTRUCTIONS = 100;
    /**
     * 100 ms, the longest single wait in awaitFuture before it checks the abort flag again.
     */
    private static final long POLL_INTERVAL_NANOS = 100_000_000L;
    /**
     * Varargs indices are 1-based: pcall(f, ...) arguments start at 2, xpcall(f, handler, ...) has
     * its handler at 2 and arguments from 3, and table next() returns the key at 1 and the value
     * at 2.
     */
    private static final int PCALL_ARGS_START = 2;
    private static final int XPCALL_HANDLER_ARG = 2;
    private static final int XPCALL_ARGS_START = 3;
    private static final int LUA_TABLE_NEXT_VALUE_IDX = 2;

    /**
     * One virtual thread per script, so a script blocked in ctx.ask does not occupy a platform
     * thread.
     */
    private final ExecutorService executor = Executors.newVirtualThreadPerTaskExecutor();

    @Inject
    public LuaExecutor() {}

    /**
     * These overloads default to never aborting, granting every ctx.ask and, here, a 10-second
     * timeout.
     */
    public Object execute(String script, Map<String, Object> inputs) {
        return execute(script, inputs, () -> false, p -> true, DEFAULT_TIMEOUT_SECONDS);
    }

    public Object execute(String script, Map<String, Object> inputs, int timeoutSeconds) {
        return execute(script, inputs, () -> false, p -> true, timeoutSeconds);
    }

    public Object execute(String script, Map<String, Object> inputs, BooleanSupplier abortChecker, int timeoutSeconds) {
        return execute(script, inputs, abortChecker, p -> true, timeoutSeconds);
    }

    /**
     * Execute a Lua script with a permission gate.
     *
     * <p>{@code askFn} is called by {@code ctx.ask("permission")} and receives the
     * permission name. Returns {@code true} if the permission is granted, {@code false}
     * to deny it (which raises a {@link SecurityException} that ends the script;
     * {@code pcall} does not catch it).
     */
    public Object execute(String script, Map<String, Object> inputs, BooleanSupplier abortChecker,
                          Predicate<String> askFn, int timeoutSeconds) {
        // Shared by two threads: the script thread sets it around ctx.ask, and the waiting thread
        // reads it to decide whether the deadline may be extended.
        var askInProgress = new AtomicBoolean(false);
        var future = executor.submit(() -> runLua(script, inputs, abortChecker, askFn, askInProgress));
        try {
            return awaitFuture(future, abortChecker, askInProgress, timeoutSeconds);
        } catch (ExecutionException e) {
            return handleExecutionException(e);
        } catch (InterruptedException e) {
            // Restores the caller's interrupt flag and cancels the script, whose hook then sees
            // the interruption.
            Thread.currentThread().interrupt();
            future.cancel(true);
            throw new RuntimeException("Lua execution interrupted");
        }
    }

    private static Object awaitFuture(Future<Object> future, BooleanSupplier abortChecker,
                                      AtomicBoolean askInProgress, int timeoutSeconds)
            throws ExecutionException, InterruptedException {
        // Example: a timeoutSeconds of 10 puts the deadline 10,000,000,000 ns ahead, which the
        // loop covers in waits of at most 100 ms.
        var deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(timeoutSeconds);
        while (true) {
            long remaining = deadline - System.nanoTime();
            if (remaining <= 0) {
                // While a permission prompt is open, an expired deadline is reset to a full
                // timeout from now instead of failing. Time spent waiting on the user therefore
                // never triggers the timeout.
                if (askInProgress.get()) {
                    deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(timeoutSeconds);
                    continue;
                }
                // Cancelling with interruption lets the script's abort hook see the interrupt and
                // stop the Lua code.
                future.cancel(true);
                throw new ExecutionTimeoutException(timeoutSeconds);
            }
            try {
                // Never waits past the remaining time, so the timeout overshoots by at most one
                // slice.
                return future.get(Math.min(POLL_INTERVAL_NANOS, remaining), TimeUnit.NANOSECONDS);
            } catch (TimeoutException ignored) {
                // Returning null on abort matches how runLua reports an AbortSignal thrown inside
                // the script.
                if (abortChecker.getAsBoolean()) {
                    future.cancel(true);
                    return null;
                }
            } catch (CancellationException ignored) {
                // A future cancelled from elsewhere is treated the same as an abort.
                return null;
            }
        }
    }

    private static Object handleExecutionException(ExecutionException e) {
        var cause = e.getCause();
        // An AbortSignal reaching this point is treated as a quiet abort, the same as one caught
        // in runLua.
        if (cause instanceof AbortSignal) return null;
        if (cause instanceof LuaSyntaxException lse) throw lse;
        if (cause instanceof SecurityException se) throw se;
        // Runtime causes, including the two checked above, are rethrown unchanged so
        // ExecuteCodeTool can match their types; non-runtime causes such as Errors are wrapped.
        if (cause instanceof RuntimeException re) throw re;
        throw new RuntimeException("Lua execution failed: " + cause.getMessage(), cause);
    }

    private Object runLua(String script, Map<String, Object> inputs, BooleanSupplier abortChecker,
                          Predicate<String> askFn, AtomicBoolean askInProgress) {
        // The globals, ctx and hook are built per run on the script thread, so no Lua state is
        // shared between calls.
        var globals = buildSandbox(inputs, abortChecker, askFn, askInProgress);
        LuaValue chunk;
        try {
            chunk = globals.load(script, "script");
        } catch (LuaError e) {
            // Only compile failures from load land here, which is what lets ExecuteCodeTool report
            // them as syntax errors.
            throw new LuaSyntaxException(e.getMessage(), e);
        }
        try {
            return luaToJava(chunk.call());
        } catch (AbortSignal ignored) {
            // The hook's AbortSignal ends the run with a null result.
            return null;
        } catch (LuaError e) {
            // If the LuaError's cause is an abort or a denial, that cause is rethrown so its
            // meaning is kept; other Lua errors become a RuntimeException carrying the Lua
            // message.
            rethrowCritical(e.getCause());
            throw new RuntimeException("Lua error: " + e.getMessage(), e);
        }
    }

    private static Globals buildSandbox(Map<String, Object> inputs, BooleanSupplier abortChecker,
                                        Predicate<String> askFn, AtomicBoolean askInProgress) {
        // Debug globals are needed because the abort hook is installed through debug.sethook. The
        // hook must be installed before debug is removed below, and removing debug then keeps
        // scripts from replacing the hook.
        var globals = JsePlatform.debugGlobals();
        installAbortHook(globals, abortChecker);
        // Removing these stops scripts from loading further code or modules.
        for (var unsafe : List.of("dofile", "loadfile", "load", "loadstring", "require")) {
            globals.set(unsafe, NIL);
        }
        for (var lib : List.of("io", "os", "luajava", "package", "debug")) {
            globals.set(lib, NIL);
        }
        // The replacements let AbortSignal and SecurityException pass through, so a script cannot
        // turn an abort or a denied permission into a false result and continue.
        globals.set("pcall", safePcall());
        globals.set("xpcall", safeXpcall());
        globals.set("ctx", buildCtx(inputs, abortChecker, askFn, askInProgress));
        return globals;
    }

    private static void installAbortHook(Globals globals, BooleanSupplier abortChecker) {
        var sethook = globals.get("debug").get("sethook");
        LuaValue hook = new ZeroArgFunction() {
            @Override
            public LuaValue call() {
                if (abortChecker.getAsBoolean() || Thread.currentThread().isInterrupted()) {
                    throw new AbortSignal();
                }
                return NIL;
            }
        };
        // An empty mask with a count of 100 makes this a pure instruction-count hook.
        sethook.call(hook, valueOf(""), valueOf(ABORT_CHECK_INSTRUCTIONS));
    }

    private static LuaTable buildCtx(Map<String, Object> inputs, BooleanSupplier abortChecker,
                                     Predicate<String> askFn, AtomicBoolean askInProgress) {
        var ctx = new LuaTable();
        ctx.set("get_string", new OneArgFunction() {
            @Override public LuaValue call(LuaValue key) {
                // Any non-null input is returned through toString, so numbers come back as strings
                // here.
                var v = inputs.get(key.tojstring());
                return v != null ? valueOf(v.toString()) : NIL;
            }
        });
        ctx.set("get_long", new OneArgFunction() {
            @Override public LuaValue call(LuaValue key) {
                return parseLongToLua(inputs.get(key.tojstring()));
            }
        });
        ctx.set("get_double", new OneArgFunction() {
            @Override public LuaValue call(LuaValue key) {
                return parseDoubleToLua(inputs.get(key.tojstring()));
            }
        });
        ctx.set("get_rows", new OneArgFunction() {
            @Override @SuppressWarnings("unchecked")
            public LuaValue call(LuaValue key) {
                // Elements must be maps from column name to value; a missing or non-list value
                // gives an empty table rather than nil.
                var v = inputs.get(key.tojstring());
                if (v instanceof List<?> list) {
                    return rowsToLuaTable((List<Map<String, Object>>) list);
                }
                return new LuaTable();
            }
        });
        ctx.set("has", new OneArgFunction() {
            @Override public LuaValue call(LuaValue key) {
                // Tests key presence, so a key whose value is null still counts as present.
                return valueOf(inputs.containsKey(key.tojstring()));
            }
        });
        // Returns the same condition the abort hook checks, so a script can test for abort
        // explicitly.
        ctx.set("is_aborted", new ZeroArgFunction() {
            @Override public LuaValue call() {
                return valueOf(abortChecker.getAsBoolean() || Thread.currentThread().isInterrupted());
            }
        });
        // ctx.ask(permission) — checks caller-provided gate; throws if denied.
        // askInProgress suspends the execution timeout while the user is being asked.
        ctx.set("ask", new OneArgFunction() {
            @Override public LuaValue call(LuaValue permission) {
                askInProgress.set(true);
                try {
                    // askFn may block for as long as the user takes; the finally clears the flag
                    // whether the request is granted, denied or throws.
                    if (!askFn.test(permission.tojstring())) {
                        // This exception passes through safePcall and safeXpcall and is rethrown
                        // by runLua, ending the script.
                        throw new SecurityException("Permission denied: " + permission.tojstring());
                    }
                } finally {
                    askInProgress.set(false);
                }
                return NIL;
            }
        });
        return ctx;
    }

    private static LuaValue parseLongToLua(Object v) {
        if (v == null) return NIL;
        // Example: 42L or "42" gives Lua 42, and "4x" gives nil; numbers are narrowed to int
        // first.
        if (v instanceof Number n) return valueOf((int) n.longValue());
        try { return valueOf((int) Long.parseLong(v.toString())); } catch (NumberFormatException ignored) { return NIL; }
    }

    private static LuaValue parseDoubleToLua(Object v) {
        if (v == null) return NIL;
        // Example: "3.5" gives 3.5; a string that does not parse gives nil.
        if (v instanceof Number n) return valueOf(n.doubleValue());
        try { return valueOf(Double.parseDouble(v.toString())); } catch (NumberFormatException ignored) { return NIL; }
    }

    private static VarArgFunction safePcall() {
        return new VarArgFunction() {
            @Override public Varargs invoke(Varargs args) {
                var f = args.arg(1);
                // subargs(2) drops f itself, so f receives only the arguments that follow it.
                var v = args.subargs(PCALL_ARGS_START);
                try {
                    // On success, true is prepended to all of f's return values, which is the
                    // usual pcall result shape.
                    return varargsOf(TRUE, f.invoke(v));
                } catch (AbortSignal | SecurityException e) {
                    // Caught ahead of the broader handlers below, which would otherwise turn these
                    // into a false result.
                    throw e;
                } catch (LuaError e) {
                    log.error("Lua error", e);
                    // Unwraps an abort or denial that LuaJ carried as the LuaError's cause before
                    // the error is reported as an ordinary failure.
                    rethrowCritical(e.getCause());
                    return failResult(e.getMessage());
                } catch (RuntimeException e) {
                    // Other Java exceptions raised by called functions also become false plus the
                    // message.
                    log.error("Lua error", e);
                    return failResult(e.getMessage());
                }
            }
        };
    }

    private static VarArgFunction safeXpcall() {
        return new VarArgFunction() {
            @Override public Varargs invoke(Varargs args) {
                var f = args.arg(1);
                var handler = args.arg(XPCALL_HANDLER_ARG);
                var v = args.subargs(XPCALL_ARGS_START);
                try {
                    return varargsOf(TRUE, f.invoke(v));
                } catch (AbortSignal | SecurityException e) {
                    throw e;
                } catch (LuaError e) {
                    log.error("Lua error", e);
                    rethrowCritical(e.getCause());
                    // The handler receives the error message, and its return value becomes
                    // xpcall's second result.
                    return invokeHandler(handler, e.getMessage());
                } catch (RuntimeException e) {
                    log.error("Lua error", e);
                    return invokeHandler(handler, e.getMessage());
                }
            }
        };
    }

    /**
     * Returns normally for any other cause, including null, so the caller goes on to handle the
     * LuaError itself.
     */
    private static void rethrowCritical(Throwable cause) {
        if (cause instanceof AbortSignal ae) throw ae;
        if (cause instanceof SecurityException se) throw se;
    }

    private static Varargs invokeHandler(LuaValue handler, String errorMsg) {
        var msg = errorMsg != null ? valueOf(errorMsg) : NIL;
        try {
            return varargsOf(new LuaValue[]{FALSE, handler.call(msg)});
        } catch (AbortSignal | SecurityException e) {
            throw e;
        } catch (RuntimeException ignored) {
            // If the handler itself fails, the original message is returned, so xpcall still
            // yields false plus a message.
            return varargsOf(new LuaValue[]{FALSE, msg});
        }
    }

    private static Varargs failResult(String message) {
        // A null message becomes nil as the second result.
        var msg = message != null ? valueOf(message) : NIL;
        return varargsOf(new LuaValue[]{FALSE, msg});
    }

    /**
     * Builds a 1-based Lua sequence; two rows become table[1] and table[2], each keyed by column
     * name.
     */
    private static LuaTable rowsToLuaTable(List<Map<String, Object>> rows) {
        var table = new LuaTable();
        for (int i = 0; i < rows.size(); i++) {
            var row = new LuaTable();
            for (var entry : rows.get(i).entrySet()) {
                // Null column values become nil, so those keys are absent from the Lua row.
                row.set(entry.getKey(), javaToLua(entry.getValue()));
            }
            table.set(i + 1, row);
        }
        return table;
    }

    /**
     * Boolean, Integer, Long and other Number values get Lua equivalents; any other object, such
     * as a nested map, becomes its toString.
     */
    private static LuaValue javaToLua(Object value) {
        if (value == null) return NIL;
        if (value instanceof Boolean b) return valueOf(b.booleanValue());
        if (value instanceof Integer i) return valueOf(i.intValue());
        if (value instanceof Long l) return valueOf((int) l.longValue());
        if (value instanceof Number n) return valueOf(n.doubleValue());
        return valueOf(value.toString());
    }

    /**
     * Converts the script's return value back to Java; functions and other non-data Lua types
     * become null.
     */
    Object luaToJava(LuaValue value) {
        if (value == null || value.isnil()) return null;
        if (value.isboolean()) return value.toboolean();
        if (value.type() == TNUMBER) {
            // isint holds for integral values that fit in an int, so 3 becomes 3L while 3.5 stays
            // a Double.
            if (value.isint()) return (long) value.toint();
            return value.todouble();
        }
        if (value.type() == TSTRING) return value.tojstring();
        if (value.istable()) return luaTableToJava(value.checktable());
        return null;
    }

    private Object luaTableToJava(LuaTable table) {
        // A table with a positive length is taken as a list and read from index 1 up to that
        // length, so non-integer keys are skipped; for example {1, 2, x=3} becomes [1, 2].
        int len = table.length();
        if (len > 0) {
            var list = new ArrayList<Object>(len);
            for (int i = 1; i <= len; i++) {
                list.add(luaToJava(table.get(i)));
            }
            return list;
        }
        // Only tables without a sequence part become maps, so an empty table yields an empty map.
        var map = new LinkedHashMap<String, Object>();
        // Starting from nil, next() is followed until it returns nil; the LinkedHashMap keeps the
        // order in which LuaJ yields the keys.
        LuaValue key = NIL;
        while (true) {
            var entry = table.next(key);
            if (entry.isnil(1)) break;
            key = entry.arg1();
            // Keys are stringified, so a numeric key such as [5] becomes "5".
            map.put(key.tojstring(), luaToJava(entry.arg(LUA_TABLE_NEXT_VALUE_IDX)));
        }
        return map;
    }

    /**
     * Control-flow signal from the abort hook; runLua and handleExecutionException both turn it
     * into a null result.
     */
    private static final class AbortSignal extends RuntimeException {
        AbortSignal() {
            // No message, no cause and no stack trace are recorded, which keeps throwing it from
            // the hook cheap.
            super(null, null, true, false);
        }
    }
}
