package com.quabevel.pro.platform.di;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.quabevel.pro.platform.api.di.PlatformPluginModule;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.google.inject.Module;
import com.google.inject.spi.Elements;
import com.google.inject.spi.LinkedKeyBinding;

import java.util.List;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class PlatformsModuleTest {

    @Test
    void registersThePlatformInfoOfEveryPluginInTheBuild() {
        List<Class<?>> plugins = ServiceLoader.load(PlatformPluginModule.class).stream()
                .map(ServiceLoader.Provider::type)
                .collect(Collectors.toList());
        assertFalse(plugins.isEmpty(), "no platform plug-in was found by ServiceLoader");

        Set<Class<?>> registered = platformInfos(new PlatformsModule());
        Set<Class<?>> contributed = plugins.stream()
                .flatMap(type -> platformInfos(newModule(type)).stream())
                .collect(Collectors.toSet());
        assertEquals(plugins.size(), contributed.size(), "each plug-in adds one platform");
        assertEquals(contributed, registered);
    }

    private static Set<Class<?>> platformInfos(final Module module) {
        return Elements.getElements(module).stream()
                .filter(LinkedKeyBinding.class::isInstance)
                .map(element -> (LinkedKeyBinding<?>) element)
                .filter(binding -> binding.getKey().getTypeLiteral().getRawType() == PlatformInfo.class)
                .map(binding -> (Class<?>) binding.getLinkedKey().getTypeLiteral().getRawType())
                .collect(Collectors.toSet());
    }

    private static Module newModule(final Class<?> type) {
        try {
            return (Module) type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
