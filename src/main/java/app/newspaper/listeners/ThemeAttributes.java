/*
 * Holds eight public static int arrays of fixed values. Java arrays are mutable, so a caller that
 * writes into one of them changes it for every other user.
 */
package app.newspaper.listeners;

public final class ThemeAttributes {
    public static final int[] attrsA = {2130969464};
    public static final int[] attrsB = {2130968694, 2130968941, 2130969323};
    public static final int[] attrsC = {2130969153};
    public static final int[] attrsD = {2130969418, 2130969676};
    public static final int[] attrsE = {2130969565};
    public static final int[] attrsF = {2130968693, 2130968697, 2130968899, 2130969525};

    public static final int[] attrsG = {2130968626, 2130968635, 2130968657, 2130968659, 2130968661, 2130968662, 2130968663, 2130968673, 2130969085, 2130969104, 2130969109, 2130969111, 2130969130, 2130969576, 2130969616, 2130969677, 2130969706};
    public static final int[] attrsH = {2130969118, 2130969276, 2130969359, 2130969417, 2130969668, 2130969669, 2130969670, 2130969804};
}
