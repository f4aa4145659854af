@file:JvmName("VirtualViewTemplateManagerUtil")
@file:JvmMultifileClass

package com.ximalaya.ting.common.view.virtualview
