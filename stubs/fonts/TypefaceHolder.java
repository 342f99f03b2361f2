// Stand-in for the font-compat callback holder that hands a loaded typeface on.
package fonts;

public class TypefaceHolder {
    public androidx.appcompat.widget.TypefaceLoadedCallback loaded;
    // Receives the status of a failed font load.
    public java.util.function.IntConsumer failed;
}
