// Stand-in for the support library's FragmentTransaction under its shrunk name
// android.support.v4.b.ae, wrapping the framework android.app.FragmentTransaction.
package android.support.v4.b;

import android.app.FragmentTransaction;

public class ae {
    private final FragmentTransaction transaction;

    public ae(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** replace: puts the fragment in the container, in place of any fragment already there. */
    public ae a(int containerViewId, m fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    /** commit. */
    public int a() {
        return transaction.commit();
    }
}
