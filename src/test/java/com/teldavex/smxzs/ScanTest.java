/*
 * Drives the image features end to end: camera and album input, cropping, then processing for
 * document scan, text recognition, erasing marks, and plant and animal recognition, plus the VIP
 * gate for visitors. Test pictures are drawn with Java's AWT and encoded as JPEG. They are then
 * fed either to the Lens camera shadow through its static picture, or to the album through a
 * MediaStore row that the picker result points at. Robolectric only records started activities, so
 * awaitStarted builds each next screen from its intent, chaining Preview, ImageCrop, ImageOperate
 * and the result screens in order. Outcomes are checked by reading the files the app writes and
 * counting pixels of a given colour.
 */
package com.teldavex.smxzs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.teldavex.core.utils.FileUtil;
import com.teldavex.core.view.imageeditor.ImageCropView;
import com.teldavex.smxzs.activity.ImageCropActivity;
import com.teldavex.smxzs.activity.ImageOperateActivity;
import com.teldavex.smxzs.activity.ImageResultActivity;
import com.teldavex.smxzs.activity.MainActivity;
import com.teldavex.smxzs.activity.PreviewActivity;
import com.teldavex.smxzs.activity.VipActivity;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.Android;
import testsupport.AppUnderTest;
import testsupport.FreshProcess;
import testsupport.MediaStoreProvider;

