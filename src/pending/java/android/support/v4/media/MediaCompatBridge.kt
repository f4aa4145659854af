/*
 * Collects small static helpers and one class that implements many unrelated callback interfaces
 * by forwarding each call to a static method elsewhere. The helpers do arithmetic, string
 * building, Compose group setup, Parcel writing and vector path building. They share no state and
 * need no call order. The class keeps no fields, so one instance can be passed wherever any of its
 * interfaces is expected. Each override hands its arguments to a single static method and returns
 * that method's result, if it has one.
 */
package android.support.v4.media

import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcel

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.fragment.app.Fragment
import androidx.media3.common.FlagSet
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.Log
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.analytics.PlayerId
import androidx.media3.exoplayer.image.BitmapFactoryImageDecoder
import androidx.media3.exoplayer.image.ImageDecoderException
import androidx.media3.exoplayer.source.MediaParserExtractorAdapter
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.metadata.id3.Id3Decoder

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.UIManager
import com.facebook.react.bridge.UIManagerProvider
import com.facebook.react.w
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.ximalaya.ting.app.ui.main.common.item.adapter.SceneBindingAdapter

import java.lang.reflect.Constructor

/**
 * Having no fields, the class behaves the same whichever interface a caller uses it through.
 */
class MediaCompatBridge : DoubleFunction, Interpolator, ListenerSet.IterationFinishedEvent<Any>, BitmapFactoryImageDecoder.BitmapDecoder, ProgressiveMediaExtractor.Factory, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, Id3Decoder.FramePredicate, UIManagerProvider, ShapeAppearanceModel.CornerSizeUnaryOperator, BaseMultiItemAdapter.OnItemViewTypeListener<Any> {

    companion object {
        @JvmStatic
        fun scaleAndOffset(r: Float, r11: Float, r12: Float, r13: Float) : Float {
            // Shifts r by r11, scales it by r12, then adds r13; for example, r=5, r11=2, r12=3 and
            // r13=1 give (5-2)*3+1 = 10.
            return ((r - r11) * r12) + r13
        }

        @JvmStatic
        fun setInspectorBoolean(z: Boolean, valueElementSequence: ValueElementSequence, str: String, inspectorInfo: InspectorInfo) : ValueElementSequence {
            // The flag is written to the sequence passed in, but the returned value is the
            // properties of inspectorInfo, which need not be that same sequence.
            valueElementSequence.set(str, z)
            return inspectorInfo.properties
        }

        // Opens two nested replaceable groups and returns the value remembered in the inner one.
        @JvmStatic
        fun startGroupsAndRemember(key: Int, composer: Composer, innerKey: Int) : Any? {
            // Under Compose rules, the caller must close both groups, the inner one first;
            // rememberedValue gives Composer.Empty when nothing is stored yet.
            composer.startReplaceableGroup(key)
            composer.startReplaceableGroup(innerKey)
            return composer.rememberedValue()
        }

        @JvmStatic
        fun concatUri(uri: Uri?, prefix: String) : String {
            // The prefix comes first; a null uri is written as the text "null".
            return StringBuilder(prefix).append(uri).toString()
        }

        @JvmStatic
        fun concatFragment(prefix: String, fragment: Fragment?, suffix: String?) : String {
            // A null fragment or suffix is appended as "null", not skipped.
            return StringBuilder(prefix).append(fragment).append(suffix).toString()
        }

        @JvmStatic
        fun concat3(first: String, second: String?, third: String?) : String {
            return StringBuilder(first).append(second).append(third).toString()
        }

        @JvmStatic
        fun appendFloatAndChar(builder: StringBuilder, value: Float, c: Char) : String {
            // Mutates the caller's builder, so the appended text stays in it; for example, 1.5f
            // and 'x' add "1.5x".
            builder.append(value)
            builder.append(c)
            return builder.toString()
        }

        @JvmStatic
        fun appendObjectAndString(builder: StringBuilder, obj: Any?, str: String?) : String {
            // Like the float variant, this mutates the given builder, and nulls become "null".
            builder.append(obj)
            builder.append(str)
            return builder.toString()
        }

        // Checks both parameters for null and starts a new builder with the given text.
        @JvmStatic
        fun checkParamsAndCreateBuilder(sequence: CharSequence?, sequenceName: String?, function: Function1<*, *>?, functionName: String?, start: CharSequence?) : StringBuilder {
            // checkNotNullParameter throws a NullPointerException that names the parameter given
            // by sequenceName or functionName; start is appended even when null, as "null".
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sequence, sequenceName)
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, functionName)
            return StringBuilder().append(start)
        }

        @JvmStatic
        fun putNewList(map: LinkedHashMap<Any?, Any?>, key: Any?) : ArrayList<Any?> {
            val list = ArrayList<Any?>()
            // put replaces any list already stored under the key, and callers that add to the
            // returned list fill the map entry directly.
            map.put(key, list)
            return list
        }

        // Writes the value and the list size, then returns an iterator over the list's items.
        @JvmStatic
        fun writeListHeader(parcel: Parcel, value: Int, list: List<*>) : Iterator<*> {
            // A reader must take the value first, then the size, then that many items, because a
            // Parcel is read in the order it was written.
            parcel.writeInt(value)
            parcel.writeInt(list.size)
            return list.iterator()
        }

        @JvmStatic
        fun lineTwiceAndClose(pathBuilder: PathBuilder, f4: Float, f5: Float, f6: Float, f7: Float) : List<PathNode> {
            // Draws two segments from the current point and closes the subpath; the returned list
            // also holds any nodes the builder had before.
            pathBuilder.lineTo(f4, f5)
            pathBuilder.lineTo(f6, f7)
            pathBuilder.close()
            return pathBuilder.nodes
        }

        @JvmStatic
        fun logWarning(prefix: String, message: String?, tag: String?) {
            // The tag is the third argument, and a null message is logged as "null".
            Log.w(tag, StringBuilder(prefix).append(message).toString())
        }
    }

    override fun apply(p0: CornerSize): CornerSize? {
        return MaskableFrameLayout.a(p0)
    }

    override fun createProgressiveMediaExtractor(p0: PlayerId): ProgressiveMediaExtractor? {
        return MediaParserExtractorAdapter.a(p0)
    }

    override fun createUIManager(p0: ReactApplicationContext): UIManager? {
        return w.a(p0)
    }

    override fun invoke(p0: Double): Double {
        return ColorSpaces.b(p0)
    }

    override fun onItemViewType(p0: Int, p1: List<Any>): Int {
        return SceneBindingAdapter.getSpanCount(p0, p1)
    }

    override fun invoke(p0: Any, p1: FlagSet) {
        // The first argument is cast to AnalyticsListener, so any other type throws
        // ClassCastException.
        DefaultAnalyticsCollector.n0(p0 as AnalyticsListener, p1)
    }

    @Throws(ImageDecoderException::class)
    override fun decode(p0: ByteArray, p1: Int): Bitmap? {
        return BitmapFactoryImageDecoder.Factory.a(p0, p1)
    }

    override fun evaluate(p0: Int, p1: Int, p2: Int, p3: Int, p4: Int): Boolean {
        return Id3Decoder.a(p0, p1, p2, p3, p4)
    }

    @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
    override fun getConstructor(): Constructor<out Extractor>? {
        return DefaultExtractorsFactory.b()
    }

    override fun getInterpolation(r2: Float): Float {
        return Transition.c(r2)
    }
}
