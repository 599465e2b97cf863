/*
 * Reply bean for recognised text as a list of lines; joining each line's text in list order
 * rebuilds the page.
 */
package com.teldavex.smxzs.api.response;

import java.util.List;

/**
 * Result of text recognition: the recognised lines, top to bottom.
 */
public class TextInfo {
    /**
     * Null when the reply has no lines key.
     */
    private List<LinesDTO> lines;

    public List<LinesDTO> getLines() {
        return lines;
    }

    public void setLines(List<LinesDTO> lines) {
        this.lines = lines;
    }

    public static class LinesDTO {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