/**
 * Lens replaces Robolectric's camera shadow for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScanTest.Lens.class)
public class ScanTest {
    /**
     * Stand-in for the phone's camera: the host's camera shadow, which focuses at once and takes
     * as its picture the JPEG held in front of the lens.
     */
    @Implements(Camera.class)
    public static class Lens extends ShadowCamera {
        /**
         * Shared by all tests; must be set before a capture, since takePicture hands over whatever
         * it holds.
         */
        static byte[] picture;
        @RealObject Camera camera;

        /**
         * Reports a successful focus at once, with no wait.
         */
        @Implementation
        protected void autoFocus(Camera.AutoFocusCallback callback) {
            callback.onAutoFocus(true, camera);
        }

        /**
         * Ignores the shutter and raw callbacks and calls only the JPEG one, with picture.
         */
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                                   Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(picture, camera);
        }
    }

    private MainActivity main;

    @Before
    public void setUp() {
        // Registers one back-facing camera under id 0 before the app starts, so opening a camera
        // finds it.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Serves MediaStore from MediaStoreProvider, so the rows pickFromAlbum inserts resolve
        // back to their files.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        main = AppUnderTest.start();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        FreshProcess.restoreInstrumentation();
    }

    /** A sheet of paper with a line of print, and any marks drawn over it. */
    private static BufferedImage page(String text, Color mark) {
        // The 1200x900 grey frame holds a white sheet from (100,100) to (1100,800), 1000x700,
        // which is exactly the selection some tests drag. The text is 90 pt bold on a baseline at
        // y 450. The mark, when given, is a 300x120 oval of about 28,000 pixels, well above the
        // 10,000 the erase test needs.
        BufferedImage image = new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(200, 200, 200));
        g.fillRect(0, 0, 1200, 900);
        g.setColor(Color.WHITE);
        g.fillRect(100, 100, 1000, 700);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 90));
        g.drawString(text, 160, 450);
        if (mark != null) {
            g.setColor(mark);
            g.fillOval(600, 550, 300, 120);
        }
        g.dispose();
        return image;
    }

    /**
     * One colour over the whole 1200x900 frame, a picture with no print on it.
     */
    private static BufferedImage plain(Color color) {
        BufferedImage image = new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 1200, 900);
        g.dispose();
        return image;
    }

    private static byte[] jpeg(BufferedImage image) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /**
     * Robolectric records started intents but starts nothing, so this waits for the next one,
     * checks its target class, and builds and sets up that activity from the same intent, extras
     * included. The one-element array lets the lambda keep the intent it polled.
     */
    private static <T extends Activity> T awaitStarted(Class<T> type) {
        Intent[] next = new Intent[1];
        Android.await(() -> (next[0] = Android.nextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /**
     * A negative item taps the left hot banner instead of a Home list item.
     */
    private PreviewActivity openFromHome(int item) {
        if (item < 0) {
            main.findViewById(R.id.view_hot_left).performClick();
        } else {
            AppUnderTest.tapHomeItem(main, item);
        }
        return awaitStarted(PreviewActivity.class);
    }

    /** Picks the picture from the album, as the system's picker hands it back. */
    private static ImageCropActivity pickFromAlbum(PreviewActivity preview, BufferedImage image) throws Exception {
        return pickFromAlbum(preview, image, ExifInterface.ORIENTATION_NORMAL);
    }

    /**
     * The file name uses nanoTime so earlier pictures are not overwritten, and the orientation
     * goes into the file's EXIF so the app sees how the photo was turned.
     */
    private static ImageCropActivity pickFromAlbum(PreviewActivity preview, BufferedImage image, int orientation)
            throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                System.nanoTime() + ".jpg");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), jpeg(image));
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        // The _data column ties the new MediaStore row to the file, so the returned uri leads to
        // it.
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Files.getContentUri("external"), values);
        preview.findViewById(R.id.tv_album).performClick();
        Intent picker = Android.nextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Answers the GET_CONTENT request as the picker would, with RESULT_OK and the uri as data.
        Shadows.shadowOf(preview).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        return awaitStarted(ImageCropActivity.class);
    }

    private static ImageCropView loaded(ImageCropActivity crop) {
        ImageCropView view = crop.findViewById(R.id.cv_image);
        // Waits until the crop view holds a decoded bitmap of nonzero width.
        Android.await(() -> view.getBitmapWidth() > 0);
        return view;
    }

    /**
     * Album input, then confirming the selection the crop screen offers, ending on the operate
     * screen.
     */
    private ImageOperateActivity operateOn(int item, BufferedImage image) throws Exception {
        ImageCropActivity crop = pickFromAlbum(openFromHome(item), image);
        loaded(crop);
        crop.findViewById(R.id.tv_confirm).performClick();
        return awaitStarted(ImageOperateActivity.class);
    }

    private static String footer(Activity operate) {
        return ((TextView) operate.findViewById(com.teldavex.core.R.id.tv_goto)).getText().toString();
    }

    /**
     * The footer button starts the processing; its label turning to the save text marks the image
     * as done.
     */
    private static void runAndAwaitImage(ImageOperateActivity operate) {
        operate.findViewById(com.teldavex.core.R.id.cl_goto).performClick();
        Android.await(() -> operate.getString(R.string.save).equals(footer(operate)));
    }

    @Test
    public void docScanFromTheCameraCropsEnhancesAndSavesToTheAlbum() throws Exception {
        // The user is made a VIP first, and reading startedActivities then clears the launches
        // that caused.
        AppUnderTest.becomeVip(main);
        Android.startedActivities();
        Lens.picture = jpeg(page("INVOICE 4711", null));
        // Captures through the camera, reached from the left hot banner.
        PreviewActivity preview = openFromHome(-1);
        // Before the camera opens, capture does nothing.
        preview.findViewById(R.id.iv_capture).performClick();
        SurfaceView surface = preview.findViewById(R.id.sv_preview);
        // Calling surfaceCreated by hand on each registered callback plays the preview surface
        // appearing, after which capture works.
        for (SurfaceHolder.Callback callback : Shadows.shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // Leaving the screen mid-capture ends the capture and its loading dialog.
        preview.findViewById(R.id.iv_capture).performClick();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(preview);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(preview);
        Android.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        preview.findViewById(R.id.iv_capture).performClick();
        ImageCropActivity crop = awaitStarted(ImageCropActivity.class);
        ImageCropView cropView = loaded(crop);
        // The picture reaches the crop screen at full size, 1200x900, as drawn.
        assertEquals(1200, cropView.getBitmapWidth());
        assertEquals(900, cropView.getBitmapHeight());
        // The user drags the selection onto the sheet.
        cropView.setCropPosition(new float[]{100, 100, 1100, 100, 1100, 800, 100, 800}, true);
        crop.findViewById(R.id.tv_confirm).performClick();
        ImageOperateActivity operate = awaitStarted(ImageOperateActivity.class);
        String cropped = operate.getIntent().getStringExtra("image_path");
        // The crop is written under image/trim/ and measures the 1000x700 sheet, within 10 px
        // either way.
        assertTrue(cropped.contains("image/trim/"));
        BufferedImage sheet = ImageIO.read(new File(cropped));
        assertEquals(1000, sheet.getWidth(), 10);
        assertEquals(700, sheet.getHeight(), 10);

        runAndAwaitImage(operate);
        // After processing, the footer saves; the toast ends with the saved path, taken from its
        // first slash to the end, which lies under DCIM.
        operate.findViewById(com.teldavex.core.R.id.cl_goto).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        File saved = new File(toast.substring(toast.indexOf('/')));
        assertTrue(saved.getPath().contains(Environment.DIRECTORY_DCIM));
        assertNotNull(ImageIO.read(saved));
    }

    @Test
    public void textRecognitionOpensTheResultWithTheTextWhichCopies() throws Exception {
        AppUnderTest.becomeVip(main);
        Android.startedActivities();
        ImageOperateActivity operate = operateOn(0, page("HELLO 2026", null));
        operate.findViewById(com.teldavex.core.R.id.cl_goto).performClick();
        ImageResultActivity result = awaitStarted(ImageResultActivity.class);
        // Text recognized from the drawn line appears in the result field; the positive button
        // puts it on the clipboard.
        String text = ((TextView) result.findViewById(R.id.et_content)).getText().toString();
        assertTrue(text, text.contains("HELLO 2026"));
        result.findViewById(R.id.tv_positive).performClick();
        ClipboardManager clipboard = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("HELLO 2026"));
    }

    /**
     * Counts the pixels for which the test holds, over every pixel of the image.
     */
    private static int count(BufferedImage image, java.util.function.IntPredicate pixel) {
        int n = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                n += pixel.test(image.getRGB(x, y)) ? 1 : 0;
            }
        }
        return n;
    }

    /**
     * Strong blue with little red: Color.BLUE (0,0,255) counts, while white (red 255), black (blue
     * 0) and the grey frame (red 200) do not.
     */
    private static boolean blue(int rgb) {
        return (rgb & 0xff) > 150 && (rgb >> 16 & 0xff) < 90;
    }

    /**
     * Grey between 206 and 227 with channels within 8 of each other: the 216 watermark counts,
     * while the 200 frame and the 255 sheet fall outside.
     */
    private static boolean lightGrey(int rgb) {
        int r = rgb >> 16 & 0xff, g = rgb >> 8 & 0xff, b = rgb & 0xff;
        return r > 205 && r < 228 && Math.abs(r - g) < 8 && Math.abs(r - b) < 8;
    }

    @Test
    public void erasingHandwritingAndWatermarksShowsTheCleanedPage() throws Exception {
        AppUnderTest.becomeVip(main);
        Android.startedActivities();
        // Items 3 and 4 are paired with a blue ink mark and a light grey watermark, each with its
        // own pixel test.
        int[] items = {3, 4};
        Color[] marks = {Color.BLUE, new Color(216, 216, 216)};
        for (int i = 0; i < 2; i++) {
            java.util.function.IntPredicate mark = i == 0 ? ScanTest::blue : ScanTest::lightGrey;
            ImageOperateActivity operate = operateOn(items[i], page("PRINT", marks[i]));
            String cropped = operate.getIntent().getStringExtra("image_path");
            // The crop still carries more than 10,000 mark pixels, so the removal below is
            // measured against a real mark.
            assertTrue(count(ImageIO.read(new File(cropped)), mark) > 10000);
            runAndAwaitImage(operate);
            // The cleaned picture is read from the path getSpecialImgPathByOri derives from the
            // crop path, with folder image/result/ and suffix _result.
            BufferedImage cleaned = ImageIO.read(new File(
                    FileUtil.getSpecialImgPathByOri(cropped, "image/result/", "_result")));
            // Fewer than 500 mark pixels may remain, yet over 1000 pixels with blue below 60 must
            // stay; the black print gives those, and the blue mark (blue 255) cannot.
            assertTrue(count(cleaned, mark) < 500);
            assertTrue(count(cleaned, rgb -> (rgb & 0xff) < 60) > 1000);
            // Finishes this operate screen before the next item starts.
            operate.finish();
        }
    }

    @Test
    public void plantAndAnimalRecognitionFillTheResultPanelOrSayNothingWasFound() throws Exception {
        AppUnderTest.becomeVip(main);
        Android.startedActivities();
        // A plain green picture for the plant item.
        ImageOperateActivity plant = operateOn(1, plain(new Color(40, 150, 40)));
        // An earlier reply without results gives way to the plant found on the next tap.
        plant.plantRecognizeFinish(new ArrayList<>());
        plant.findViewById(com.teldavex.core.R.id.cl_goto).performClick();
        TextView name = plant.findViewById(R.id.tv_result_name);
        Android.await(() -> name.getText().length() > 0);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals(View.GONE, plant.findViewById(R.id.tv_no_result).getVisibility());
        assertTrue(((TextView) plant.findViewById(R.id.tv_result_link)).getText().toString().startsWith("http"));

        // A plain blue picture yields no animal, so the result panel shows the not_animal text.
        ImageOperateActivity animal = operateOn(2, plain(new Color(60, 120, 220)));
        animal.findViewById(com.teldavex.core.R.id.cl_goto).performClick();
        Android.await(() -> animal.findViewById(R.id.nsv_result).getVisibility() == View.VISIBLE);
        assertEquals(animal.getString(R.string.not_animal),
                ((TextView) animal.findViewById(R.id.tv_no_result)).getText().toString());
    }

    @Test
    public void cropRotatesTogglesTheFullAreaAndRefusesSmallOrCollapsedSelections() throws Exception {
        AppUnderTest.becomeVip(main);
        Android.startedActivities();
        // A large photo taken with the phone turned: the crop screen shows it halved and upright.
        BufferedImage large = new BufferedImage(2400, 1800, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = large.createGraphics();
        g.drawImage(page("TEXT", null), 0, 0, 2400, 1800, null);
        g.dispose();
        ImageCropActivity crop = pickFromAlbum(openFromHome(0), large, ExifInterface.ORIENTATION_ROTATE_90);
        ImageCropView view = loaded(crop);
        // The 2400x1800 photo is shown halved to 1200x900 and turned by its EXIF rotation, so
        // width and height swap to 900x1200.
        assertEquals(900, view.getBitmapWidth());
        assertEquals(1200, view.getBitmapHeight());
        float[] selection = {100, 100, 800, 100, 800, 1000, 100, 1000};
        view.setCropPosition(selection, true);
        // Full switches the selection to the whole photo, corner by corner, and a second tap
        // restores the earlier selection, each within 1 px.
        crop.findViewById(R.id.tv_full).performClick();
        assertArrayEquals(new float[]{0, 0, 900, 0, 900, 1200, 0, 1200}, view.getCropPositionOnPhoto(), 1f);
        crop.findViewById(R.id.tv_full).performClick();
        assertArrayEquals(selection, view.getCropPositionOnPhoto(), 1f);
        // The menu button turns the picture by 90 degrees.
        crop.findViewById(com.teldavex.core.R.id.tv_menu).performClick();
        assertEquals(90, view.getRotateBitmap().getRotation());

        // A 190x190 selection is refused as too small.
        view.setCropPosition(new float[]{10, 10, 200, 10, 200, 200, 10, 200}, true);
        crop.findViewById(R.id.tv_confirm).performClick();
        assertEquals(crop.getString(R.string.crop_area_too_small), ShadowToast.getTextOfLatestToast());
        // Three corners on the origin collapse the shape, which is refused as invalid; neither
        // refusal starts a screen.
        view.setCropPosition(new float[]{0, 0, 0, 0, 0, 0, 600, 600}, true);
        crop.findViewById(R.id.tv_confirm).performClick();
        assertEquals(crop.getString(R.string.crop_area_invalide), ShadowToast.getTextOfLatestToast());
        assertEquals(null, Android.nextStartedActivity());
    }

    @Test
    public void aVisitorGoesToTheVipPageAndPastTheFreeUsesIsRefused() throws Exception {
        // No becomeVip here, so the user is a visitor.
        ImageCropActivity crop = pickFromAlbum(openFromHome(0), page("TEXT", null));
        // A selection other than the one offered is cropped, behind the use count.
        loaded(crop).setCropPosition(new float[]{100, 100, 1100, 100, 1100, 800, 100, 800}, true);
        crop.findViewById(R.id.tv_confirm).performClick();
        Intent vip = Android.nextStartedActivity();
        assertEquals(VipActivity.class.getName(), vip.getComponent().getClassName());
        // After leaving the VIP page past the free uses, no screen opens.
        AppUnderTest.leaveVipPagePastFreeUses(crop, vip);
        assertEquals(null, Android.nextStartedActivity());
    }
}
