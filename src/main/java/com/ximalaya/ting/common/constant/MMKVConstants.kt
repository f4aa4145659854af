/*
 * Declares an empty object that holds no constants or members.
 */
package com.ximalaya.ting.common.constant

object MMKVConstants {

}
