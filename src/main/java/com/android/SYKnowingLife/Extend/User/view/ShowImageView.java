/*
 * Shows remote images in an ImageView, in a RelativeLayout background, or in a WebView through its
 * imgLoad script, using a file cache under DEFAULT_IMGSAVE_PATH. Each setter turns the URL into a
 * file name with changeUrlToName and tries that file first. Next it asks an AsyncImageSaveLoader
 * for the bitmap, and last it starts a loadPicture whose callback shows the result and writes it
 * to the cache with saveFile. When nothing arrives, it falls back to a default drawable or an
 * empty imgLoad call.
 */
package com.android.SYKnowingLife.Extend.User.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.StrictMode;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ShowImageView {

	private Context context;
	/**
	 * Directory of cached files. It is public and not final, and the WebView paths below repeat
	 * the same directory as a literal file URL, so the two have to match.
	 */
	public static String DEFAULT_IMGSAVE_PATH = "/sdcard/Android/data/com.android.KnowingLife/image/";
	
	public ShowImageView(Context prncontext) {
		context = prncontext;
	}
	
	public void setPicture(final ImageView ivPic, String imageUrl, final int defaultImgResource) {
		
		// A new loader is created on every call, so its instance state is not shared between
		// calls.
		final AsyncImageSaveLoader asyncImageSaveLoader = new AsyncImageSaveLoader(context);
		
		// A null or empty URL shows the default drawable at once, without touching the file cache
		// or the loader.
		if (imageUrl == null || imageUrl.equals("")) {
			ivPic.setImageDrawable(context.getResources().getDrawable(defaultImgResource));
		}
		else {
			// The cache name is taken from the raw URL; backslashes are turned into slashes only
			// in the URL used for fetching.
			final String imageName = changeUrlToName(imageUrl);
			imageUrl = imageUrl.replaceAll("\\\\", "/");
			ivPic.setTag(imageName);
			// A hit in the file cache is shown synchronously and skips the loader entirely.
			Bitmap cashBitmap = checkImageCatch(imageName);
			if (cashBitmap != null) {
				ivPic.setImageBitmap(cashBitmap);
			}
			else {
				Bitmap temBitmap = asyncImageSaveLoader.getImage(imageUrl);
				if (temBitmap != null) {
					ivPic.setImageBitmap(temBitmap);
				}
				else {
					asyncImageSaveLoader.loadPicture(imageUrl, new AsyncImageSaveLoader.ImageCallback() {
						
						public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
							if (imageDrawable != null) {
								ivPic.setImageBitmap(imageDrawable);
								try {
									// Writes the downloaded image under imageName, so the next
									// call for the same URL is served by checkImageCatch.
									saveFile(imageDrawable, imageName);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							else {
								ivPic.setImageDrawable(context.getResources().getDrawable(defaultImgResource));
							}
						}
					});
				}
			}
		}
	}

	public void setRelativeLayoutPicture(final RelativeLayout rlayoutBack, String imageUrl, final int defaultImgResource) {

		final AsyncImageSaveLoader asyncImageSaveLoader = new AsyncImageSaveLoader(context);

		// Same three-step lookup as setPicture, but the bitmap becomes the layout's background
		// through a BitmapDrawable.
		if (imageUrl == null || imageUrl.equals("")) {
			rlayoutBack.setBackgroundDrawable(context.getResources().getDrawable(defaultImgResource));
		}
		else {
			final String imageName = changeUrlToName(imageUrl);
			imageUrl = imageUrl.replaceAll("\\\\", "/");
			rlayoutBack.setTag(imageName);
			Bitmap cashBitmap = checkImageCatch(imageName);
			Log.i("imageUrl", "imageUrl = " + imageUrl);
			if (cashBitmap != null) {
				Drawable background = new BitmapDrawable(cashBitmap);
				rlayoutBack.setBackgroundDrawable(background);
			}
			else {
				Bitmap temBitmap = asyncImageSaveLoader.getImage(imageUrl);
				if (temBitmap != null) {
					Drawable temdr = new BitmapDrawable(temBitmap);
					rlayoutBack.setBackgroundDrawable(temdr);
				}
				else {
					asyncImageSaveLoader.loadPicture(imageUrl, new AsyncImageSaveLoader.ImageCallback() {

						public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
							if (imageDrawable != null) {
								Drawable temdr = new BitmapDrawable(imageDrawable);
								rlayoutBack.setBackgroundDrawable(temdr);
								try {
									saveFile(imageDrawable, imageName);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							else {
								rlayoutBack.setBackgroundDrawable(context.getResources().getDrawable(defaultImgResource));
							}
						}
					});
				}
			}
		}
	}

	public void setWebPicture(final WebView webView, String imageUrl, final int id, boolean isAutoLoadImage) {
		final AsyncImageSaveLoader asyncImageSaveLoader = new AsyncImageSaveLoader(context);

		if (imageUrl == null || imageUrl.equals("")) {
			// Calls the page's imgLoad with the id and an empty second argument, the form used
			// here for every case where no image is available.
			webView.loadUrl("javascript:imgLoad(" + id + ",)");
		}
		else {
			final String imageName = changeUrlToName(imageUrl);
			imageUrl = imageUrl.replaceAll("\\\\", "/");
			Bitmap cashBitmap = checkImageCatch(imageName);
			if (cashBitmap != null) {
				// The page gets a file URL to the cached copy, not the bitmap. The name is
				// escaped, so quotes or backslashes in it cannot end the JavaScript string early.
				webView.loadUrl("javascript:imgLoad(" + id + "," + "\"file:///sdcard/Android/data/com.android.KnowingLife/image/" + escapeJsString(imageName) + "\")");
			} else if (isAutoLoadImage){
				Bitmap temBitmap = asyncImageSaveLoader.getImage(imageUrl);
				if (temBitmap != null) {
					webView.loadUrl("javascript:imgLoad(" + id + "," + "\"file:///sdcard/Android/data/com.android.KnowingLife/image/" + escapeJsString(imageName) + "\")");
				}
				else {
					asyncImageSaveLoader.loadPicture(imageUrl, new AsyncImageSaveLoader.ImageCallback() {
						public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
							if (imageDrawable != null) {
								try {
									// Saved before loadUrl, so the file exists by the time the
									// page is pointed at it.
									saveFile(imageDrawable, imageName);
								} catch (IOException e) {
									e.printStackTrace();
								}
								webView.loadUrl("javascript:imgLoad(" + id + "," + "\"file:///sdcard/Android/data/com.android.KnowingLife/image/" + escapeJsString(imageName) + "\")");
							}
							else {
								webView.loadUrl("javascript:imgLoad(" + id + ",)");
							}
						}
					});
				}
			} else {
				// Auto-loading is off and no cached file exists, so nothing is fetched and the
				// page gets the empty form.
				webView.loadUrl("javascript:imgLoad(" + id + ",)");
			}
		}
	}

	/**
	 * Wraps the single name in a one-element list, so the loop runs once and the result equals
	 * getBitmapCatch(imgName).
	 */
	private static Bitmap checkImageCatch(String imgName) {
		List<String> lstCashPath = new ArrayList<String>();
		lstCashPath.add(imgName);
		Bitmap cashBitmap = null;
		for (String cashPath : lstCashPath) {
			cashBitmap = getBitmapCatch(cashPath);
		}
		return cashBitmap;
	}
	
	public static Bitmap getBitmapCatch(String imgName) {
		// Creates the cache directory on demand. decodeFile returns null for a missing or
		// undecodable file, and callers treat that null as a miss.
		File destDir = new File(DEFAULT_IMGSAVE_PATH);
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			return BitmapFactory.decodeFile(DEFAULT_IMGSAVE_PATH + imgName, opts);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private static boolean saveFile(Bitmap bm, String fileName)
	throws IOException
	{
		// Returns true only after compress, flush and close all complete; any exception is printed
		// and the result is false.
		boolean blnResult = false;
		try
		{
			File dirFile = new File(DEFAULT_IMGSAVE_PATH);
			if (!dirFile.exists())
			{
				dirFile.mkdir();
			}

			File myCaptureFile = new File(DEFAULT_IMGSAVE_PATH+fileName);
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(myCaptureFile));
			// Every cached file is written as PNG, whatever extension the URL had.
			bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
			bos.flush();
			bos.close();
			blnResult = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return blnResult;
	}
	
	public static Bitmap getHttpBitmap(String data) {
		// Sets a StrictMode policy on the calling thread that logs disk and network access rather
		// than failing. The download then runs synchronously, blocking that thread until it
		// finishes or fails.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork() // or
																		// .detectAll()
																		// for
																		// all
																		// detectable
																		// problems
				.penaltyLog().build());
		Bitmap bitmap = null;
		try {
			URL url = new URL(data);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Five-second connect timeout; no read timeout is set. Any exception during the fetch
			// leaves the result null.
			conn.setConnectTimeout(5 * 1000);
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;

	}

	public static String changeUrlToName(String imgUrl) {
		imgUrl = imgUrl.toLowerCase(Locale.getDefault()).replace(".jpg", ".0");
		imgUrl = imgUrl.replace(".png", ".0");

		// split drops trailing empty parts, so "a/b/" gives ["a","b"] and the name "b".
		String[] img = imgUrl.split("/");
		String imgName = img[img.length - 1];

		return imgName;
	}

	private static String escapeJsString(String value) {
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| c == '.' || c == '_' || c == '-') {
				sb.append(c);
			} else {
				sb.append(String.format(Locale.US, "\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

}
