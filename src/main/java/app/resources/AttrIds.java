/*
 * Holds static int arrays of attribute resource ids. The first three list literal ids, and the
 * last is built from R.attr constants with zero placeholders. Readers look values up by index, so
 * inserting or removing an entry shifts every later index.
 */
package app.resources;

public final class AttrIds {
    /**
     * The class holds only constants and is never instantiated.
     */
    private AttrIds() {
    }


    public static final int[] firstAttrs = new int[]{2130968630, 2130968631, 2130968632, 2130968677, 2130968678, 2130968957, 2130968958, 2130968959, 2130968960, 2130969599, 2130969600, 2130969601, 2130969602, 2130969709};
    public static final int[] secondAttrs = new int[]{16842948, 2130968940, 2130968942, 2130968944, 2130969249};
    public static final int[] thirdAttrs = new int[]{2130969137, 2130969138, 2130969139, 2130969140, 2130969143, 2130969146, 2130969148, 2130969318, 2130969404, 2130969405, 2130969430, 2130969552, 2130969553, 2130969554, 2130969632, 2130969657, 2130969691, 2130969693};

    /**
     * SimpleTabBar reads indices 11-15 and 17. The slots it doesn't read hold no attribute (0).
     */
    public static final int[] simpleTabBarAttrs = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            com.cymeria.app.R.attr.selectedBackgroundColor, com.cymeria.app.R.attr.selectedTintColor,
            com.cymeria.app.R.attr.selectedTextColor, com.cymeria.app.R.attr.selectedMinHeight,
            com.cymeria.app.R.attr.selectedMinWidth, 0, com.cymeria.app.R.attr.tabBarTextSize};
}
