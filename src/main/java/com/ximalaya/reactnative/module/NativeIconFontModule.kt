/*
 * Loads an icon font when the module is constructed and registers it with React Native's font
 * manager, so text styles can refer to it by family name. The init block tries a chain of sources
 * in order: module assets, application assets, a file path, a font resource, a copy in the cache
 * directory, and finally the system default. It moves to the next source only when the previous
 * one throws. The resulting typeface is registered under several family names, and getFontFamily
 * reports the primary one to JavaScript.
 */
package com.ximalaya.reactnative.module

import android.graphics.Typeface
import android.os.Build
import android.util.Log
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.views.text.ReactFontManager
import com.ximalaya.reactnative.spec.NativeIconFontSpec
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class NativeIconFontModule(reactContext: ReactApplicationContext) : NativeIconFontSpec(reactContext) {
    private val TAG = "IconFontModule"

    // 注册到 ReactFontManager 的字体族名
    private val fontName = "icon_font"

    init {
        // 让 React Native 知道有这个字体
        var iconFont: Typeface? = null
        try {
            // 首先尝试从当前模块加载字体
            Log.d(TAG, "尝试从当前模块加载字体...")
            // Typeface.createFromAsset throws a RuntimeException when the asset cannot be read,
            // and that exception is what moves control to the next fallback.
            iconFont = Typeface.createFromAsset(reactContext.assets, "icon_font.ttf")
            Log.d(TAG, "从当前模块成功加载字体")
        } catch (e: Exception) {
            Log.e(TAG, "从当前模块加载字体失败: ${e.message}")
            try {
                // 尝试通过应用 Context 加载字体
                Log.d(TAG, "尝试从应用 Context 加载字体...")
                // This tries the same asset name through the application context's AssetManager.
                iconFont = Typeface.createFromAsset(reactContext.applicationContext.assets, "icon_font.ttf")
                Log.d(TAG, "从应用 Context 成功加载字体")
            } catch (e2: Exception) {
                Log.e(TAG, "从应用 Context 加载字体失败: ${e2.message}")
                try {
                    // 尝试使用绝对路径加载字体
                    Log.d(TAG, "尝试从绝对路径加载字体...")
                    iconFont = Typeface.createFromFile("/android_asset/icon_font.ttf")
                    Log.d(TAG, "从绝对路径成功加载字体")
                } catch (e4: Exception) {
                    Log.e(TAG, "从绝对路径加载字体失败: ${e4.message}")
                    try {
                        // 尝试从资源加载字体
                        Log.d(TAG, "尝试从资源加载字体...")
                        // getIdentifier returns 0 when no font resource named icon_font exists in
                        // the app's package.
                        val fontResourceId = reactContext.resources.getIdentifier("icon_font", "font", reactContext.packageName)
                        // A zero id does not throw, and neither does a found id on an API level
                        // below 26. In both cases the chain stops here with iconFont still null,
                        // and the later fallbacks are not tried.
                        if (fontResourceId > 0) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                iconFont = (reactContext.resources.getFont(fontResourceId))
                            }
                            Log.d(TAG, "从资源成功加载字体")
                        } else {
                            Log.e(TAG, "未找到资源ID")
                        }
                    } catch (e6: Exception) {
                        Log.e(TAG, "从资源加载字体失败: ${e6.message}")
                        try {
                            // 尝试通过复制文件的方式加载字体
                            Log.d(TAG, "尝试通过复制文件方式加载字体...")
                            // The copy goes to cacheDir/icon_font.ttf. FileOutputStream truncates
                            // by default, so any earlier copy is overwritten.
                            val tempFile = File(reactContext.cacheDir, "icon_font.ttf")
                            var inputStream: InputStream? = null
                            var outputStream: FileOutputStream? = null
                            try {
                                // 从 assets 读取
                                inputStream = reactContext.applicationContext.assets.open("icon_font.ttf")
                                outputStream = FileOutputStream(tempFile)

                                // 复制文件
                                val buffer = ByteArray(1024)
                                var read: Int
                                while (inputStream.read(buffer).also { read = it } != -1) {
                                    outputStream.write(buffer, 0, read)
                                }

                                // 从复制的文件加载字体
                                iconFont = Typeface.createFromFile(tempFile.absolutePath)
                                Log.d(TAG, "通过复制文件成功加载字体：${tempFile.absolutePath}")
                            } catch (e: Exception) {
                                Log.e(TAG, "通过复制文件加载字体失败: ${e.message}")
                            } finally {
                                inputStream?.close()
                                outputStream?.close()
                            }
                        } catch (e8: Exception) {
                            Log.e(TAG, "复制并加载字体文件失败: ${e8.message}")
                            try {
                                // 兜底方案：加载系统默认字体
                                Log.d(TAG, "尝试加载系统默认字体...")
                                // Typeface.DEFAULT is a static field, so this step leaves iconFont
                                // non-null, and the family names then map to the ordinary system
                                // face.
                                iconFont = Typeface.DEFAULT
                                Log.d(TAG, "成功加载系统默认字体")
                            } catch (e10: Exception) {
                                Log.e(TAG, "加载系统默认字体失败: ${e10.message}")
                            }
                        }
                    }
                }
            }
        }

        // 只有在字体加载成功时才注册到 ReactFontManager
        if (iconFont != null) {
            // 使用多种可能的字体族名注册
            ReactFontManager.getInstance().setTypeface(fontName, 0, iconFont)
            // Style 0 is Typeface.NORMAL. The same typeface is stored under "icon_font",
            // "icon-font" and "iconfont", so a fontFamily style with any of these spellings finds
            // it.
            ReactFontManager.getInstance().setTypeface("icon-font", 0, iconFont)
            ReactFontManager.getInstance().setTypeface("iconfont", 0, iconFont)

            // 若名称带扩展名，也注册去掉扩展名的版本
            val fontNameWithoutExt = fontName.replace(".ttf", "")
            if (fontNameWithoutExt != fontName) {
                ReactFontManager.getInstance().setTypeface(fontNameWithoutExt, 0, iconFont)
            }

            Log.d(TAG, "成功注册字体到 ReactFontManager: $fontName, icon-font, iconfont")
        } else {
            Log.e(TAG, "无法加载字体文件，无法注册到 ReactFontManager")
        }
    }

    /**
     * Resolves "icon_font" whether or not the init block managed to register a typeface.
     */
    override fun getFontFamily(promise: Promise) {
        try {
            Log.d(TAG, "getFontFamily 被调用")

            // 直接返回 fontName
            promise.resolve(fontName)
        } catch (e: Exception) {
            Log.e(TAG, "getFontFamily 错误: ${e.message}")
            promise.reject("ERR_FONT_FAMILY", "获取字体名称出错", e)
        }
    }
}
