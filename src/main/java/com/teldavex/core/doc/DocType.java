package com.teldavex.core.doc;

/**
 * 文档类型 and the file suffixes of each.
 */
public enum DocType {
    txt("txt"),
    pdf("pdf"),
    word("doc", "docx");

    private final String[] suffix;

    DocType(String... suffix) {
        this.suffix = suffix;
    }

    public String[] getSuffix() {
        return suffix;
    }

    /**
     * The type of a suffix such as "PDF" or "docx", ignoring case; null when unknown.
     */
    public static DocType getBySuffix(String suffix) {
        for (DocType type : values()) {
            for (String s : type.suffix) {
                if (s.equalsIgnoreCase(suffix)) {
                    return type;
                }
            }
        }
        return null;
    }
}
