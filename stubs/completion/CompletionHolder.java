// Stand-in for a holder of a future's completer, dropped once used.
package completion;

public class CompletionHolder {
    public androidx.concurrent.futures.Completer completer;
}
