// Stand-in for a support-library hook role.
package support;

public interface Hook {
}
