// Stand-in for an HTTP request's immutable headers.
package httpcore;

import java.util.List;

public final class HeaderValues {
    public final List<String> namesAndValues;

    public HeaderValues(List<String> namesAndValues) {
        this.namesAndValues = List.copyOf(namesAndValues);
    }
}
