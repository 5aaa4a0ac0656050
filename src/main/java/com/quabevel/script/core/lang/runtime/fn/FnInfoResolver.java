/*
 * Derives a function class's script-facing signature by reflection. It finds the single generic
 * interface the class implements whose raw type directly extends Function, then locates the
 * matching call method. That method's parameters, minus Evaluator, become Parameter records.
 * Results are cached per class in a ClassValue, and a class that does not fit fails with an
 * exception on its first lookup.
 */
package com.quabevel.script.core.lang.runtime.fn;

import com.quabevel.script.api.fn.Function;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

final class FnInfoResolver {
    private FnInfoResolver() {
    }

    public static List<Parameter> getParameters(Class<?> cls) {
        return cache.get(cls).parameters();
    }

    public static Class<? extends RuntimeObject> getReturnType(Class<?> cls) {
        return cache.get(cls).returnType();
    }

    record FnInfo(Class<? extends RuntimeObject> returnType, List<Parameter> parameters) {
    }

    private static final ClassValue<FnInfo> cache = new ClassValue<>() {
        @Override
        protected FnInfo computeValue(final Class<?> type) {
            return compute(type);
        }
    };

    private static FnInfo compute(Class<?> cls) {
        Method method = resolveMethod(cls);

        // The generic return type is cast to Class. A concrete argument, as in
        // Function1<RuntimeString, RuntimeNumber> giving RuntimeString, works; a type variable or
        // parameterized type there would throw ClassCastException.
        @SuppressWarnings("unchecked")
        var returnType = (Class<? extends RuntimeObject>) method.getGenericReturnType();
        // Evaluator parameters are skipped, and any other parameter must be a RuntimeObject. The
        // name comes from reflection, which yields source names only when the class was compiled
        // with parameter names kept. A parameter marked @Nullable becomes optional.
        var parameters = Arrays.stream(method.getParameters())
                .filter(p -> !Evaluator.class.isAssignableFrom(p.getType()))
                .map(p -> {
                    if (RuntimeObject.class.isAssignableFrom(p.getType())) {
                        var parameterAlias = p.getAnnotation(ParameterAlias.class);
                        //noinspection unchecked
                        return new Parameter(
                                p.getName(),
                                parameterAlias != null ? parameterAlias.value() : null,
                                (Class<? extends RuntimeObject>) p.getType(),
                                p.isAnnotationPresent(Nullable.class));
                    } else throw new IllegalStateException("not a runtime object param");
                }).toList();
        return new FnInfo(returnType, parameters);
    }

    /**
     * The first type argument is the return type and the rest are argument types, with Evaluator
     * prepended. For example, Function2<RuntimeString, RuntimeNumber, RuntimeList> requires
     * call(Evaluator, RuntimeNumber, RuntimeList) returning RuntimeString. Only methods declared
     * on cls itself are searched, so an inherited call does not count.
     */
    private static Method resolveMethod(Class<?> cls) {
        var impl = resolveParameterizedType(cls);

        var actualTypeArguments = impl.getActualTypeArguments();
        var returnType = actualTypeArguments[0];
        var targetParamTypes = new Type[actualTypeArguments.length];
        targetParamTypes[0] = Evaluator.class;
        System.arraycopy(actualTypeArguments, 1, targetParamTypes, 1, actualTypeArguments.length - 1);

        return Arrays.stream(cls.getDeclaredMethods())
                .filter(m -> Objects.equals(m.getName(), "call")
                        && Arrays.equals(m.getGenericParameterTypes(), targetParamTypes)
                        && m.getGenericReturnType().equals(returnType))
                .findFirst().orElseThrow(() -> new IllegalStateException("could not find method"));
    }

    /**
     * Only cls's direct interfaces are examined, and the raw interface must list Function among
     * its own direct superinterfaces. Finding two such interfaces, or none, is an error.
     */
    private static ParameterizedType resolveParameterizedType(Class<?> cls) {
        ParameterizedType result = null;
        for (Type genericInterface : cls.getGenericInterfaces()) {
            if (genericInterface instanceof ParameterizedType parameterizedType) {
                if (parameterizedType.getRawType() instanceof Class<?> rawType) {
                    if (Arrays.asList(rawType.getInterfaces()).contains(Function.class)) {
                        if (result != null) throw new IllegalStateException("more than one impl");
                        result = parameterizedType;
                    }
                }
            }
        }
        if (result == null) throw new IllegalStateException("empty impl");
        return result;
    }

}
