/*
 * Thrown by responseCodeExceptionHandler after it shows the failure toast.
 */
package com.ximalaya.ting.common.helper

class ResponseEmptyException : Exception()
