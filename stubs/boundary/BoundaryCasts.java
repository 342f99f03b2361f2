// Stand-in for the WebView support library's boundary-interface cast helper.
package boundary;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class BoundaryCasts {
    /** Views the delegate as the given boundary interface; null stays null. */
    public static <T> T castTo(Class<T> iface, InvocationHandler delegate) {
        if (delegate == null) {
            return null;
        }
        return iface.cast(Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] {iface}, delegate));
    }
}
