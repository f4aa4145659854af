/*
 * Declares an empty marker interface that has no members to implement.
 */
package com.ximalaya.ting.common.helper

interface IResponseException
