/*
 * Tests DownloadHelper against a local HttpServer that serves one 50,000-byte file and honours
 * "bytes=N-" ranges, except under /files/whole/ where it sends the whole file every time. Each
 * test starts a download with a Recorder observer and pumps the main looper in await until a final
 * callback arrives. It then checks the saved bytes, the Range headers the server logged in ranges
 * and the helper's folders read by reflection. The HostRedirect property is cleared before each
 * test and restored after, so requests reach this server.
 */
package com.teldavex.core.network.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.teldavex.core.network.HostRedirect;
import com.teldavex.core.utils.FileUtil;
import com.teldavex.core.utils.MD5Util;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest {
    private final byte[] content = new byte[50_000];
    private final List<String> ranges = new ArrayList<>();
    private HttpServer server;
    private String url;
    private String hostSetting;

    @Before
    public void startServer() throws Exception {
        // This test's own server is the file host, so the host setting is put aside meanwhile.
        hostSetting = System.clearProperty(HostRedirect.PROPERTY);
        // The product i * 31 wraps when cast to byte, so the content is not uniform; for example i
        // = 9 gives 279, stored as 23.
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 31);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Serves one file and honours "Range: bytes=N-".
        server.createContext("/files/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(range);
            // Every non-digit is stripped, so "bytes=20000-" gives 20000 and a missing header
            // gives 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // A host of whole files answers every request with all of it.
            if (exchange.getRequestURI().getPath().startsWith("/files/whole/")) {
                from = 0;
            }
            // A resumed request gets 206 and only the tail, which from 20000 is 30,000 bytes; a
            // fresh one gets 200 and all 50,000.
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, content.length - from);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(content, from, content.length - from);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/report.pdf";
    }

    @After
    public void stopServer() {
        server.stop(0);
        // The property is restored only when one was set before, since clearProperty returned null
        // otherwise.
        if (hostSetting != null) {
            System.setProperty(HostRedirect.PROPERTY, hostSetting);
        }
    }

    /**
     * Counts onStart calls and keeps every progress value plus the final path or error; done()
     * turns true once either onFinish or onFail has run.
     */
    private static class Recorder extends DownloadObserver {
        final List<Integer> progress = new ArrayList<>();
        String savedPath;
        Throwable failure;
        int starts;

        @Override
        protected void onStart() {
            starts++;
        }

        @Override
        protected void onFail(Throwable e) {
            failure = e;
        }

        @Override
        protected void onProgress(int value) {
            progress.add(value);
        }

        @Override
        protected void onFinish(String path) {
            savedPath = path;
        }

        boolean done() {
            return savedPath != null || failure != null;
        }
    }

    private static void await(Recorder recorder) throws InterruptedException {
        // Polls for at most ten seconds, idling the main looper each round so callbacks posted to
        // it run, and sleeping 10 ms to let the download proceed; on timeout it returns quietly
        // and the assertions fail instead.
        long end = System.currentTimeMillis() + 10_000;
        while (!recorder.done() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void downloadsIntoTheDownloadFolderUnderTheUrlName() throws Exception {
        Recorder recorder = new Recorder();
        DownloadHelper.with(url).start(recorder);
        await(recorder);

        assertNull(recorder.failure);
        assertEquals(1, recorder.starts);
        File saved = new File(recorder.savedPath);
        assertEquals("report.pdf", saved.getName());
        // Without savePath the file lands in DOWNLOAD_DIR under the last URL segment.
        assertEquals(ReflectionHelpers.getStaticField(DownloadHelper.class, "DOWNLOAD_DIR"), saved.getParent());
        assertArrayEquals(content, Files.readAllBytes(new File(recorder.savedPath).toPath()));
        assertEquals(100, (int) recorder.progress.get(recorder.progress.size() - 1));
        // Even with no partial file, the first request carries a range starting at 0.
        assertEquals("bytes=0-", ranges.get(0));
    }

    @Test
    public void resumesFromThePartialFile() throws Exception {
        // The helper's folders are fixed when its class loads.
        String tmpDir = ReflectionHelpers.getStaticField(DownloadHelper.class, "TMP_DIR");
        // The partial file is named by the MD5 of the URL plus ".tmp" in TMP_DIR, so writing
        // 20,000 bytes there beforehand makes the helper resume.
        File tmp = new File(tmpDir, MD5Util.stringToMD5(url) + ".tmp");
        Files.write(tmp.toPath(), Arrays.copyOf(content, 20_000));
        File target = new File(FileUtil.getDir("tmp/"), "resumed.pdf");

        Recorder recorder = new Recorder();
        DownloadHelper.with(url).savePath(target.getAbsolutePath()).start(recorder);
        await(recorder);

        assertNull(recorder.failure);
        assertEquals("bytes=20000-", ranges.get(0));
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
        // After a finished download the partial file no longer exists.
        assertTrue(!tmp.exists());

        // A host that ignores the range sends the whole file, which replaces the partial one.
        String whole = url.replace("/files/", "/files/whole/");
        // The whole-file URL gets its own partial file, under the hash of that URL.
        Files.write(new File(tmpDir, MD5Util.stringToMD5(whole) + ".tmp").toPath(), Arrays.copyOf(content, 20_000));
        Recorder again = new Recorder();
        DownloadHelper.with(whole).savePath(target.getAbsolutePath()).start(again);
        await(again);
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void refusesANameWithoutAFileType() throws Exception {
        Recorder recorder = new Recorder();
        // Dropping the extension from the last segment makes the helper fail with this message
        // instead of saving.
        DownloadHelper.with(url.replace("report.pdf", "report")).start(recorder);
        await(recorder);
        assertEquals("Unsupported file type.", recorder.failure.getMessage());
    }
}
