// Stand-in for the lookup of an optional extension class's constructor.
package io.flutter.embedding.engine;

import java.lang.reflect.Constructor;

public class a_2 {
    private final String className;
    private final Class<?>[] parameterTypes;

    public a_2(String className, Class<?>... parameterTypes) {
        this.className = className;
        this.parameterTypes = parameterTypes;
    }

    // Throws ClassNotFoundException when the extension is absent.
    public Constructor<?> d() throws Exception {
        return Class.forName(className).getConstructor(parameterTypes);
    }
}
