package com.solberel.Uboche4Client.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Avatar pictures: square thumbnails and a downsized JPEG copy for the upload.
 */
public class BitmapUtils {

	public static Bitmap resizeAndCropCenter(Bitmap bitmap, int size, boolean recycle) {
		Bitmap result = ThumbnailUtils.extractThumbnail(bitmap, size, size);
		// The input is recycled only when it is not the returned bitmap itself.
		if (recycle && result != bitmap) {
			bitmap.recycle();
		}
		return result;
	}

	/**
	 * Writes a copy of the picture whose longer side is at most maxSide and returns its path, or
	 * null if the picture can't be read or written.
	 */
	public static String resizeJpeg(String path, int maxSide) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size, so sampleSize can pick a power of two before any
		// pixels are loaded.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Sampling only halves, so the decoded picture can still be larger than maxSide; the scale
		// below brings it down.
		options.inSampleSize = sampleSize(options, maxSide, maxSide);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (longer > maxSide) {
			// For example, 3000x2000 with maxSide 1024 samples at 1, because halving the height
			// would fall under 1024. It then scales by 0.341 to 1024x683.
			float scale = (float) maxSide / longer;
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
					Math.round(bitmap.getHeight() * scale), true);
			if (scaled != bitmap) {
				bitmap.recycle();
			}
			bitmap = scaled;
		}
		try {
			File file = createFile("resized", ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Recycled on every path once compress is done, including failure.
			bitmap.recycle();
		}
	}

	/**
	 * Reads the picture behind the uri as a width x height thumbnail, or null if it can't be read.
	 */
	public static Bitmap createBitmap(Context context, Uri uri, int width, int height) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream in = context.getContentResolver().openInputStream(uri);
			// A stream can be read only once, so the bounds pass and the decode pass each open
			// their own.
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			options.inSampleSize = sampleSize(options, width, height);
			options.inJustDecodeBounds = false;
			in = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			if (bitmap == null) {
				return null;
			}
			// Crops to exactly width x height and recycles the sampled bitmap.
			return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A new empty file in the shared pictures folder.
	 */
	public static File createFile(String prefix, String suffix) throws IOException {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("can't create " + dir);
		}
		// createTempFile puts a unique part between prefix and suffix, so copies don't overwrite
		// each other. Nothing here deletes the file.
		return File.createTempFile(prefix, suffix, dir);
	}

	public static int sampleSize(BitmapFactory.Options options, int width, int height) {
		int sampleSize = 1;
		// Doubles while both sides would still be at least the target. For example, 4000x3000 with
		// a 1000x1000 target stops at 2, because 4 would make the height 750. An unreadable
		// picture gives 1.
		while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
			sampleSize *= 2;
		}
		return sampleSize;
	}
}
