/*
 * Mutable holder for one document's location, names, times, size and type. The setters store
 * values without any checks, so a field that is never set stays null or 0.
 */
package com.teldavex.core.doc;

/**
 * 文档: a file found in the media store. Times are in seconds.
 */
public class DocBean {
    private String path;
    private String title;
    private String name;
    /**
     * createTime and modifyTime are in seconds, so multiply them by 1000 before treating them as
     * Java millisecond timestamps.
     */
    private long createTime;
    private long modifyTime;
    private long size;
    private DocType fileType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public DocType getFileType() {
        return fileType;
    }

    public void setFileType(DocType fileType) {
        this.fileType = fileType;
    }
}
