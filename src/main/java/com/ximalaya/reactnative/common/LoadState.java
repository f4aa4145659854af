package com.ximalaya.reactnative.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @desc: rn视图准备状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface LoadState {
}
