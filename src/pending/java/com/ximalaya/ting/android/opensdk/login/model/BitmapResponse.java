/*
 * Holds one Bitmap, set only by the constructor, as an f_2 subtype usable wherever f_2 is
 * expected.
 */
package com.ximalaya.ting.android.opensdk.login.model;

import android.graphics.Bitmap;

import com.ximalaya.ting.android.opensdk.datatrasfer.f_2;

/**
 * 包装bitmap
 * 
 *
 */
public class BitmapResponse extends f_2{
	
	private Bitmap bitmap;

	public BitmapResponse(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	public Bitmap getBitmap(){
		return bitmap;
	}
}
