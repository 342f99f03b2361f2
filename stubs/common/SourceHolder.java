// Stand-in for a child source of a concatenation: its period ids, uid and window index offset.
package common;

import java.util.ArrayList;
import java.util.List;

public class SourceHolder {
    public final List<Object> periodIds = new ArrayList<>();
    public final Object uid;
    public int indexOffset;

    public SourceHolder(Object uid) {
        this.uid = uid;
    }
}
