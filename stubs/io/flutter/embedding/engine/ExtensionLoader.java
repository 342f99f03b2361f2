// Stand-in for the lookup of an optional extension class's constructor.
package io.flutter.embedding.engine;

import java.lang.reflect.Constructor;

public class ExtensionLoader {
    private final String className;
    private final Class<?>[] parameterTypes;

    public ExtensionLoader(String className, Class<?>... parameterTypes) {
        this.className = className;
        this.parameterTypes = parameterTypes;
    }

    // Throws ClassNotFoundException when the extension is absent.
    public Constructor<?> getConstructor() throws Exception {
        return Class.forName(className).getConstructor(parameterTypes);
    }
}
