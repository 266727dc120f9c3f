/*
 * Runnable that, when run, calls h with null on the owning dialog's fragmentHost.
 */
package app.tasks;

public final class ClearTask implements Runnable {
    public final TextViewDialog.JsBridge owner;

    public ClearTask(TextViewDialog.JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.dialog.fragmentHost.h(null);
    }
}
