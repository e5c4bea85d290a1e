/*
 * Decodes, scales, rotates, recolours, encodes and saves Android Bitmap objects, plus a few
 * helpers that measure and trim text with a Paint. Every method is static and keeps no state; many
 * scaling methods are static synchronized, so they serialize on the class lock with each other but
 * not with the unsynchronized ones. Most decode paths use two passes: a bounds-only decode fills
 * outWidth and outHeight, an inSampleSize is derived from them, and a second decode produces the
 * reduced bitmap. Methods taking a recycle or needRecycle flag hand the input to Recycler or
 * Bitmap.recycle once the output exists, so with true the caller must not touch the input
 * afterwards.
 */
package org.cocos2dx.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * 与Bitmap相关的操作数据
 * 
 */
public class BmpUtils {

    /**
     * Private so the class is used only through its static methods; the Context argument is not
     * stored.
     */
    private BmpUtils(Context context) {
    }

    /**
     * 获取圆角图片
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap target, int pixels, boolean recycle) {
        // Draws an opaque rounded rectangle onto a transparent ARGB_8888 canvas, then draws the
        // source with SRC_IN so only pixels inside that shape keep the source colour and the
        // corners end up fully transparent; pixels is both the x and the y corner radius.
        try {
            Bitmap output = Bitmap.createBitmap(target.getWidth(), target.getHeight(), Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            final int color = 0xff000000;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, target.getWidth(), target.getHeight());
            final RectF rectF = new RectF(new Rect(0, 0, target.getWidth(), target.getHeight()));
            paint.setAntiAlias(true);
            // Clears the new canvas to fully transparent so the area outside the rounded shape has
            // zero alpha before compositing.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawRoundRect(rectF, pixels, pixels, paint);
            // SRC_IN keeps the source only where the destination already has alpha, i.e. inside
            // the rounded rectangle; the black colour never shows because only its alpha matters.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            final Rect src = new Rect(0, 0, target.getWidth(), target.getHeight());
            canvas.drawBitmap(target, src, rect, paint);
            // The input is recycled only after it has been drawn into the output, since drawing
            // from a recycled bitmap would fail.
            if (recycle) {
                target.recycle();
            }
            return output;
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        }
        // On any Exception or OutOfMemoryError the untouched input is returned, so the caller
        // always gets a bitmap but cannot tell whether the corners were applied.
        return target;
    }

    /**
     * 根据图片地址获取图片的BASE64(最大边长250)
     */
    public static String getBase64ByImagePath(String imgPath) {
        // Produces a Base64 string of a PNG whose longer side is at most 250, or null when
        // decoding, scaling or encoding fails; failures are only printed.
        String compressBase64 = null;
        ByteArrayOutputStream outStream = null;
        try {
            outStream = new ByteArrayOutputStream();
            Bitmap loadImg = BitmapFactory.decodeFile(imgPath);
            int oriWidth = loadImg.getWidth();
            int oriHeight = loadImg.getHeight();// 原始高度
            int destHeightMax = 250;
            int destWidthMax = 250;
            int destWidth = oriWidth;
            int destHeight = oriHeight;
            // Width is clamped first, then height, keeping the aspect ratio. For 1000x500 the
            // height becomes 250*500/1000 = 125 with width 250, and the second step is skipped.
            // For 400x1000 the first step gives 250x625, then width becomes 250*250/625 = 100,
            // giving 100x250.
            if (destWidth > destWidthMax) {
                destHeight = (int) (destHeightMax * (float) destHeight / destWidth);
                destWidth = destWidthMax;
            }
            if (destHeight > destHeightMax) {
                destWidth = (int) (destWidthMax * (float) destWidth / destHeight);
                destHeight = destHeightMax;
            }
            // getScaleBmp runs with recycle true, so the decoded bitmap is released there, and an
            // unchanged size returns the same object; that is why the result is reassigned to
            // loadImg.
            loadImg = getScaleBmp(loadImg, destWidth, destHeight, true);
            loadImg.compress(CompressFormat.PNG, 100, outStream);
            // Safe to release here because the PNG bytes are already in outStream.
            Recycler.recycle(loadImg);
            byte[] buffers = outStream.toByteArray();
            if (buffers != null && buffers.length > 0) {
                // Base64.DEFAULT wraps lines, so the returned string is multi-line for all but
                // tiny images.
                compressBase64 = new String(Base64.encode(buffers, Base64.DEFAULT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return compressBase64;
    }

    /**
     * 把图片变成黑白
     */
    public static Bitmap changeRGB(Bitmap oriBmp, boolean needRecycle) {
        // Returns a grayscale ARGB_8888 copy, or null when Recycler reports the input as recycled.
        Bitmap bitmap = null;
        if (Recycler.isRecycled(oriBmp)) {
            return null;
        }
        bitmap = Bitmap.createBitmap(oriBmp.getWidth(), oriBmp.getHeight(), Config.ARGB_8888);
        ColorMatrix cMatrix = new ColorMatrix();
        // Saturation 0 collapses each pixel to its luminance while keeping alpha, which is what
        // makes the copy black and white.
        cMatrix.setSaturation(0);
        Paint paint = new Paint();
        ColorFilter cf = new ColorMatrixColorFilter(cMatrix);
        paint.setColorFilter(cf);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(oriBmp, 0, 0, paint);
        if (needRecycle) {
            Recycler.recycle(oriBmp);
        }
        return bitmap;
    }

    /**
     * 获取纯色图片
     */
    public static Bitmap getBmp(int w, int h, int a, int r, int g, int b) {
        // drawARGB fills the whole bitmap with the given channels, each expected in 0..255; w and
        // h must be positive for createBitmap.
        Bitmap blankBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas blankCanvas = new Canvas(blankBitmap);
        blankCanvas.drawARGB(a, r, g, b);
        return blankBitmap;
    }

    /**
     * bmpToByteArray:(). <br/>
     * 将Bitmap转换成PNG字节数组
     * 
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        // PNG is lossless, so the quality 100 is ignored by the encoder; the bitmap is recycled
        // only after compression has copied its pixels into the stream.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 将byte[]转换成指定大小
     */
    public static synchronized Bitmap getBmpToSmall(byte[] imgByte, int width) {
        // First pass with inJustDecodeBounds only fills outWidth and outHeight without allocating
        // pixels; the second pass decodes at the reduced size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length, options);
        // Integer division of source width by target width, floored to at least 1. Example: 1000
        // wide with width 300 gives 3; the decoder rounds non-power-of-two values down, so the
        // result is 500 wide, not 300. width 0 throws ArithmeticException here.
        options.inSampleSize = options.outWidth / width == 0 ? 1 : options.outWidth / width;// 缩放的比例
        options.inJustDecodeBounds = false;// 这里一定要将其设置回false，因为之前我们将其设置成了true
        return BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length, options);
    }

    /**
     * 将图片转换成指定大小
     */
    public static synchronized Bitmap getBmpToSmall(String pathName, int width) {
        // Same width-based two-pass scaling as the byte-array overload, but any Throwable,
        // including a missing file or width 0, yields null instead of propagating.
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // In bounds-only mode decodeFile returns null, so bitmap stays null until the second
            // decode.
            bitmap = BitmapFactory.decodeFile(pathName, options);
            options.inSampleSize = options.outWidth / width == 0 ? 1 : options.outWidth / width;// 缩放的比例
            options.inJustDecodeBounds = false;// 这里一定要将其设置回false，因为之前我们将其设置成了true
            bitmap = BitmapFactory.decodeFile(pathName, options);
        } catch (Throwable e) {
            Recycler.recycle(bitmap);
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * getBmpToSmall:(). <br/>
     * 将图片按指定宽高缩小
     */
    public static synchronized Bitmap getBmpToSmall(String pathName, int width, int height) {
        // Picks inSampleSize from the shorter source side: a landscape source is divided by the
        // height limit, anything else by the width limit.
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pathName, options);
            int originalHeight = options.outHeight;
            int originalWidth = options.outWidth;
            int inSampleSize = 1;
            // No subsampling when the source already fits both limits.
            if (originalHeight > height || originalWidth > width) {
                // Example: 2000x1000 with limits 400x300 takes this branch, round(1000/300) = 3,
                // and the decoder rounds that down to 2, giving 1000x500. A ratio of 0 is
                // possible, e.g. round(50/200), and the decoder treats it as 1.
                if (originalWidth > originalHeight) {
                    final int heightRatio = Math.round((float) originalHeight / (float) height);
                    inSampleSize = heightRatio;
                } else {
                    final int widthRatio = Math.round((float) originalWidth / (float) width);
                    inSampleSize = widthRatio;
                }
            }
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(pathName, options);
        } catch (Throwable e) {
            Recycler.recycle(bitmap);
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * 将资源图片转换成指定大小
     */
    public static synchronized Bitmap getBmpToSmall(Context context, int id, int width) {
        // Same width-based two-pass scaling applied to a drawable resource; unlike the path
        // overload, exceptions reach the caller.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), id, options);
        options.inSampleSize = options.outWidth / width == 0 ? 1 : options.outWidth / width;// 缩放的比例
        options.inJustDecodeBounds = false;// 这里一定要将其设置回false，因为之前我们将其设置成了true
        return BitmapFactory.decodeResource(context.getResources(), id, options);
    }

    /**
     * 从Asset中获取图片，并根据固定宽度缩放
     */
    public static synchronized Bitmap getBmpToSmallFromAsset(Context context, String imagePath, int width) {
        // Reads the whole asset into memory first so both decode passes work on the same byte
        // array instead of reopening the stream.
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(imagePath);
            // The buffer is sized by available() and filled by one read call; both decodes see
            // exactly those bytes.
            byte[] imgByte = new byte[is.available()];
            is.read(imgByte);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length, options);
            // Example: an asset 1200 wide with width 400 gives 3, which the decoder rounds down to
            // 2, so 600 wide.
            options.inSampleSize = options.outWidth / width == 0 ? 1 : options.outWidth / width;// 缩放的比例
            options.inJustDecodeBounds = false;// 这里一定要将其设置回false，因为之前我们将其设置成了true
            bitmap = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length, options);
        } catch (Throwable e) {
            // Any failure, including a missing asset or width 0, returns null; the stream is still
            // closed in finally.
            Recycler.recycle(bitmap);
            bitmap = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return bitmap;
    }

    /**
     * 从SDCard中获取图片，并根据固定宽度缩放
     */
    public static synchronized Bitmap getBmpToSmallFromSDCard(Context context, String imagePath, int width) {
        // Same as the width-only asset version but reads from a filesystem path; context is not
        // used.
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = new FileInputStream(imagePath);
            // The whole file is buffered so both passes decode the same bytes; a missing file
            // lands in the catch below and gives null.
            byte[] imgByte = new byte[is.available()];
            is.read(imgByte);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length, options);
            options.inSampleSize = options.outWidth / width == 0 ? 1 : options.outWidth / width;// 缩放的比例
            options.inJustDecodeBounds = false;// 这里一定要将其设置回false，因为之前我们将其设置成了true
            bitmap = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length, options);
        } catch (Throwable e) {
            Recycler.recycle(bitmap);
            bitmap = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return bitmap;
    }

