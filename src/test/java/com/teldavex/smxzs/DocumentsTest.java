/*
 * Covers document selection and format conversion under Robolectric. Documents are put on the
 * device by writing files to the public downloads folder and inserting rows for them into a
 * MediaStoreProvider registered before the app starts; PDF and Word files are built with PDFBox
 * and POI. The tests open a convert screen from a home item and walk DocSelectActivity by hand:
 * they take the started request, build the activity from it and deliver its result intent back.
 * For conversions, they open the saved file named in the toast and check that its text survived.
 */
package com.teldavex.smxzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.teldavex.smxzs.activity.DocConvertActivity;
import com.teldavex.smxzs.activity.DocSelectActivity;
import com.teldavex.smxzs.activity.MainActivity;
import com.teldavex.smxzs.activity.VipActivity;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import testsupport.Android;
import testsupport.AppUnderTest;
import testsupport.FreshProcess;
import testsupport.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {
    private MainActivity main;

    @Before
    public void setUp() {
        // The provider must be registered under the media store authority before the app starts,
        // so the app's media queries reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        main = AppUnderTest.start();
        // Permissions are granted after start, so that everything from here on runs with storage
        // access.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        FreshProcess.restoreInstrumentation();
    }

    /** Another app saved a document on the device: it is in the media store. */
    private static Uri saved(String name, byte[] bytes) throws Exception {
        // The absolute path goes in the _data column, and both times are in seconds. The returned
        // content URI ends in the row id, which the downloads case later reuses as a document id.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("date_added", System.currentTimeMillis() / 1000);
        values.put("date_modified", System.currentTimeMillis() / 1000);
        return RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Files.getContentUri("external"), values);
    }

    /**
     * One page, with the text in 14 pt Helvetica at 72, 700 points from the page's lower-left
     * corner; the bytes are returned.
     */
    private static byte[] pdf(String text) throws Exception {
        try (PDDocument document = new PDDocument()) {
            PDPage page = new PDPage();
            document.addPage(page);
            try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
                stream.beginText();
                stream.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 14);
                stream.newLineAtOffset(72, 700);
                stream.showText(text);
                stream.endText();
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            document.save(out);
            return out.toByteArray();
        }
    }

    /**
     * A single-paragraph Word document holding the text, returned as bytes.
     */
    private static byte[] docx(String text) throws Exception {
        try (XWPFDocument document = new XWPFDocument()) {
            document.createParagraph().createRun().setText(text);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            document.write(out);
            return out.toByteArray();
        }
    }

    /**
     * Measures the list 1080 wide and up to 4000 tall, then lays it out at its measured height.
     * Only after layout does RecyclerView bind its rows, so that findViewHolderForAdapterPosition
     * can return them.
     */
    private static RecyclerView list(Activity select) {
        RecyclerView list = select.findViewById(R.id.rv_content);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static void search(Activity select, String text) {
        ((EditText) select.findViewById(R.id.et_code)).setText(text);
        // The search waits for a pause in typing.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Callers read the list only after this returns, so the filtered rows are in place.
        Android.settle();
    }

    /** Picks a document on the select screen and hands the choice back, as the system does. */
    private static String choose(DocConvertActivity convert, String name) {
        convert.findViewById(R.id.tv_positive).performClick();
        Intent request = Android.nextStartedActivity();
        DocSelectActivity select = Robolectric.buildActivity(DocSelectActivity.class, request).setup().get();
        Android.settle();
        search(select, name);
        list(select).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(select.isFinishing());
        Intent result = Shadows.shadowOf(select).getResultIntent();
        Shadows.shadowOf(convert).receiveResult(request, Activity.RESULT_OK, result);
        return result.getStringExtra(DocSelectActivity.SELECT_PATH);
    }

    /**
     * tapHomeItem starts the item's screen, and launchStarted builds it and returns it typed as
     * the caller needs.
     */
    private DocConvertActivity openConvert(int item) {
        AppUnderTest.tapHomeItem(main, item);
        return Android.launchStarted();
    }

    @Test
    public void selectListsSearchesAndPicksDocuments() throws Exception {
        saved("report.pdf", pdf("Quarterly report"));
        saved("notes.pdf", pdf("Meeting notes"));
        Uri letter = saved("letter.docx", docx("Dear customer"));
        // Item 5 is the conversion that turns a PDF into a .docx, as the next test's output shows.
        DocConvertActivity convert = openConvert(5);
        convert.findViewById(R.id.tv_positive).performClick();
        Intent request = Android.nextStartedActivity();
        DocSelectActivity select = Robolectric.buildActivity(DocSelectActivity.class, request).setup().get();
        Android.settle();
        // The PDF documents of the device, not the Word one.
        assertEquals(2, list(select).getAdapter().getItemCount());
        // Of report and notes, only report contains "rep".
        search(select, "rep");
        assertEquals(1, list(select).getAdapter().getItemCount());
        search(select, "zzz");
        // A search with no match shows the empty view.
        assertEquals(View.VISIBLE, select.findViewById(com.teldavex.core.R.id.view_empty).getVisibility());

        // The system's document picker: its choice is turned into a path too.
        select.findViewById(R.id.tv_open).performClick();
        Intent picker = Android.nextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // The picker's result here is the Word file, so a path comes back even for a document the
        // list does not show.
        Shadows.shadowOf(select).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(letter));
        assertTrue(select.isFinishing());
        assertTrue(Shadows.shadowOf(select).getResultIntent().getStringExtra(DocSelectActivity.SELECT_PATH)
                .endsWith("letter.docx"));

        // Newer systems name a pick from the downloads by its media store id.
        ResolveInfo downloads = new ResolveInfo();
        downloads.providerInfo = new ProviderInfo();
        downloads.providerInfo.authority = "com.android.providers.downloads.documents";
        // Adds a document provider with the downloads authority, so that a package manager query
        // for document providers finds it. The document id msf:<row id> names the media store row
        // inserted for letter.docx, and it must still resolve to that file's path.
        Shadows.shadowOf(main.getPackageManager())
                .addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), downloads);
        // A new select screen built from the same request, so the picker starts from a clean
        // result.
        DocSelectActivity again = Robolectric.buildActivity(DocSelectActivity.class, request).setup().get();
        again.findViewById(R.id.tv_open).performClick();
        Shadows.shadowOf(again).receiveResult(Android.nextStartedActivity(), Activity.RESULT_OK, new Intent().setData(
                DocumentsContract.buildDocumentUri(downloads.providerInfo.authority, "msf:" + ContentUris.parseId(letter))));
        assertTrue(Shadows.shadowOf(again).getResultIntent().getStringExtra(DocSelectActivity.SELECT_PATH)
                .endsWith("letter.docx"));
    }

    @Test
    public void aVipConvertsPdfToWordAndWordToPdfAndSavesThem() throws Exception {
        saved("report.pdf", pdf("Quarterly report 2026"));
        saved("letter.docx", docx("Dear customer, thank you"));
        // A visitor is sent to the VIP page first.
        DocConvertActivity first = openConvert(5);
        // For a visitor, confirming a chosen document starts the VIP page instead of converting.
        choose(first, "report");
        first.findViewById(R.id.tv_positive).performClick();
        Intent vipPage = Android.nextStartedActivity();
        assertEquals(VipActivity.class.getName(), vipPage.getComponent().getClassName());
        // Leaving the VIP page unpaid offers the discount; closing it tries the free uses, which
        // this visitor has used up already.
        AppUnderTest.leaveVipPagePastFreeUses(first, vipPage);

        AppUnderTest.becomeVip(main);
        Android.startedActivities();
        DocConvertActivity convert = openConvert(5);
        choose(convert, "report");
        convert.findViewById(R.id.tv_positive).performClick();
        // Conversion is done once the positive button's text turns into the save string. At that
        // point tv_select shows the output file's name.
        Android.await(() -> convert.getString(R.string.save).contentEquals(
                ((android.widget.TextView) convert.findViewById(R.id.tv_positive)).getText()));
        String word = ((android.widget.TextView) convert.findViewById(R.id.tv_select)).getText().toString();
        assertTrue(word.endsWith(".docx"));
        convert.findViewById(R.id.tv_positive).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        // The saved path is taken from the toast's first '/' to its end. This needs the absolute
        // path to end the message; a toast with no '/' makes substring(−1) throw.
        String savedPath = toast.substring(toast.indexOf('/'));
        try (XWPFDocument document = new XWPFDocument(new FileInputStream(savedPath))) {
            assertTrue(new XWPFWordExtractor(document).getText().contains("Quarterly report 2026"));
        }
        // The file is saved under the public Documents folder.
        assertTrue(savedPath.contains(Environment.DIRECTORY_DOCUMENTS));

        // Item 6 is the opposite direction: a Word document in, a PDF out.
        DocConvertActivity back = openConvert(6);
        choose(back, "letter");
        back.findViewById(R.id.tv_positive).performClick();
        Android.await(() -> back.getString(R.string.save).contentEquals(
                ((android.widget.TextView) back.findViewById(R.id.tv_positive)).getText()));
        back.findViewById(R.id.tv_positive).performClick();
        String pdfToast = ShadowToast.getTextOfLatestToast();
        try (PDDocument document = Loader.loadPDF(new File(pdfToast.substring(pdfToast.indexOf('/'))))) {
            assertTrue(new PDFTextStripper().getText(document).contains("Dear customer, thank you"));
        }
    }
}
