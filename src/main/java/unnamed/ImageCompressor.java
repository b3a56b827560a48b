/*
 * Shrinks an image file to at most 1280 pixels on its long side and writes it as a quality-80 JPEG
 * in outDir, returning the new file's absolute path. It decodes twice. The first pass reads only
 * the bounds to pick a power-of-two sample size, and the second decodes the sampled bitmap itself.
 * It blocks on file input and output.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片压缩：长边缩到 1280 像素以内，存为 JPEG，返回压缩后文件路径（在工作线程调用）
 */
public class ImageCompressor {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    public static String compress(Context context, String srcPath, String outDir) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sampleSize = 1;
        // Doubles until the long side fits. A 4000×3000 image gives 4000, then 2000, then 1000 ≤
        // 1280, so sampleSize is 4 and the bitmap decodes at about 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        // An unreadable file ends up here as null. Its bounds pass reports no size, so the loop
        // above leaves sampleSize at 1.
        if (bitmap == null) {
            throw new IOException("不是图片: " + srcPath);
        }
        File dir = new File(outDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录: " + outDir);
        }
        // The timestamp plus the source path's hash keeps output names apart across calls and
        // sources.
        File out = new File(dir, System.currentTimeMillis() + "_" + Math.abs(srcPath.hashCode()) + ".jpg");
        OutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } finally {
            // Closing and recycling in finally frees the stream and the bitmap's memory even when
            // compress throws.
            stream.close();
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }
}
