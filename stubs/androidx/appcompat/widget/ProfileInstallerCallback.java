// Stand-in for the profile installer's result/diagnostic callback.
package androidx.appcompat.widget;

public interface ProfileInstallerCallback {
    void onDiagnosticCompressed();

    void onResult(int code, Object data);
}
