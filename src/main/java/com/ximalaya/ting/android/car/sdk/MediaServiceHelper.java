/*
 * Static helpers for a media browser service: one promotes it to a foreground media-playback
 * service, the other opens an image asset through a ContentResolver.
 */
package com.ximalaya.ting.android.car.sdk;

import android.app.Notification;
import android.content.ContentResolver;
import android.content.pm.ServiceInfo;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;

import androidx.media.MediaBrowserServiceCompat;

import java.io.FileNotFoundException;

public final class MediaServiceHelper {
  public static void makeForeground(MediaBrowserServiceCompat mediaBrowserService, Notification notification) {
    // 2012 is the notification id; this three-argument overload needs API level 29 or higher.
    mediaBrowserService.startForeground(2012, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
  }

  public static AssetFileDescriptor openAssetFile(ContentResolver resolver, Uri uri, Bundle opts)
      throws FileNotFoundException {
    return resolver.openTypedAssetFile(uri, "image/*", opts, null);
  }
}
