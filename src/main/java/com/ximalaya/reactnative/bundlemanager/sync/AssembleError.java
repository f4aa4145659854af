package com.ximalaya.reactnative.bundlemanager.sync;

/**
 * @Desc 包合并的一些错误类型
 */
public @interface AssembleError {
}
