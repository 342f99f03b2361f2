// Stand-in for a splitter's iterator over the parts between separator characters.
package text;

import app.media2.TaggedHandler;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SplitIterator implements Iterator<String> {
    private final CharSequence sequence;
    private final SingleCharMatcher separator;
    private int start;

    public SplitIterator(TaggedHandler splitter, CharSequence sequence, SingleCharMatcher separator) {
        // The splitter argument is ignored here, so none of its settings, such as trimming or a
        // limit, affect the parts.
        this.sequence = sequence;
        this.separator = separator;
    }

    @Override
    public boolean hasNext() {
        return start <= sequence.length();
    }

    @Override
    public String next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int end = start;
        while (end < sequence.length() && !separator.matches(sequence.charAt(end))) {
            end++;
        }
        String part = sequence.subSequence(start, end).toString();
        start = end + 1;
        return part;
    }
}
