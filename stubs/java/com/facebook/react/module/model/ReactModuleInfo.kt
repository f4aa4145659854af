package com.facebook.react.module.model

/** Stand-in for React Native's ReactModuleInfo: what a package says about one of its modules. */
class ReactModuleInfo(
    val name: String,
    val className: String,
    val canOverrideExistingModule: Boolean,
    val needsEagerInit: Boolean,
    val isCxxModule: Boolean,
    val isTurboModule: Boolean
)
