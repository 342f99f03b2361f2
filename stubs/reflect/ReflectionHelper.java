// Stand-in for Gson's ReflectionHelper.
package reflect;

import filter.ReflectionSupport;

import java.lang.reflect.Constructor;
import java.util.StringJoiner;

public final class ReflectionHelper {
    public static ReflectionSupport support;

    /** The constructor as DeclaringClass(ParamType, ...). */
    public static String constructorToString(Constructor constructor) {
        StringJoiner text = new StringJoiner(", ", constructor.getDeclaringClass().getName() + "(", ")");
        for (Class type : constructor.getParameterTypes()) {
            text.add(type.getSimpleName());
        }
        return text.toString();
    }
}
