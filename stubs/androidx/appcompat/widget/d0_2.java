// Stand-in for the profile installer's result/diagnostic callback.
package androidx.appcompat.widget;

public interface d0_2 {
    void onDiagnosticCompressed();

    void onResult(int code, Object data);
}
