package com.ximalaya.ting.android.framework.manager;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.squareup.picasso.Callback;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.squareup.picasso.Utils;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.R;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.BitmapUtils;
import com.ximalaya.ting.android.framework.util.Blur;
import com.ximalaya.ting.android.framework.util.FreeFlowUtil;
import com.ximalaya.ting.android.framework.util.StorageUtils;
import com.ximalaya.ting.android.framework.view.RoundedImageView;
import com.ximalaya.ting.android.opensdk.httputil.BaseBuilder;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.opensdk.httputil.XimalayaException;
import com.ximalaya.ting.android.opensdk.util.Logger;
import com.ximalaya.ting.android.player.MD5;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ImageManager {
	private static volatile ImageManager mImageManager;
	private static BaseApplication myapp = null;
	private static OkHttp3Downloader mOkHttpDownloader = null;
	private static Cache mCache = null;
	private static final String TAG = "ImageManager2";
	private static Picasso picasso;

	static public String DOWNLOAD_CACHE_DIR = "";

	/**
	 * 单例
	 */
	public static ImageManager from(Context context) {

		// This runs on every call, not only the first, so DOWNLOAD_CACHE_DIR is re-read from
		// StorageUtils each time. It must run before the constructor, which reads myapp and
		// DOWNLOAD_CACHE_DIR.
		initContext(context);

		if (mImageManager == null) {
			synchronized (ImageManager.class) {
				if (mImageManager == null) {
					mImageManager = new ImageManager(myapp);
				}
			}
		}
		return mImageManager;
	}
	
	/**
	 *释放imagemanager相关的东西
	 */
	public synchronized void release() {
		// Clearing the statics makes the next from() call build a fresh instance, downloader and
		// Picasso.
		mImageManager = null;
		myapp = null;
		if(picasso != null ) {
			picasso.shutdown();
			picasso = null;
		}
		if(mOkHttpDownloader != null ) {
			mOkHttpDownloader.shutdown();
			mOkHttpDownloader = null;
		}
		if (mCache != null) {
			try {
				mCache.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mCache = null;
		}
	}

	/**
	 * Returns an appropriate memory cache size for Picasso.
	 */
	static int calculateMemoryCacheSize(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		int memoryClass = 4;
		if (am != null) {
			memoryClass = am.getMemoryClass() / 10;
		}
		// Target ~10% of the available heap.
		return 1024 * 1024 * memoryClass;
	}

	/**
	 * 初始化上下文和图片缓存目录
	 * @param context
	 */
	private static void initContext(Context context) {
		// 初始化上下文
		if (myapp == null) {
			if (context != null) {
				// The application context has to be a BaseApplication, or this cast throws
				// ClassCastException.
				myapp = (BaseApplication) context.getApplicationContext();
			}
			else {
				myapp = BaseApplication.mAppInstance;
			}
		}
		if (myapp != null) {
			DOWNLOAD_CACHE_DIR = StorageUtils.getCurImagePath();
		}
	}

	/**
	 * 这里修改使用proxy代理
	 * @param cx
	 * @param proxy
	 */
	public void reSetForProxy(Context cx, Proxy proxy) {
		initContext(cx);
		// 重新设置新的Http Client
		OkHttpClient client = initOkClient(proxy);
		// Only the downloader's client is replaced, so Picasso keeps its memory and disk caches.
		// This needs the downloader that the constructor creates and release() clears.
		mOkHttpDownloader.setHttpClient(client);
	}

	/**
	 * 构造方法，初始化下载器和Picasso
	 * @param context
	 */
	private ImageManager(Context context) {
		mOkHttpDownloader = null;
		OkHttpClient client = initOkClient(FreeFlowUtil.configToProxy(FreeFlowUtil.getInstance().getConfigNecessary()));
		mOkHttpDownloader = new OkHttp3Downloader(client);
		picasso = new Picasso.Builder(myapp).memoryCache(new LruCache(calculateMemoryCacheSize(context))).permanentDiskCache(DOWNLOAD_CACHE_DIR)
				.downloader(mOkHttpDownloader)
				.build();

	}

	private void logToSD(HttpURLConnection urlConnection) {
		Map<String, List<String>> map = urlConnection.getRequestProperties();
		String msg = "ImageManage.class header头 :";
		// Only the presence of the Authorization header is logged, never its value.
		if (map.containsKey("Authorization")) {
			// 不把授权信息写入日志
			msg += "Authorization:***   ";
		}
		if (map.containsKey("spid")) {
			msg += "spid:" + map.get("spid") + "   ";
		}
		msg += "是否使用了代理 " + urlConnection.usingProxy();
		SimpleDateFormat spf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date dt = new Date(System.currentTimeMillis());
		String time = spf.format(dt);
		msg = time + "     " + msg;
		Logger.logToSd(msg);
		Logger.d(TAG, msg);
	}

	/**
	 * @param proxy
	 * @return
	 */
	private OkHttpClient initOkClient(Proxy proxy) {
		// The HTTP response cache lives in Picasso's default cache dir and is separate from the
		// permanent image dir under DOWNLOAD_CACHE_DIR.
		File cacheDir = Utils.createDefaultCacheDir(myapp);
		long maxSize = Utils.calculateDiskCacheSize(cacheDir);
		Logger.log("ImageManager : " + proxy);
		if (mCache == null) {
			mCache = new Cache(cacheDir, maxSize);
		}
		OkHttpClient.Builder builder = new OkHttpClient.Builder()
				.cache(mCache);
		builder.proxy(proxy);
		// The free-flow interceptor is added only when a proxy is in use.
		if (proxy != null) {
			builder.interceptors().add(FreeFlowUtil.getInstance().getInterceptor());
		} else {
			builder.interceptors().remove(FreeFlowUtil.getInstance().getInterceptor());
		}

		OkHttpClient client = builder.build();

		// Creates the permanent image dir as a side effect, before the constructor hands it to
		// Picasso.
		if (!new File(DOWNLOAD_CACHE_DIR).exists()) {
			new File(DOWNLOAD_CACHE_DIR).mkdirs();
		}
		return client;
	}

	public void put(String url, Bitmap bitmap) {
		if (url != null && bitmap != null) {
			picasso.cache(url, bitmap);
		}
	}

	/**
	 * 从缓存中获取图片.本方法为同步方法，使用时尤其注意。
	 * 
	 * @param uri
	 * @return
	 */
	public Bitmap getFromMemCache(String uri) {
		// A synchronous memory lookup with no disk or network access.
		return picasso.quickMemoryCacheCheck(uri);
	}

	/**
	 * 上层缓存需求调用方法，这样只能得到文件sdcard文件缓存或者内存缓存的缓存，得不到网络的缓存图
	 * 
	 * @param uri
	 * @return
	 */
	public Bitmap getFromCacheAndDisk(String uri) {
		if (TextUtils.isEmpty(uri)) {
			return null;
		}
		// Memory is checked first, then the permanent disk cache. The network is never used, and
		// an empty uri gives null.
		Bitmap bitmap = getFromMemCache(uri);
		if (bitmap == null) {
			bitmap = picasso.getFromPermanentDiskCache(uri);
		}
		return bitmap;
	}

	/**
	 * 通过http的get方式获取bitmap
	 * 
	 * @param urlString
	 * @return
	 * @throws IOException
	 * @throws Exception
	 * @throws XimalayaException
	 */
	public Bitmap getBitmapFromUrl(String urlString) throws XimalayaException, IOException, Exception {
		Request.Builder builder = BaseBuilder.urlGet(urlString, null);
		builder.header("user-agent", myapp.getUserAgent());
		// Runs the request synchronously on the calling thread. decodeByteArray returns null for
		// bytes it cannot decode.
		byte[] date = BaseCall.doSync(builder.build()).body().bytes();
		return BitmapFactory.decodeByteArray(date, 0, date.length);
	}

	/**
	 * 专门作为单纯获取图片以及下载图片的，从disk以及网络上获取
	 * 
	 * @param imageUrl
	 */
	public void downLoadBitmap(String imageUrl) {
		downloadBitmap(imageUrl, null);
	}

	/**
	 * 专门作为单纯获取图片以及下载图片的，从disk以及网络上获取，获取完成后通过callback来通知外界
	 * 
	 * @param imageUrl
	 * @param displayCallback
	 */
	public void downloadBitmap(String imageUrl, DisplayCallback displayCallback) {
		downloadBitmap(imageUrl, null, displayCallback);
	}

	/**
	 * 专门作为单纯获取图片以及下载图片的，从disk以及网络上获取，获取完成后通过callback来通知外界
	 * 
	 * @param imageUrl
	 * @param options
	 * @param displayCallback
	 */
	public void downloadBitmap(String imageUrl, Options options, final DisplayCallback displayCallback) {
		if (TextUtils.isEmpty(imageUrl)) {
			return;
		}
		final String tempImageUrl = imageUrl;
		RequestCreator creator = picasso.load(imageUrl);
		// Resizes when either side is positive. Picasso accepts 0 for one side and keeps the
		// aspect ratio.
		if (options != null && (options.targetWidth > 0 || options.targetHeight > 0)) {
			creator.resize(options.targetWidth, options.targetHeight);
		}
		// The result goes only to the permanent cache and memory, with no view. displayCallback is
		// called only on success, so failures are not reported.
		creator.savePermanent(true).fetch(new Callback() {

			@Override
			public void onSuccess(Bitmap bitmap) {
				if (displayCallback != null) {
					displayCallback.onCompleteDisplay(tempImageUrl, bitmap);
				}
			}

			@Override
			public void onError() {

			}
		});

	}

	/**
	 * Loads an image. When url is empty, the default image is displayed.
	 * 
	 * @param imageView
	 *            The image view which is to be load image.
	 * @param url
	 *            URL of the image.
	 * @param defaultResId
	 *            The default image resource Id
	 */
	public void displayImage(ImageView imageView, String url, final int defaultResId) {
		displayImage(imageView, url, defaultResId, false);
	}

	public void displayImage(ImageView imageView, String url, final int defaultResId, DisplayCallback callback) {
		displayImage(imageView, url, defaultResId, false, callback);
	}

	/**
	 * Loads an image. When url is empty, the default image is displayed.
	 * 
	 * @param imageView
	 *            The image view which is to be load image.
	 * @param url
	 *            URL of the image.
	 * @param defaultResId
	 *            The default image resource Id
	 * @param isSavePermanent
	 *            Whether to keep the image in the permanent disk cache.
	 */
	public void displayImage(ImageView imageView, String url, final int defaultResId, boolean isSavePermanent) {
		displayImage(imageView, url, defaultResId, isSavePermanent, null);
	}

	public void displayImage(ImageView imageView, String url, final int defaultResId, boolean isSavePermanent, DisplayCallback callback) {
		if (imageView != null) {
			displayImage(imageView, url, defaultResId, imageView.getWidth(), imageView.getHeight(), isSavePermanent, callback);
		}
	}

	/**
	 * Loads an image. When url is empty, the default image is displayed.
	 * 
	 * @param imageView
	 *            The image view which is to be load image.
	 * @param url
	 *            URL of the image.
	 * @param defaultResId
	 *            The default image resource Id
	 * @param targetWidth
	 *            Target image width
	 * @param targetHeight
	 *            Target image height
	 */
	public void displayImage(ImageView imageView, String url, final int defaultResId, final int targetWidth, final int targetHeight) {
		displayImage(imageView, url, defaultResId, targetWidth, targetHeight, false);
	}

	/**
	 * Loads an image into a RemoteViews of app widgets. When url is empty, the
	 * default image is displayed.
	 * 
	 * @param remoteViews
	 *            The remote views holding the image view.
	 * @param url
	 *            URL of the image.
	 * @param defaultResId
	 *            The default image resource Id
	 * @param targetWidth
	 *            Target image width
	 * @param targetHeight
	 *            Target image height
	 */
	public void displayImage(RemoteViews remoteViews, int imageViewId, final String url, final int defaultResId, final int targetWidth, final int targetHeight,
			final int cornorRadius, final int[] appWidgetIds) {
		if (remoteViews != null) {
			if (TextUtils.isEmpty(url)) {
				if (defaultResId != 0) {
					remoteViews.setImageViewResource(imageViewId, defaultResId);
				}
			} else {
				RequestCreator creator = picasso.load(url);
				// If either size is 0, a 120dp square is used.
				if (targetWidth == 0 || targetHeight == 0) {
					creator.resize(BaseUtil.dp2px(myapp, 120), BaseUtil.dp2px(myapp, 120));
				} else {
					creator.resize(targetWidth, targetHeight);
				}

				// The tag lets pause() and resume() reach these requests.
				creator.tag(TAG);
				if (cornorRadius != 0) {
					creator.transform(new Transformation() {
						final private String tempUrl = url;
						final private int r = cornorRadius;

						@Override
						public Bitmap transform(Bitmap source) {
							Bitmap output = BitmapUtils.getRoundCornerBitmap(source, r);
							// A transformation that returns a new bitmap has to recycle the source
							// itself. The key is only the url, so the radius does not change the
							// cache key.
							source.recycle();
							return output;
						}

						@Override
						public String key() {
							return tempUrl != null ? tempUrl : "";
						}
					});
				}
				creator.into(remoteViews, imageViewId, appWidgetIds);
			}
		}
	}

	/**
	 * Loads an image into a RemoteViews of a notification. When url is empty,
	 * the default image is displayed.
	 * 
	 * @param remoteViews
	 *            The remote views holding the image view.
	 * @param url
	 *            URL of the image.
	 * @param defaultResId
	 *            The default image resource Id
	 * @param notification
	 *            The notification holding the image view
	 */
	public void displayImage(RemoteViews remoteViews, int imageViewId, final String url, final int defaultResId, final int cornorRadius,
			int notificationId, Notification notification) {
		if (remoteViews != null) {
			if (TextUtils.isEmpty(url)) {
				if (defaultResId != 0) {
					remoteViews.setImageViewResource(imageViewId, defaultResId);
				}
			} else {
				RequestCreator creator = picasso.load(url);
				creator.tag(TAG);
				if (cornorRadius != 0) {
					creator.transform(new Transformation() {
						final private String tempUrl = url;
						final private int r = cornorRadius;

						@Override
						public Bitmap transform(Bitmap source) {
							Bitmap output = BitmapUtils.getRoundCornerBitmap(source, r);
							// The source is recycled because a new bitmap is returned in its
							// place.
							source.recycle();
							return output;
						}

						@Override
						public String key() {
							return tempUrl != null ? tempUrl : "";
						}
					});
				}
				creator.into(remoteViews, imageViewId, notificationId, notification);
			}
		}
	}

	/**
	 * Loads an image into a RemoteViews of app widgets. When url is empty, the
	 * default image is displayed.
	 * 
	 * @param remoteViews
	 *            The remote views holding the image view.
	 * @param url
	 *            URL of the image.
	 * @param defaultResId
	 *            The default image resource Id
	 */
	public void displayImage(RemoteViews remoteViews, int imageViewId, final String url, final int defaultResId, final int[] appWidgetIds) {
		displayImage(remoteViews, imageViewId, url, defaultResId, 0, 0, 0, appWidgetIds);
	}

	/**
	 * Loads an image. When url is empty, the default image is displayed.
	 * 
	 * @param imageView
	 *            The image view which is to be load image.
	 * @param url
	 *            URL of the image.
	 * @param defaultResId
	 *            The default image resource Id
	 * @param targetWidth
	 *            Target image width
	 * @param targetHeight
	 *            Target image height
	 * @param isSavePermanent
	 *            Whether to keep the image in the permanent disk cache.
	 */
	public void displayImage(ImageView imageView, String url, final int defaultResId, final int targetWidth, final int targetHeight, boolean isSavePermanent) {
		displayImage(imageView, url, defaultResId, targetWidth, targetHeight, isSavePermanent, null);
	}

	public void displayImage(ImageView imageView, String url, final int defaultResId, final int targetWidth, final int targetHeight, boolean isSavePermanent,
			DisplayCallback callback) {
		if (imageView != null) {
			if (TextUtils.isEmpty(url)) {
				// -1 means "no default image" here, while the RemoteViews overloads use 0 for
				// that.
				if (defaultResId != -1) {
					imageView.setImageDrawable(myapp.getResources().getDrawable(defaultResId));
				}
			} else {
				RequestCreator creator = picasso.load(url);
				boolean isTran = true;
				// 根据标志位开关，选择是否启用渐变效果
				if (imageView.getTag(R.id.img_load_istran) != null) {
					isTran = (Boolean) imageView.getTag(R.id.img_load_istran) ;
				}
				// RoundedImageView never fades in, whatever the tag says.
				if (!isTran || imageView instanceof RoundedImageView) {
					creator.noFade();
				}
				if (defaultResId != -1) {
					creator.placeholder(defaultResId);
				}
				creator.tag(TAG);
				creator.savePermanent(isSavePermanent);
				if (isBlurImageView(imageView)) {
					final int lightness = imageView.getTag(R.id.blur_lightness) == null ? -50
							: (Integer) imageView.getTag(R.id.blur_lightness);
					// The "/blur" suffix gives the blurred result its own cache key, so it is
					// stored apart from the plain image of the same url.
					final String key = url + "/blur";
					creator.transform(new Transformation() {

						@Override
						public String key() {
							return key;
						}

						@Override
						public Bitmap transform(Bitmap source) {
							// Blur radius is fixed at 40, and a lightness of 0 is mapped to -50
							// like the missing tag. If fastBlur returns null, the unblurred source
							// is returned and not recycled.
							Bitmap blur = Blur.fastBlur(myapp, source, 40, (lightness != 0 ? lightness : -50));
							if (blur != null) {
								source.recycle();
								source = blur;
							}
							return source;
						}

					});
				}
				// Resizes only when both sizes are non-zero. The overload that reads
				// getWidth()/getHeight() gets 0 before layout, so it loads unresized.
				if (targetWidth != 0 && targetHeight != 0) {
					creator.resize(targetWidth, targetHeight);
					final ImageView.ScaleType scaleType = imageView.getScaleType();
					// Only CENTER_CROP and CENTER_INSIDE are mapped. For other scale types there
					// is a plain resize.
					if (scaleType == ImageView.ScaleType.CENTER_CROP) {
						creator.centerCrop();
					} else if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
						creator.centerInside();
					}

					// 在小于targetWidth和targetHeight时，不会放大
					creator.onlyScaleDown();
				}
				
				final String tempImageUrl = url;
				creator.into(imageView, new Callback() {

					@Override
					public void onError() {
					}

					@Override
					public void onSuccess(Bitmap bitmap) {
						if (callback != null) {
							callback.onCompleteDisplay(tempImageUrl, bitmap);
						}

					}

				});
			}
		}
	}

	/**
	 * Clears the memory cache.
	 */
	public void clearMemoryCache() {

		picasso.clearMemoryCache();
	}

	/**
	 * Clears the sd card cache.
	 */
	public static void clearSDCardCache() {
		File dir = new File(DOWNLOAD_CACHE_DIR);
		if (dir != null && dir.isDirectory()) {
			// Deletes only plain files directly in the dir. A subdirectory that is not empty is
			// not removed.
			for (File file : dir.listFiles()) {
				file.delete();
			}
		}
	}

	public static boolean isBlurImageView(ImageView iv) {
		if (iv != null) {
			Object o = iv.getTag(R.id.blur_image);
			// The tag has to be a Boolean. Any other type throws ClassCastException.
			if (o != null && (Boolean) o == true) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Interface definition for a callback to be invoked when a display image
	 * item completed.
	 */
	public interface DisplayCallback {
		/**
		 * @param url
		 *            URL of the image.
		 * @param bitmap
		 *            Loaded bitmap
		 */
		public void onCompleteDisplay(String url, Bitmap bitmap);
	}

	public static class Options {
		public int placeholder;
		public int errorResId;
		public boolean fadeAlways;
		public boolean noPlaceholder = false;
		public int targetWidth;
		public int targetHeight;
	}

	/**
	 * 停止所有带tag的请求
	 */
	public void pause() {
		// Affects only requests tagged with TAG. downloadBitmap does not set this tag.
		picasso.pauseTag(TAG);
	}

	/**
	 * 重启所有带tag的请求
	 */
	public void resume() {
		picasso.resumeTag(TAG);
	}

	/**
	 * 从下载之后的缓存中获取图片
	 * 
	 * @return
	 */
	public Bitmap loadBitmapFromDownLoadCache(String url) {

		if (!TextUtils.isEmpty(url) && picasso != null) {
			return picasso.getFromPermanentDiskCache(url);
		}
		return null;
	}

	/**
	 * 从下载之后的缓存中删除图片
	 */
	public void deleteBitmapFromDownloadCache(String url) {
		picasso.removePermanentDiskCache(url);
	}

	public String urlToFileName(String url) {
		String file = null;
		int pos = url.lastIndexOf('.');
		if (pos == -1) {
			file = null;
		} else if (pos < url.lastIndexOf('/')) {
			file = MD5.md5(url);
		} else {
			// The extension is appended straight after the hash. For "a/b.jpg" the name is md5
			// followed by "jpg". A url with no '.' gives null.
			file = MD5.md5(url) + url.substring(pos + 1);
		}
		return file;
	}

}
