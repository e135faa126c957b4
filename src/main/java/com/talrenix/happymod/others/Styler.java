package com.talrenix.happymod.others;

/**
 * One style row: style_string holds the glyphs (or decoration, or text art) and style_content the
 * text shown in that style. Rows flagged onADV keep their content when the others are restyled.
 */
public class Styler {
    public String style_string;
    public String style_content;
    public boolean onADV;
}
