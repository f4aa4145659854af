package com.facebook.react.soloader

/** Stand-in for React Native's OpenSourceMergedSoMapping (merged native library names); nothing is mapped. */
object OpenSourceMergedSoMapping
