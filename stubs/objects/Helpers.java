// Stand-in for the common-library object helpers.
package objects;

public final class Helpers {
    public static ToStringHelper toStringHelper(Object self) {
        return new ToStringHelper(self.getClass().getSimpleName());
    }
}
