/*
 * Exercises BmpUtils on real pixel data. GraphicsMode NATIVE makes Robolectric draw and decode
 * with the native graphics library, so sizes and colours can be checked. Most tests start from a
 * solid red bitmap, then transform, load, save or encode it and compare dimensions and chosen
 * pixels. Calls with a false last argument leave the source usable, while adjustPhotoRotation with
 * true recycles it. Files go to a TemporaryFolder that is new for each test.
 */
package org.cocos2dx.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BmpUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * getBmp is called with 255, 255, 0, 0, and the tests expect every pixel of the result to be
     * opaque Color.RED.
     */
    private static Bitmap red(int w, int h) {
        return BmpUtils.getBmp(w, h, 255, 255, 0, 0);
    }

    /**
     * Encodes with bmpToByteArray and writes the bytes to a fresh temp file, returning its path.
     * Callers do not use the bitmap again after passing it here.
     */
    private String pngFile(Bitmap bitmap) throws Exception {
        File file = folder.newFile();
        FileOutputStream out = new FileOutputStream(file);
        out.write(BmpUtils.bmpToByteArray(bitmap, true));
        out.close();
        return file.getPath();
    }

    @Test
    public void transformsKeepSizesAndColours() {
        Bitmap source = red(40, 20);
        Bitmap scaled = BmpUtils.getScaleBmp(source, 20, 10, false);
        assertEquals(20, scaled.getWidth());
        assertEquals(10, scaled.getHeight());
        assertEquals(Color.RED, scaled.getPixel(10, 5));

        // Auto scaling keeps the 2:1 aspect: height 10 gives width 20, and width 80 gives height
        // 40.
        Bitmap byHeight = BmpUtils.getScaleBmpByHeightAuto(source, 10, false);
        assertEquals(20, byHeight.getWidth());
        Bitmap byWidth = BmpUtils.getScaleBmpByWidthAuto(source, 80, false);
        assertEquals(40, byWidth.getHeight());

        // A 90-degree turn swaps the sides of the 40x20 source, giving 20x40.
        Bitmap rotated = BmpUtils.getRotateBmp(source, 90, 20, 10, false);
        assertEquals(20, rotated.getWidth());
        assertEquals(40, rotated.getHeight());
        assertEquals(Color.RED, rotated.getPixel(10, 20));

        Bitmap grey = BmpUtils.changeRGB(source, false);
        int pixel = grey.getPixel(20, 10);
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.green(pixel), Color.blue(pixel));

        // With radius 8 the corner pixel is fully transparent while the centre stays red.
        Bitmap rounded = BmpUtils.getRoundedCornerBitmap(source, 8, false);
        assertEquals(0, Color.alpha(rounded.getPixel(0, 0)));
        assertEquals(Color.RED, rounded.getPixel(20, 10));

        Bitmap copy = BmpUtils.getCopyBmp(source, null);
        assertEquals(Color.RED, copy.getPixel(39, 19));

        assertEquals(Color.RED, BmpUtils.adjustPhotoRotation(source, 270, false).getPixel(19, 39));
        // Both opposite corner pixels being red shows the rotated image covers the whole 20x40
        // result.
        Bitmap photo = BmpUtils.adjustPhotoRotation(source, 90, true);
        assertEquals(20, photo.getWidth());
        assertEquals(Color.RED, photo.getPixel(0, 0));
        assertEquals(Color.RED, photo.getPixel(19, 39));
        assertTrue(source.isRecycled());
        // Once the source is recycled, getScaleBmp returns null instead of a bitmap.
        assertEquals(null, BmpUtils.getScaleBmp(source, 20, 10, false));
    }

    @Test
    public void loadingDownsamplesToTheWidthAsked() throws Exception {
        Bitmap source = red(100, 40);
        byte[] png = BmpUtils.bmpToByteArray(source, false);
        String path = pngFile(source);

        // The 100x40 source is decoded down to the requested width, both from the PNG bytes and
        // from the file. getBmpToSmallFromSDCard accepts a null first argument.
        assertEquals(50, BmpUtils.getBmpToSmall(png, 50).getWidth());
        assertEquals(25, BmpUtils.getBmpToSmall(path, 25).getWidth());
        assertEquals(50, BmpUtils.getBmpToSmall(path, 50, 20).getWidth());
        assertEquals(25, BmpUtils.getBmpToSmallFromSDCard(null, path, 25).getWidth());
        Bitmap small = BmpUtils.getBmpByPath(path);
        assertEquals(100, small.getWidth());
        assertEquals(Color.RED, small.getPixel(0, 0));
        // A missing file gives null rather than an exception.
        assertEquals(null, BmpUtils.getBmpByPath(path + ".missing"));

        Context context = RuntimeEnvironment.getApplication();
        Bitmap resource = BmpUtils.getBmpById(context, android.R.drawable.ic_menu_add, false);
        Bitmap resourceSmall = BmpUtils.getBmpToSmall(context, android.R.drawable.ic_menu_add, resource.getWidth() / 2);
        assertEquals(resource.getWidth() / 2, resourceSmall.getWidth());
        assertEquals(resource.getWidth(), BmpUtils.getBmpById(context, android.R.drawable.ic_menu_add, true).getWidth());
    }

    @Test
    public void savingAndEncodingWriteRealImages() throws Exception {
        String dir = folder.getRoot().getPath() + "/saved/";
        // The colon is dropped from the name, so the file is saved as ab.jpg, in a directory that
        // did not exist before this call. JPEG is lossy, so the red channel is checked against a
        // threshold rather than for equality.
        assertTrue(BmpUtils.saveBmp(red(30, 30), dir, "a:b.jpg", false, true));
        Bitmap saved = BitmapFactory.decodeFile(dir + "ab.jpg");
        assertEquals(30, saved.getWidth());
        assertTrue(Color.red(saved.getPixel(15, 15)) > 240);

        View view = new View(RuntimeEnvironment.getApplication());
        view.setBackgroundColor(Color.BLUE);
        // Laying out at 30x20 without measuring is enough for getBmpByView to render the view at
        // that size.
        view.layout(0, 0, 30, 20);
        Bitmap drawn = BmpUtils.getBmpByView(view);
        assertEquals(30, drawn.getWidth());
        assertEquals(Color.BLUE, drawn.getPixel(15, 10));

        Bitmap recycled = red(5, 5);
        recycled.recycle();
        // Saving a recycled bitmap reports false.
        assertFalse(BmpUtils.saveBmp(recycled, dir, "b.jpg", false, false));

        String base64 = BmpUtils.getBase64ByImagePath(pngFile(red(500, 100)));
        byte[] png = Base64.decode(base64, Base64.DEFAULT);
        Bitmap encoded = BitmapFactory.decodeByteArray(png, 0, png.length);
        // Encoding a 500x100 image as Base64 halves both sides, giving 250x50 after decoding.
        assertEquals(250, encoded.getWidth());
        assertEquals(50, encoded.getHeight());
    }

    @Test
    public void subStringCutsLongTextToTheWidth() {
        String longText = "a long line of text that cannot fit";
        // The 20 is the text size, matching the paint below, and 100 is the width in pixels the
        // result must fit, ellipsis included.
        String cut = BmpUtils.subString(longText, 100, 20);
        assertTrue(cut.endsWith("..."));
        assertTrue(cut.length() < longText.length());

        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setTextSize(20);
        assertTrue(BmpUtils.getTextLength(cut, paint) <= 100);
        assertEquals("short", BmpUtils.subString("short", 100, 20));
        assertTrue(BmpUtils.getTextHeight(paint) > 0);
        assertEquals(0, BmpUtils.getStringWidth(paint, ""));
    }
}
