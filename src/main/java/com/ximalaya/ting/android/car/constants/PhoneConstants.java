/*
 * Holds navigation action strings, vendor build flags and two fixed hex strings; the flags are
 * Boolean wrappers, so they are unboxed wherever they are tested.
 */
package com.ximalaya.ting.android.car.constants;

public class PhoneConstants {

	/**
	 * 跳转到专辑界面
	 */
	public static final String GOTO_ALBUM = "goto_album";
	/**
	 * 跳转到播放，播放上一次的内容，但是并不播放
	 */
	public static final String CONTINUE_PLAY = "continue_play";
	
	/**
	 * Of the vendor flags, isDEFAULT is the only one set to true.
	 */
	public static final Boolean isDEFAULT = true;
	public final static Boolean isALI = false;
	public final static Boolean isBEIQI = false;
	public final static Boolean isYiJianLian=false;

	public final static Boolean ISJILI = false;
	public final static Boolean IS_360 = false;
	/**
	 * 16进制的md5
	 */
	public final static String packageMD5 = "d29ddb9d7a1a541a0e3f39fb9e61b23d";
	
	/**
	 * Unlike packageMD5, this field is not final, so it can be reassigned at runtime.
	 */
	public static String SIGNATURECONSTANT = "bea1326c8bf697091d6d0483749dff69";
}
