// Stand-in for ContentInfoCompat, holding its view of the content.
package content;

public class ContentData {
    public final ContentView view;

    public ContentData(ContentView view) {
        this.view = view;
    }
}
