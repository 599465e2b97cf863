package com.teldavex.core.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import timber.log.Timber;

/**
 * 读取 assets 文件
 */
public class AssetsUtil {
    /**
     * The UTF-8 text of an asset, lines joined without breaks (for JSON); "" when it cannot be read.
     */
    public static String readFileContent(String assetPath) {
        return read(assetPath, "");
    }

    /**
     * The text of a PEM asset with its line breaks kept; "" when it cannot be read.
     */
    public static String readPemFileContent(String assetPath) {
        return read(assetPath, "\n");
    }

    private static String read(String assetPath, String lineBreak) {
        StringBuilder builder = new StringBuilder();
        try (InputStream is = GlobalUtil.getAppContext().getAssets().open(assetPath);
             BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append(lineBreak);
            }
        } catch (IOException e) {
            Timber.d("read asset %s failed: %s", assetPath, e.getMessage());
            return "";
        }
        return builder.toString();
    }
}