    /**
     * 从Asset中获取图片，并根据固定宽高缩放
     */
    public static synchronized Bitmap getBmpToSmallFromAsset(Context context, String imagePath, int width, int height) {
        // Asset counterpart of the two-limit path overload: same shorter-side ratio rule, decoding
        // from an in-memory copy of the asset.
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(imagePath);
            byte[] imgByte = new byte[is.available()];
            is.read(imgByte);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length, options);
            int originalHeight = options.outHeight;
            int originalWidth = options.outWidth;
            int inSampleSize = 1;
            if (originalHeight > height || originalWidth > width) {
                if (originalWidth > originalHeight) {
                    final int heightRatio = Math.round((float) originalHeight / (float) height);
                    inSampleSize = heightRatio;
                } else {
                    final int widthRatio = Math.round((float) originalWidth / (float) width);
                    inSampleSize = widthRatio;
                }
            }
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length, options);
        } catch (Throwable e) {
            Recycler.recycle(bitmap);
            bitmap = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return bitmap;
    }

    /**
     * 从SDCard中获取图片，并根据固定宽高缩放
     */
    public static synchronized Bitmap getBmpToSmallFromSDCard(Context context, String imagePath, int width, int height) {
        // File counterpart of the same shorter-side rule; context is not used.
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = new FileInputStream(imagePath);
            byte[] imgByte = new byte[is.available()];
            is.read(imgByte);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length, options);
            int originalHeight = options.outHeight;
            int originalWidth = options.outWidth;
            int inSampleSize = 1;
            if (originalHeight > height || originalWidth > width) {
                if (originalWidth > originalHeight) {
                    final int heightRatio = Math.round((float) originalHeight / (float) height);
                    inSampleSize = heightRatio;
                } else {
                    final int widthRatio = Math.round((float) originalWidth / (float) width);
                    inSampleSize = widthRatio;
                }
            }
            options.inSampleSize = inSampleSize;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length, options);
        } catch (Throwable e) {
            Recycler.recycle(bitmap);
            bitmap = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return bitmap;
    }

    /**
     * saveBmp:保存图片到SD卡. <br/>
     * 
     */
    public static synchronized boolean saveBmp(Bitmap bitmap, String path, String fname, boolean resolution,
            boolean recycle) {
        // Writes the bitmap as JPEG at quality 100 to path plus name and returns what compress
        // reported; null or recycled input returns false without touching the disk.
        boolean isSaveSuccess = false;
        if (bitmap == null || bitmap.isRecycled()) {
            return isSaveSuccess;
        }
        FileOutputStream out = null;
        try {
            File directory = new File(path);
            if (!directory.exists()) {
                // The mkdirs result is not checked; if the directory cannot be made, the
                // FileOutputStream below throws and the method returns false.
                directory.mkdirs();
            }
            String fixName = null;
            // A null or empty name falls back to a yyyyMMddHHmmss timestamp, so two such saves
            // within one second write the same file. Given names lose slashes and colons so they
            // cannot add subdirectories.
            if (fname == null || fname.equals("")) {
                Date d = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                fixName = sdf.format(d);
            } else {
                fixName = fname.replace("/", "").replace(":", "");
            }
            // path is joined by plain concatenation, so it must end with a separator: "a/b" plus
            // "x.jpg" writes "a/bx.jpg".
            out = new FileOutputStream(path + fixName);
            // 新建位图输出流，设置图片输出格式为JPEG
            isSaveSuccess = bitmap.compress(CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (Exception e) {
            isSaveSuccess = false;
        } finally {
            // In finally, so with recycle true the bitmap is released on success and on failure
            // alike.
            if (recycle) {
                Recycler.recycle(bitmap);
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
        return isSaveSuccess;
    }

    /**
     * getScaleBmp:. <br/>
     * 固定宽高缩放
     */
    public static synchronized Bitmap getScaleBmp(Bitmap oriBitmap, int width, int height, boolean recycle) {
        // Stretches the source to exactly width x height, ignoring aspect ratio; 0 for either
        // dimension keeps the source size on that axis.
        if (Recycler.isRecycled(oriBitmap)) {
            return null;
        }
        Bitmap bm = null;
        try {
            int oriWidth = oriBitmap.getWidth();
            int oriHeight = oriBitmap.getHeight();// 原始高度
            // With recycle true and an unchanged size the source itself is returned and not
            // recycled, so callers must treat the result as possibly the same object; with recycle
            // false the same size still yields a fresh copy.
            if (oriWidth == width && oriHeight == height && recycle) {
                bm = oriBitmap;
                return bm;
            }
            int newWidth = width != 0 ? width : oriWidth;
            int newHeight = height != 0 ? height : oriHeight;
            // The copy uses the source config; a null source rect with the full destination rect
            // scales the whole image to fit.
            bm = Bitmap.createBitmap(newWidth, newHeight, oriBitmap.getConfig());
            Canvas canvas = new Canvas(bm);
            canvas.drawBitmap(oriBitmap, null, new Rect(0, 0, bm.getWidth(), bm.getHeight()), null);
        } catch (Throwable e) {
            // On failure the partly built bitmap is released and null is returned, while the
            // source is still recycled below when recycle is true.
            Recycler.recycle(bm);
            bm = null;
        }
        if (recycle) {
            Recycler.recycle(oriBitmap);
        }
        return bm;
    }

    /**
     * getScaleRotateBmp:. <br/>
     * 固定宽高缩放（旋转参数未使用）
     */
    public static synchronized Bitmap getScaleRotateBmp(Bitmap oriBitmap, int width, int height, float rotate,
            float centerX, float centerY, boolean recycle) {
        // Scales like getScaleBmp but without a try block, so an error from createBitmap reaches
        // the caller and the source is then not recycled.
        if (Recycler.isRecycled(oriBitmap)) {
            return null;
        }
        Bitmap bm = null;
        int oriWidth = oriBitmap.getWidth();
        int oriHeight = oriBitmap.getHeight();// 原始高度
        if (oriWidth == width && oriHeight == height && recycle) {
            bm = oriBitmap;
            return bm;
        }
        int newWidth = width != 0 ? width : oriWidth;
        int newHeight = height != 0 ? height : oriHeight;
        bm = Bitmap.createBitmap(newWidth, newHeight, oriBitmap.getConfig());
        Canvas canvas = new Canvas(bm);
        canvas.drawBitmap(oriBitmap, null, new Rect(0, 0, bm.getWidth(), bm.getHeight()), null);
        if (recycle) {
            Recycler.recycle(oriBitmap);
        }
        return bm;
    }

    /**
     * 针对相片的旋转
     */
    public static Bitmap adjustPhotoRotation(Bitmap bm, final float orientationDegree, boolean recycle) {
        // Rotates about the bitmap centre, maps the original bounds through that rotation, and
        // translates by the mapped top-left so the rotated image starts at (0,0).
        Matrix m = new Matrix();
        m.setRotate(orientationDegree, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);
        RectF turned = new RectF(0, 0, bm.getWidth(), bm.getHeight());
        m.mapRect(turned);
        // Example: 400x200 turned 90 degrees about (200,100) maps to left 100, top -100, right
        // 300, bottom 300; translating by (-100, 100) places it at (0,0) with size 200x400.
        m.postTranslate(-turned.left, -turned.top);
        // Sized height by width, which matches the rotated bounds for quarter turns; for other
        // angles the content is clipped to this box.
        Bitmap bm1 = Bitmap.createBitmap(bm.getHeight(), bm.getWidth(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        Canvas canvas = new Canvas(bm1);
        canvas.drawBitmap(bm, m, paint);
        // The hashCode comparison keeps the source from being released when it is the same object
        // as the result.
        if (recycle && bm1.hashCode() != bm.hashCode()) {
            Recycler.recycle(bm);
        }
        return bm1;
    }

    /**
     * getRotateBmp:. <br/>
     * 旋转
     */
    public static synchronized Bitmap getRotateBmp(Bitmap oriBitmap, float rotate, float centerX, float centerY,
            boolean recycle) {
        if (Recycler.isRecycled(oriBitmap)) {
            return null;
        }
        // Rotation is about (centerX, centerY); createBitmap with a matrix sizes the result to the
        // transformed bounds, and filter true smooths the resampling.
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate, centerX, centerY);
        Bitmap bm = Bitmap.createBitmap(oriBitmap, 0, 0, oriBitmap.getWidth(), oriBitmap.getHeight(), matrix, true);
        // createBitmap may return the source itself when nothing changes, so the source is
        // recycled only when a different object came back.
        if (recycle && bm.hashCode() != oriBitmap.hashCode()) {
            Recycler.recycle(oriBitmap);
        }
        return bm;
    }

    /**
     * getScaleBmpByHeightAuto:. <br/>
     * 根据高度自动缩放
     */
    public static synchronized Bitmap getScaleBmpByHeightAuto(Bitmap oriBitmap, int height, boolean recycle) {
        // Scales to the given height and derives width from the source aspect ratio; height 0
        // keeps the source height.
        if (Recycler.isRecycled(oriBitmap)) {
            return null;
        }
        Bitmap bm = null;
        try {
            int oriHeight = oriBitmap.getHeight();// 原始高度
            int oriWidth = oriBitmap.getWidth();
            int newHeight = height != 0 ? height : oriHeight;
            // Same early return as getScaleBmp: an unchanged height with recycle true returns the
            // source object itself.
            if (oriHeight == newHeight && recycle) {
                bm = oriBitmap;
                return bm;
            }
            float widthHeightScale = (float) oriWidth / oriHeight;
            // Example: 400x200 to height 100 gives ratio 2.0 and width 200; the cast truncates, so
            // 300x200 to height 99 gives 148.5, stored as 148.
            int newWidth = (int) (newHeight * widthHeightScale);
            bm = Bitmap.createBitmap(newWidth, newHeight, oriBitmap.getConfig());
            Canvas canvas = new Canvas(bm);
            canvas.drawBitmap(oriBitmap, null, new Rect(0, 0, bm.getWidth(), bm.getHeight()), null);
        } catch (Throwable e) {
            Recycler.recycle(bm);
            bm = null;
        }
        if (recycle) {
            Recycler.recycle(oriBitmap);
        }
        return bm;
    }

    /**
     * getScaleBmpByWidthAuto:. <br/>
     * 根据宽度自动缩放
     */
    public static synchronized Bitmap getScaleBmpByWidthAuto(Bitmap oriBitmap, int width, boolean recycle) {
        // Width-driven mirror of getScaleBmpByHeightAuto, with the same early return and failure
        // handling.
        if (Recycler.isRecycled(oriBitmap)) {
            return null;
        }
        Bitmap bm = null;
        try {
            int oriHeight = oriBitmap.getHeight();// 原始高度
            int oriWidth = oriBitmap.getWidth();
            int newWidth = width != 0 ? width : oriWidth;
            if (oriWidth == newWidth && recycle) {
                bm = oriBitmap;
                return bm;
            }
            float heightWidthScale = (float) oriHeight / oriWidth;
            // Example: 300x200 to width 150 gives 0.6667 * 150, truncated to 100.
            int newHeight = (int) (newWidth * heightWidthScale);
            bm = Bitmap.createBitmap(newWidth, newHeight, oriBitmap.getConfig());
            Canvas canvas = new Canvas(bm);
            canvas.drawBitmap(oriBitmap, null, new Rect(0, 0, bm.getWidth(), bm.getHeight()), null);
        } catch (Throwable e) {
            Recycler.recycle(bm);
            bm = null;
        }
        if (recycle) {
            Recycler.recycle(oriBitmap);
        }
        return bm;
    }

    /**
     * getCopyBmp:. <br/>
     * 获取图片副本
     */
    public static synchronized Bitmap getCopyBmp(Bitmap srcBmp, Paint paint) {
        // Returns a new ARGB_8888 bitmap of the same size with the source drawn at (0,0) through
        // the caller's paint, so any colour filter or alpha on it is baked into the copy; null or
        // recycled input gives null.
        Bitmap bitmap = null;
        boolean isBmpRecycled = srcBmp == null || srcBmp.isRecycled();
        if (isBmpRecycled) {
            return bitmap;
        }
        int width = srcBmp.getWidth();
        int height = srcBmp.getHeight();
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (srcBmp != null && !srcBmp.isRecycled()) {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(srcBmp, 0, 0, paint);
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * <取得图片> 压缩后的图片
     */
    public static Bitmap getBmpById(Context context, int resId, boolean needOption) {
        // needOption true decodes at full size as RGB_565, two bytes per pixel with no alpha;
        // false uses the default resource decode, which also applies density scaling.
        if (needOption) {
            Bitmap bitmap = null;
            InputStream is = null;
            try {
                final Options opt = new Options();
                opt.inPreferredConfig = Bitmap.Config.RGB_565;
                opt.inPurgeable = true;
                opt.inInputShareable = true;
                is = context.getResources().openRawResource(resId);
                bitmap = BitmapFactory.decodeStream(is, null, opt);
            } catch (OutOfMemoryError e) {
                // Only OutOfMemoryError is caught here; an unknown resource id throws
                // Resources.NotFoundException to the caller.
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                    }
                }
            }
            return bitmap;
        } else {
            return BitmapFactory.decodeResource(context.getResources(), resId);
        }
    }

    /**
     * 从file路径载入图片 <br/>
     */
    public static Bitmap getBmpByPath(String srcPath) {
        // Returns null for a missing path or a directory, otherwise a bitmap subsampled toward 80
        // pixels wide in RGB_565.
        Bitmap bitmap = null;
        File file = new File(srcPath);
        if (!file.exists() || !file.isFile()) {
            return bitmap;
        }
        try {
            final Options opt = new Options();
            opt.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeFile(srcPath, opt);
            final int screenSize = 80;
            // Example: 640 wide gives 640/80 = 8 and decodes 80 wide; 1000 wide gives 12, rounded
            // down by the decoder to 8, so 125 wide.
            opt.inSampleSize = opt.outWidth / screenSize == 0 ? 1 : opt.outWidth / screenSize;// 缩放的比例
            opt.inJustDecodeBounds = false;// 这里一定要将其设置回false，因为之前我们将其设置成了true
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            bitmap = BitmapFactory.decodeFile(srcPath, opt);
        } catch (OutOfMemoryError e) {
            // bitmap is still null here from the bounds pass or the failed decode, so the method
            // returns null.
            Recycler.recycle(bitmap);
        }
        return bitmap;
    }

    /**
     * getBmpFromAssets:. <br/>
     * 从assets路径载入图片
     */
    public static Bitmap getBmpFromAssets(Context context, String resId, boolean needOption) {
        // Same two modes as getBmpById but read from assets; every IOException yields null, and in
        // the needOption branch OutOfMemoryError does too.
        if (needOption) {
            Bitmap bitmap = null;
            InputStream is = null;
            try {
                final Options opt = new Options();
                opt.inPreferredConfig = Bitmap.Config.RGB_565;
                opt.inPurgeable = true;
                opt.inInputShareable = true;
                is = context.getResources().getAssets().open(resId);
                bitmap = BitmapFactory.decodeStream(is, null, opt);
            } catch (OutOfMemoryError e) {
                // 内存不足
            } catch (IOException e) {
                // 文件无法打开
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                }
            }
            return bitmap;
        } else {
            // try-with-resources closes the asset stream whether decodeStream returns or throws.
            try (InputStream in = context.getResources().getAssets().open(resId)) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }
    }

    /**
     * <获得视图> bitmap 对象
     */
    public static Bitmap getBmpByView(View view) {
        // Enables and builds the drawing cache before reading it, since getDrawingCache returns
        // null for a view with caching off; the result is the view's own cached bitmap, not a
        // copy.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Text width in whole pixels, rounded up so 12.3 becomes 13; any exception from measureText
     * yields 0.
     */
    public static int getTextLength(String text, Paint paint) {
        int w = 0;
        try {
            float thisW = paint.measureText(text);
            w = (int) Math.ceil(thisW);
        } catch (Exception e) {
        }
        return w;
    }

    public static int getTextHeight(Paint paint) {
        int h = 0;
        try {
            FontMetrics fm = paint.getFontMetrics();
            // top is negative, so descent - top spans the full glyph box; for top -20.5 and
            // descent 5.2 this is 25.7 + 1 = 26.7, rounded up to 27.
            h = (int) Math.ceil(fm.descent - fm.top + 1);
        } catch (Exception e) {
        }
        return h;
    }

    /*
     * 截取字符串
     */
    public static String subString(String txt, float max, float txtSize) {
        // Zero size or zero limit disables trimming and returns the text as is.
        if (txtSize == 0 || max == 0) {
            return txt;
        }

        Paint paint = new Paint();
        paint.setTextSize(txtSize);
        boolean startSub = false;
        float maxWidth = max;
        // Drops one trailing character per pass until the text fits; on the first overflow the
        // budget shrinks by the width of "..." so the ellipsis fits too. Example: max 100 with
        // "..." 15 wide trims until the text measures at most 85.
        while (getTextLength(txt, paint) > maxWidth) {
            if (!startSub) {
                startSub = true;
                maxWidth = max - getTextLength("...", paint);
            }
            int len = txt.length() - 1;
            // Stops at one character even if it is still too wide, so the result can exceed max.
            if (len <= 0) {
                break;
            }
            txt = txt.substring(0, len);
        }

        // The ellipsis is added only when at least one pass ran, so text that already fits comes
        // back unchanged.
        if (startSub) {
            txt += "...";
        }
        return txt;
    }

    public static int getStringWidth(Paint mPaint, String mText) {
        // Truncates the measured width and adds 1, unlike getTextLength which rounds up; empty
        // text gives 0.
        return mText.length() == 0 ? 0 : (int) mPaint.measureText(mText) + 1;
    }
}
