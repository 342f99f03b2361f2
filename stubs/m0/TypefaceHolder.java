// Stand-in for the font-compat callback holder that hands a loaded typeface on.
package m0;

public class TypefaceHolder {
    public androidx.appcompat.widget.X_2 a;
    // Receives the status of a failed font load.
    public java.util.function.IntConsumer failed;
}
