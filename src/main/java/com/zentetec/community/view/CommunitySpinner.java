/*
 * Spinner subclass that turns a repeat pick of the shown entry into a listener call, so a menu
 * that acts on every pick also works when the entry does not change. It compares the requested
 * position with the current one before delegating, because after super.setSelection the two are
 * always equal.
 */
package com.zentetec.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Spinner for the option menus. A plain Spinner stays silent when the entry already shown is
 * picked again; this one reports every pick to its OnItemSelectedListener.
 */
public class CommunitySpinner extends Spinner {

    public CommunitySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSelection(int position) {
        // The popup picks through this method. A changed position is reported by the superclass
        // on the next layout; the same position is reported here.
        boolean samePosition = position == getSelectedItemPosition();
        // The superclass runs before the manual report, so the listener already sees the spinner
        // at that position.
        super.setSelection(position);
        // With no listener set, a repeat pick stays silent, just as on a plain Spinner.
        if (samePosition && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
