/*
 * Emits a short true pulse: each call sets target to true at once and resets it to false 100 ms
 * later in the player view model's scope, ignoring its argument.
 */
package com.ximalaya.ting.app.ui.player.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SoundEffectChangeSetter(
    private val target: MediatorLiveData<Boolean>,
    private val model: PlayerViewModel
) : (MediatorLiveData<Boolean>) -> Unit {
    override fun invoke(it: MediatorLiveData<Boolean>) {
        target.value = true
        model.viewModelScope.launch(Dispatchers.Main) {
            delay(100)
            target.value = false
        }
    }
}
