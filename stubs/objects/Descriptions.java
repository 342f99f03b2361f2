// Stand-in for a toString helper that prints ClassName{name=value, ...}.
package objects;

public final class Descriptions {
    public static Helper builder(Object self) {
        return new Helper(self.getClass().getSimpleName());
    }

    public static final class Helper {
        private final StringBuilder text;
        private String separator = "";

        Helper(String className) {
            text = new StringBuilder(className).append('{');
        }

        public Helper add(Object value, String name) {
            text.append(separator).append(name).append('=').append(value);
            separator = ", ";
            return this;
        }

        @Override
        public String toString() {
            return text + "}";
        }
    }
}
