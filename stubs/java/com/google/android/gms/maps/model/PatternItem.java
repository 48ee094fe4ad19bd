/*
 * Stand-in for com.google.android.gms.maps.model.PatternItem and its kinds (Dash, Dot, Gap in
 * their own files): the Maps SDK needs Google Play services at run time; see MapView.
 */
package com.google.android.gms.maps.model;

public class PatternItem {
    private final String kind;
    private final Float length;

    PatternItem(String kind, Float length) {
        this.kind = kind;
        this.length = length;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PatternItem && kind.equals(((PatternItem) o).kind)
                && (length == null ? ((PatternItem) o).length == null : length.equals(((PatternItem) o).length));
    }

    @Override
    public int hashCode() {
        return 31 * kind.hashCode() + (length == null ? 0 : length.hashCode());
    }

    @Override
    public String toString() {
        return "[PatternItem: type=" + kind + " length=" + length + "]";
    }
}
