// Stand-in for an R8-outlined permission check (ContextCompat.checkSelfPermission): hands on to Context.
package j0;

import android.content.Context;

public class b_2 {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
