/*
 * Empty view model; this page keeps no observable state.
 */
package com.ximalaya.ting.app.ui.hotip

import com.ximalaya.ting.base.mvvm.viewmodel.BaseViewModel

class HotIpViewModel : BaseViewModel() {

}
