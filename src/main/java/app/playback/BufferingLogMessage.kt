/*
 * Holds a lambda that returns the buffering-state message text when it is invoked.
 */
package app.playback

val BufferingLogMessage = { "sp change state to buffering" }
