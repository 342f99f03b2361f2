// Stand-in for an HTTP request under construction.
package request;

import java.util.ArrayList;
import java.util.List;

public class RequestBuilder {
    public Url url;
    public final List<String> headers = new ArrayList<>();
}
