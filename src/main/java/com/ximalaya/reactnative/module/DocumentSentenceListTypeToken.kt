/*
 * Captures the generic type Array<DocumentSentence>? so Gson can deserialize JSON into that array
 * type.
 */
package com.ximalaya.reactnative.module

import com.google.gson.reflect.TypeToken
import com.ximalaya.ting.android.car.sdk.request.bean.DocumentSentence

internal class DocumentSentenceListTypeToken : TypeToken<Array<DocumentSentence>?>() {}
