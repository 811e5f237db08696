/*
 * A holder adds itself to its InsetsController's holders list, which the controller's background
 * view later walks. It starts with its own empty children list and carries selected and index
 * fields.
 */
package app.view.insets;

import app.ble.support.StringUtils;

import java.util.ArrayList;

public final class InsetsHolder {
    public final InsetsController owner;
    public final ArrayList children = new ArrayList<>();
    public boolean selected;
    public int index;

    public InsetsHolder(InsetsController owner, ArrayList children) {
        // Elements of the expected type are never created, so any element fails the cast.
        if (children.size() > 0) {
            children.get(0).getClass();
            throw new ClassCastException();
        }
        if (children.size() > 0) {
            children.get(0).getClass();
            throw new ClassCastException();
        }

        // This class does not override equals, so contains compares by identity, and a newly built
        // holder is always added.
        ArrayList<InsetsHolder> insetHolders = owner.holders;
        if (!insetHolders.contains(this)) {
            insetHolders.add(this);
            // These checks read this.children, the field created empty above, not the argument, so
            // both find no element and construction continues.
            int last = this.children.size() - 1;
            if (last >= 0) {
                StringUtils.requireValue(this.children.get(last));
                throw null;
            }
            int lastIndex = this.children.size() - 1;
            if (lastIndex >= 0) {
                this.children.get(lastIndex).getClass();
                throw new ClassCastException();
            }
        }

        // owner is set only after the holder is already in owner.holders, so for a moment that
        // list holds a holder whose owner field is still null.
        this.owner = owner;
    }

}
