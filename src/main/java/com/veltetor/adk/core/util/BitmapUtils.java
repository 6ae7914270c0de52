/*
 * Decodes bitmaps from resources, file paths, File objects, content URIs and byte arrays, and
 * scales or rotates them and reads EXIF rotation. The decode and transform steps synchronize on
 * the shared bitmapLock, so only one of them runs at a time. Resource bitmaps are also cached by
 * id through soft references, guarded by the class lock. Most methods catch failures and return
 * null; the two byte-array decoders can also report the cause into a caller-supplied
 * StringBuilder.
 */
package com.veltetor.adk.core.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.SparseArray;

import com.veltetor.adk.AppConfig;
import com.veltetor.adk.FanXingApplication;
import com.veltetor.adp.lib.util.Logger;
import com.veltetor.adp.lib.util.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

public class BitmapUtils {
	/**
	 * Every decode, scale and rotate below holds this lock, and being public it lets callers
	 * serialize their own bitmap work with them.
	 */
	public static final Object bitmapLock = new Object();
	/**
	 * Soft references let the garbage collector clear entries under memory pressure; a cleared
	 * entry is simply decoded again on the next lookup.
	 */
	private static volatile SparseArray<SoftReference<Bitmap>> bitmapCache = new SparseArray<SoftReference<Bitmap>>();

	/**
	 * Reuses the cached bitmap if its reference is still live, otherwise decodes through the
	 * application context; a failed decode returns null and is not cached, so the next call
	 * retries.
	 */
	public synchronized static Bitmap getCachedResourceBitmap(int resId) {
		SoftReference<Bitmap> ref = bitmapCache.get(resId);
		Bitmap bitmap = null;
		if (ref != null) {
			bitmap = ref.get();
		}
		if (bitmap == null) {
			bitmap = decodeResourceBitmap(FanXingApplication.getInst().getContext(), resId);
			if (bitmap != null) {
				bitmapCache.put(resId, new SoftReference<Bitmap>(bitmap));
			}
		}
		return bitmap;
	}

	public synchronized static void removeCachedBitmap(int resId) {
		bitmapCache.remove(resId);
	}

	public synchronized static void clearBitmapCache() {
		bitmapCache.clear();
	}

	/**
	 * Row stride times height, e.g. a 100x50 ARGB_8888 bitmap has 400-byte rows, giving 20000;
	 * null counts as 0.
	 */
	public static int getBitmapByteCount(Bitmap bm) {
		return bm == null ? 0 : bm.getRowBytes() * bm.getHeight();
	}

