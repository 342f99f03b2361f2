// Stand-in for an HTTP URL.
package request;

public final class Url {
    private final String text;

    public Url(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
