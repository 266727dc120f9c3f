package model;

import java.util.ArrayList;
import java.util.List;

/** A piece of article text (title, subtitle, annotation, ...) and the blocks it fills on the page. */
public class TextLayout {
    public String text;
    public List<TextBlock> blocks = new ArrayList<>();

    public TextLayout(String text) {
        this.text = text;
    }

    /** The text itself, so a layout reads as its words wherever it is shown. */
    @Override
    public String toString() {
        return text == null ? "" : text;
    }
}
