// Stand-in for Gson's UnsafeAllocator: makes an instance without running a constructor.
package construct;

import java.lang.reflect.Field;

public class UnsafeAllocation {
    public static final UnsafeAllocation allocator = new UnsafeAllocation();

    public Object newInstance(Class type) throws Exception {
        Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
        Field field = unsafeClass.getDeclaredField("theUnsafe");
        field.setAccessible(true);
        return unsafeClass.getMethod("allocateInstance", Class.class).invoke(field.get(null), type);
    }
}
