// Stand-in for the common-library object helpers.
package G;

public final class Helpers {
    public static O0.ToStringHelper X(Object self) {
        return new O0.ToStringHelper(self.getClass().getSimpleName());
    }
}
