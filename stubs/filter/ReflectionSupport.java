// Stand-in for Gson's reflection-access support type.
package filter;

public interface ReflectionSupport {
}
