/*
 * Reads SdkContextHolder.contextRef and returns its referent, or null when no reference is set.
 */
package app.playback

object CachedRefGetter : () -> SdkContext? {
   override fun invoke(): SdkContext? {
      val ref = SdkContextHolder.contextRef
      return if (ref != null) ref.get() else null
   }
}
