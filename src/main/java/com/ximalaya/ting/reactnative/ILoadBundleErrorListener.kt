package com.ximalaya.ting.reactnative

/**
 * Handed to a React Native fragment by its screen, to hear of a bundle that failed to load.
 */
interface ILoadBundleErrorListener
