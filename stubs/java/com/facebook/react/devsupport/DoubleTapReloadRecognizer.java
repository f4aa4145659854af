package com.facebook.react.devsupport;

/** Stand-in for React Native's DoubleTapReloadRecognizer (the dev "RR" reload keys; no dev server here). */
public class DoubleTapReloadRecognizer {
}
