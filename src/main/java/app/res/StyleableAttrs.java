package app.res;

/**
 * Entries keep declaration order, so none may be reordered, inserted or dropped.
 */
public abstract class StyleableAttrs {
    // Attribute resource ids of a styleable declaration, in declaration order
    public static final int[] ATTR_IDS = {16842948, 16842987, 16842993, 2130968757, 2130968758, 2130968759, 2130968760,
            2130968761, 2130968874, 2130969014, 2130969066, 2130969072};
}