	/**
	 * Any Throwable, including OutOfMemoryError, is logged and turns into a null result.
	 */
	public static Bitmap decodeResourceBitmap(Context context, int id) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			bitmap = BitmapFactory.decodeResource(context.getResources(), id, opts);
		} catch (Throwable e) {
			Logger.error(e.getMessage());
		}
		return bitmap;
	}

	/**
	 * Returns null for non-positive bounds or a null or recycled source, and returns src itself
	 * when it already fits; with autoRecycle, callers must not touch src after a new bitmap comes
	 * back.
	 */
	public static Bitmap scaleBitmapToFit(Bitmap src, int maxWidth, int maxHeight, boolean autoRecycle) {
		if (maxWidth <= 0 || maxHeight <= 0 || src == null) {
			return null;
		}
		if (src.isRecycled()) {
			return null;
		}
		Bitmap dst = null;
		if (src.getWidth() > maxWidth || src.getHeight() > maxHeight) {
			int w = src.getWidth();
			int h = src.getHeight();
			float scale;
			// Uses the smaller ratio so both sides fit, e.g. 400x200 into 100x100: 0.5 > 0.25, so
			// scale is 0.25, giving 100x50.
			if (((float) maxHeight) / h > ((float) maxWidth) / w) {
				scale = ((float) maxWidth) / w;
			} else {
				scale = ((float) maxHeight) / h;
			}
			synchronized (bitmapLock) {
				Matrix m = new Matrix();
				m.postScale(scale, scale);
				dst = Bitmap.createBitmap(src, 0, 0, w, h, m, true);
				// Recycling only a distinct source guarantees the returned bitmap is never the
				// recycled one.
				if (dst != src) {
					if (autoRecycle) {
						src.recycle();
					}
				}
			}
		} else {
			return src;
		}
		return dst;
	}

    /**
     * Reads only the image bounds first, then decodes with a power-of-two sample size; any failure
     * yields null.
     */
    public static Bitmap decodeScaledFile(String file, int maxWidth,
            int maxHeight) {
        if (file == null || file.length() <= 0 ||
                maxWidth <= 0 || maxHeight <= 0) {
            return null;
        }
        File f = new File(file);
        if (!f.exists()) {
            return null;
        }
        Bitmap result = null;
        FileInputStream fis = null;
        try {
            synchronized (bitmapLock) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                // The bounds pass consumes this stream, so it is closed and a fresh stream is
                // opened for the real decode.
                fis = new FileInputStream(f);
                BitmapFactory.decodeStream(fis, null, opts);
                opts.inPreferredConfig = AppConfig.defaultBitmapConfig;
                StreamUtils.closeQuietly(fis);
                // double the sample size while the halved image still exceeds the bounds
                int sampleSize = 1;
                // E.g. 4000x3000 into 1000x1000: at 1, 2000 > 1000, so 2; at 2, 1000 and 750 do
                // not exceed, so the image decodes at about 2000x1500, which can be up to twice
                // the bounds.
                while (opts.outWidth / (sampleSize * 2) > maxWidth ||
                        opts.outHeight / (sampleSize * 2) > maxHeight) {
                    sampleSize *= 2;
                }
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = sampleSize;
                fis = new FileInputStream(f);
                result = BitmapFactory.decodeStream(fis, null, opts);
            }
        } catch (Throwable e) {
        } finally {
            // Closes whichever stream was open last, including the first one if an exception came
            // before its own close.
            StreamUtils.closeQuietly(fis);
        }
        return result;
    }

    /**
     * Decodes at full size with the application's default config; a missing file or any failure
     * gives null.
     */
    public static Bitmap decodeFile(String file) {
        if (file == null || file.length() <= 0) {
            return null;
        }
        File f = new File(file);
        if (!f.exists()) {
            return null;
        }
        Bitmap result = null;
        FileInputStream fis = null;
        try {
            synchronized (bitmapLock) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inPreferredConfig = AppConfig.defaultBitmapConfig;
                opts.inJustDecodeBounds = false;
                fis = new FileInputStream(f);
                result = BitmapFactory.decodeStream(fis, null, opts);
            }
        } catch (Throwable e) {
        } finally {
            StreamUtils.closeQuietly(fis);
        }
        return result;
    }

    /**
     * Same two-pass sampling as decodeScaledFile, but length() here is the file's byte size, so an
     * empty or nonexistent file returns null.
     */
    public static Bitmap decodeScaledFileObject(File file, int maxWidth,
            int maxHeight) {
        if (file == null || file.length() <= 0 || maxWidth <= 0) {
            return null;
        }
        Bitmap result = null;
        FileInputStream fis = null;
        try {
            synchronized (bitmapLock) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                fis = new FileInputStream(file);
                BitmapFactory.decodeStream(fis, null, opts);
                opts.inPreferredConfig = AppConfig.defaultBitmapConfig;
                StreamUtils.closeQuietly(fis);
                int sampleSize = 1;
                while (opts.outWidth / (sampleSize * 2) > maxWidth ||
                        opts.outHeight / (sampleSize * 2) > maxHeight) {
                    sampleSize *= 2;
                }
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = sampleSize;
                fis = new FileInputStream(file);
                result = BitmapFactory.decodeStream(fis, null, opts);
            }
        } catch (Throwable e) {
        } finally {
            StreamUtils.closeQuietly(fis);
        }
        return result;
    }

    /**
     * Opens a read-only descriptor through the ContentResolver; any failure, including a null
     * descriptor, yields null, and the descriptor is closed in finally.
     */
    public static Bitmap decodeUri(Context ctx, Uri uri) {
        Bitmap result = null;
        ContentResolver resolver = ctx.getContentResolver();
        ParcelFileDescriptor pfd = null;
        try {
            pfd = resolver.openFileDescriptor(uri, "r");
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = AppConfig.defaultBitmapConfig;
            synchronized (bitmapLock) {
                BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(),
                        null, opts);
                result = BitmapFactory.decodeFileDescriptor(
                        pfd.getFileDescriptor(), null, opts);
            }
        } catch (Throwable e) {
        } finally {
            try {
                if (pfd != null) {
                    pfd.close();
                }
            } catch (Throwable e) {
            }
        }
        return result;
    }

    public static Bitmap decodeByteArray(byte[] buff) {
        return decodeBytesWithError(buff, null);
    }

    /**
     * A null or empty buffer returns null without touching outError. An OutOfMemoryError also
     * notifies the application before its class and message are appended.
     */
    public static Bitmap decodeBytesWithError(byte[] buff, StringBuilder outError) {
        if (buff == null || buff.length == 0) {
            return null;
        }
        Bitmap result = null;
        boolean unknow = true;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = AppConfig.defaultBitmapConfig;
            synchronized (bitmapLock) {
                result = BitmapFactory.decodeByteArray(buff, 0, buff.length,
                        options);
                if (result != null) {
                    unknow = false;
                }
            }
        } catch (OutOfMemoryError e) {
            FanXingApplication.getInst().onOutOfMemory();
            if (e != null && outError != null) {
                outError.append(e.getClass().getName() + " " + e.getMessage());
            }
        } catch (Error e) {
            if (e != null && outError != null) {
                outError.append(e.getClass().getName() + " " + e.getMessage());
            }
        } catch (Exception e) {
            if (e != null && outError != null) {
                outError.append(e.getClass().getName() + " " + e.getMessage());
            }
        } finally {
            // The "UnKnow Error" marker covers a decoder that returned null without throwing, and
            // it is added only if nothing was appended, including text the caller put there
            // beforehand.
            if (outError != null && outError.length() == 0) {
                if (unknow) {
                    outError.append("UnKnow Error");
                }
            }
        }
        return result;
    }

    /**
     * A null input makes the stream constructor throw before any handling; otherwise errors are
     * reported into outError as in decodeBytesWithError, and paddings receives the decoder's
     * padding rect.
     */
    public static Bitmap decodeStreamWithRect(byte[] input, Rect paddings,
            StringBuilder outError) {
        InputStream is = new ByteArrayInputStream(input);
        Bitmap bitmap = null;
        boolean unknow = true;
        if (is == null) {
            return null;
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inDither = false;
        // Setting the source, target and screen densities to the same dpi keeps the decoder from
        // rescaling the image.
        opt.inScreenDensity = FanXingApplication.getInst().getResources()
                .getDisplayMetrics().densityDpi;
        opt.inTargetDensity = opt.inScreenDensity;
        opt.inDensity = opt.inScreenDensity;
        try {
            synchronized (bitmapLock) {
                bitmap = BitmapFactory.decodeStream(is, paddings, opt);
                if (bitmap != null) {
                    unknow = false;
                }
            }
        } catch (OutOfMemoryError e) {
            FanXingApplication.getInst().onOutOfMemory();
            e.printStackTrace();
            if (e != null && outError != null) {
                outError.append(e.getClass().getName() + " " + e.getMessage());
            }
        } catch (Error e) {
            if (e != null && outError != null) {
                outError.append(e.getClass().getName() + " " + e.getMessage());
            }
        } catch (Exception e) {
            if (e != null && outError != null) {
                outError.append(e.getClass().getName() + " " + e.getMessage());
            }
        } finally {
            if (outError != null && outError.length() == 0) {
                if (unknow) {
                    outError.append("UnKnow Error");
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Logger.error(e.getMessage());
                }
            }
        }
        return bitmap;
    }

    /**
     * A null src throws; if the rotated copy cannot be allocated, src is returned unchanged,
     * otherwise src is recycled, so callers must use only the return value.
     */
    public static Bitmap rotateBitmap(Bitmap src, int degree) {
        int w = src.getWidth();
        int h = src.getHeight();
        synchronized (bitmapLock) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            Bitmap dst = null;
            try {
                dst = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
            } catch (OutOfMemoryError e) {
            }
            if (dst == null) {
                dst = src;
            }
            if (src != dst) {
                src.recycle();
            }
            return dst;
        }
    }

    /**
     * Maps the EXIF orientation tag to degrees for rotateBitmap, e.g. ORIENTATION_ROTATE_90 gives
     * 90; a missing tag, mirrored orientations or an IOException give 0.
     */
    public static int getExifRotation(String imageFile) {
        int orientation = 0;
        try {
            ExifInterface exif = new ExifInterface(imageFile);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
