package app.attrs;

/** Attribute resource ids of a styleable. */
public final class ThemeAttrs {
    /**
     * Styled attributes are read by position in this array, so keep this order.
     */
    public static final int[] ids = {
            2130968727,
            2130968731,
            2130968732,
            2130968733
    };
}
