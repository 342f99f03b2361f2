/*
 * Produces a back-handling object by kind. Kind 0 creates a BackInput, registers it with the
 * activity's back-press processor and returns it. Other kinds return a BackDispatcher whose
 * fallback runs BackPressActivity.runFallback through DispatchRunnable kind 1.
 */
package app.lifecycle;

import functions.Producer;

import navigation.BackInput;

public final class BackCallbackSupplier implements Producer {
    public final int kind;
    public final BackPressActivity activity;

    public BackCallbackSupplier(BackPressActivity activity, int i2) {
        this.kind = i2;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                BackInput backInput = new BackInput();
                this.activity.getOnBackPressedDispatcher().getEventDispatcher().processor.addInput(backInput);
                return backInput;
            default:
                return new BackDispatcher(new DispatchRunnable(this.activity, 1));
        }
    }
}
