// Stand-in for Gson's ObjectConstructor.
package construct;

public interface ObjectFactory {
    Object createInstance();
}
