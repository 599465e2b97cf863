package com.teldavex.core.network.download;

/**
 * 下载进度: bytes written so far, the total size and where the file is saved.
 */
public class DownloadResult {
    private long downloadSize;
    private final long totalSize;
    private final String savedPath;

    public DownloadResult(long downloadSize, long totalSize, String savedPath) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
        this.savedPath = savedPath;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getSavedPath() {
        return savedPath;
    }

    /**
     * 0..100; 0 while the total size is unknown.
     */
    public int getPercentNumber() {
        if (totalSize <= 0) {
            return 0;
        }
        return (int) Math.max(0, Math.min(100, downloadSize * 100 / totalSize));
    }
}
