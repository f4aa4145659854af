// Stand-in for io.github.azhon:appupdate (not served on Maven Central): the manifest's FileProvider
// for the downloaded apk.
package com.azhon.appupdate.config;

import androidx.core.content.FileProvider;

public class AppUpdateFileProvider extends FileProvider {
}
