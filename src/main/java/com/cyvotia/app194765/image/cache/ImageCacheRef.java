/*
 * Represents one cached image as a full-size PNG file on disk plus a scaled thumbnail bitmap,
 * which is kept in memory and also written to a sibling file ending in _thumb. loadCached rebuilds
 * the thumbnail from the thumbnail file, or from the full image when that file is absent.
 * fetchRemote gets the image through the owning cache's provider, writes the full image and the
 * thumbnail, then recycles the full image. setCache must run before fetchRemote, which reads the
 * cache's provider.
 */
package com.cyvotia.app194765.image.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyvotia.app194765.ModuleRegistry;
import com.cyvotia.app194765.cache.ResultCodes;
import com.cyvotia.app194765.cache.remote.RemoteCachePersistable;
import com.cyvotia.app194765.error.ErrorReporter;
import com.cyvotia.app194765.image.decode.ImageBitmapHolder;
import com.cyvotia.app194765.listener.StatusListener;
import com.cyvotia.app194765.logging.LoggerModule;
import com.cyvotia.app194765.ui.SafeBitmapDrawable;
import com.cyvotia.app194765.util.BitmapUtils;
import com.cyvotia.app194765.util.Size;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageCacheRef extends RemoteCachePersistable {
	private SafeBitmapDrawable drawable;
	private Bitmap bitmap;
	private int thumbWidth;
	private int thumbHeight;
	private ImageCache cache;
	/**
	 * Dimensions of the full-size image, refreshed whenever it is decoded from disk or received
	 * from the provider.
	 */
	private Size size;
	
	public ImageCacheRef() {
		thumbWidth = 100;
		thumbHeight = 100;
	}
	
	/**
	 * Decodes the full-size image anew on each call, separate from the cached thumbnail; returns
	 * null when the file is missing or decoding fails.
	 */
	public final SafeBitmapDrawable createDrawable(Context context) {
		Bitmap bmp = loadFromDisk(context);
		if (bmp != null) {
			return new SafeBitmapDrawable(ModuleRegistry.getInstance().getDisplayModule().getResources(), bmp);
		}
		return null;
	}
	
	/**
	 * Wraps the thumbnail, not the full image, and returns null while no thumbnail is loaded; the
	 * wrapper is reused until store clears it.
	 */
	public final SafeBitmapDrawable getDrawable() {
		if (drawable == null) {
			if (bitmap != null) {
				drawable = new SafeBitmapDrawable(ModuleRegistry.getInstance().getDisplayModule().getResources(), bitmap);
			}
		}
		return drawable;
	}
	
	/**
	 * IOException and OutOfMemoryError are reported here and yield null, so callers only need to
	 * check for null.
	 */
	private final Bitmap loadFromDisk(Context context) {
		Bitmap bmp = null;
		File imgFile = getFile(context);
		if (imgFile.exists()) {
			try {
				LoggerModule.getLogger().info("Loading image from disk");
				bmp = BitmapUtils.decodeFile(imgFile);
				updateSize(bmp);
			} catch (IOException e) {
				ErrorReporter.reportError(e);
				
			} catch (OutOfMemoryError e) {
				ErrorReporter.reportError(e);
			}
		}
		return bmp;
	}
	
	@Override
	public final synchronized boolean save(Context context) throws IOException {
		return writeThumbnail(context);
	}
	
	private File thumbnailFile(Context context) {
		File origFile = getFile(context);
		return new File(origFile.getAbsolutePath() + "_thumb");
	}
	
	/**
	 * Writes only when the file is absent, so an existing thumbnail file is kept as is; returns
	 * true whenever a thumbnail is in memory.
	 */
	private boolean writeThumbnail(Context context) throws IOException {
		if (bitmap != null) {
			File thumbFile = thumbnailFile(context);
			if (!thumbFile.exists()) {
				FileOutputStream fos = null;
				try {
					if (bitmap == null) {
						LoggerModule.getLogger().severe("Thumbnail is null, but CANNOT BE!");
						return false;
					}
					fos = new FileOutputStream(thumbFile);
					bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
				} finally {
					if (fos != null) {
						fos.close();
					}
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Returns true if the file already exists (left unchanged) or after compressing bmp into it;
	 * false only when the file is absent and bmp is null.
	 */
	private boolean writeBitmap(Context context, Bitmap bmp) throws IOException {
		boolean res = false;
		File imgFile = getFile(context);
		if (!imgFile.exists()) {
			if (bmp != null) {
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(imgFile);
					bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
				} finally {
					if (fos != null) {
						fos.close();
					}
				}
				res = true;
			}
		} else {
			res = true;
		}
		return res;
	}
	
	@Override
	public final boolean isCached() {
		return bitmap != null && !bitmap.isRecycled();
	}
	
	@Override
	public final synchronized boolean store(Context context, boolean deleteFiles) {
		// Recycling frees the thumbnail pixels now. The drawable must be dropped too, because it
		// wraps the recycled bitmap. Deleting files also deletes the thumbnail file so it is
		// rebuilt next time.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		drawable = null;
		if (deleteFiles) {
			File thumbFile = thumbnailFile(context);
			if (thumbFile.exists()) {
				thumbFile.delete();
			}
		}
		return super.store(context, deleteFiles);
	}
	
	@Override
	protected final int loadCached(Context context) {
		Bitmap imgBmp = null;
		int status = ResultCodes.RESULT_SUCCESS_FILE;
		File thumbFile = thumbnailFile(context);
		try {
			imgBmp = loadFromDisk(context);
			try {
				if (thumbFile.exists()) {
					bitmap = BitmapUtils.decodeFile(thumbFile);
				} else if (imgBmp == null) {
					status = ResultCodes.RESULT_FAIL_NOT_FOUND;
				} else {
					bitmap = BitmapUtils.scaleBitmap(imgBmp, thumbWidth, thumbHeight);
					writeThumbnail(context);
				}
			} finally {
				if (imgBmp != null) {
					imgBmp.recycle();
				}
			}
		} catch (IOException e) {
			ErrorReporter.reportError(e);
			status = ResultCodes.RESULT_FAIL_IO_ERROR;
		} catch (OutOfMemoryError e) {
			ErrorReporter.reportError(e);
			status = ResultCodes.RESULT_FAIL_OUT_OF_MEMORY;
		}
		return status;
	}
	
	@Override
	protected final int fetchRemote(Context context, StatusListener listener) {
		int status;
		if (cache.getProvider() != null) {
			LoggerModule.getLogger().info("Loading image from provider");
			ImageBitmapHolder holder = (ImageBitmapHolder) cache.getProvider().load(context, this, listener);
			status = holder.getStatus();
			Bitmap b = holder.getBitmap();
			if (b != null) {
				Bitmap imgBmp = null;
				try {
					imgBmp = holder.getBitmap();
					if (imgBmp != null) {
						updateSize(imgBmp);
						try {
							writeBitmap(context, imgBmp);
							// The full image goes to disk before scaling, and the thumbnail file
							// is written from the scaled copy, so a later loadCached can use
							// either file.
							bitmap = BitmapUtils.scaleBitmap(imgBmp, thumbWidth, thumbHeight);
							writeThumbnail(context);
						} catch (IOException e) {
							ErrorReporter.reportError(e);
							status = ResultCodes.RESULT_FAIL_IO_ERROR;
						}
					}
				} finally {
					if (imgBmp != null) {
						imgBmp.recycle();
					}
				}
			}
		} else {
			status = ResultCodes.RESULT_FAIL_NO_PROVIDER;
		}
		return status;
	}
	
	protected final void setCache(ImageCache cache) {
		this.cache = cache;
	}

	public final void setThumbWidth(int thumbWidth) {
		this.thumbWidth = thumbWidth;
	}

	public final void setThumbHeight(int thumbHeight) {
		this.thumbHeight = thumbHeight;
	}

	/**
	 * Never returns null; an empty Size is created if no image has been decoded yet.
	 */
	public final Size getSize() {
		if (size == null) {
			size = new Size();
		}
		return size;
	}
	
	private final void updateSize(Bitmap bmp) {
		if (bmp != null) {
			if (size == null) {
				size = new Size();
			}
			size.width = bmp.getWidth();
			size.height = bmp.getHeight();
		}
	}
}
