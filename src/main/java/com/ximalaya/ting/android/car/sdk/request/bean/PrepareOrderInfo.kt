/*
 * Carries order information that kotlinx.serialization fills from the "order_context" and
 * "buy_tips" JSON keys, plus a cashier handle that is attached afterwards and can cross process
 * boundaries. The transient fields are skipped by JSON; fillCashier attaches a local SdkCashier,
 * and the Parcelable path sends the cashier as a binder. writeToParcel and createFromParcel must
 * keep the same order: presence flag, context, tips, binder.
 */
package com.ximalaya.ting.android.car.sdk.request.bean

import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable

import com.ximalaya.ting.android.car.sdk.ICashier

import app.playback.SdkCashier
import app.playback.SdkContext

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * 调用下单后，返回的信息
 */
@Serializable
data class PrepareOrderInfo(
    @SerialName("order_context") val orderContext: PrepareOrderContext? = null,
    @SerialName("buy_tips") val buyTips: String? = null
) : Bundleable,
    Parcelable {
    @Transient
    var cashier: ICashier? = null

    @Transient
    internal var priceType: Int = 0

    @Transient
    internal var payContent: String? = null

    internal fun fillCashier(sdkContext: SdkContext) {
        // Keeps any cashier already present, including one restored from a parcel, so repeated
        // calls never replace it.
        if (cashier != null) return
        cashier = SdkCashier(sdkContext, this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes a presence flag, where 0 means null. createFromParcel reads it first to decide
        // whether a parcelable follows.
        if (orderContext == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeParcelable(orderContext, flags)
        }
        parcel.writeString(buyTips)
        // A missing cashier is written as a null binder, so the reader leaves cashier null.
        parcel.writeStrongBinder(cashier?.asBinder())
    }

    companion object CREATOR : Parcelable.Creator<PrepareOrderInfo> {
        override fun createFromParcel(parcel: Parcel): PrepareOrderInfo {
            val orderContext: PrepareOrderContext?
            orderContext = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readParcelable(PrepareOrderContext::class.java.classLoader)
            }
            val buyTips: String? = parcel.readString()
            val binder: IBinder? = parcel.readStrongBinder()
            var cashier: ICashier? = null
            if (binder != null) {
                // Use the local implementation when in the same process, otherwise wrap the binder in a proxy
                val localInterface = binder.queryLocalInterface("com.ximalaya.ting.android.car.sdk.ICashier")
                cashier = if (localInterface != null && localInterface is ICashier) {
                    localInterface
                } else {
                    ICashier.Stub.Proxy(binder)
                }
            }
            // The cashier is assigned after construction because it is not a constructor
            // parameter. priceType and payContent are not in the parcel, so here they keep 0 and
            // null.
            return PrepareOrderInfo(orderContext, buyTips).also {
                it.cashier = cashier
            }
        }

        override fun newArray(size: Int): Array<PrepareOrderInfo?> {
            return arrayOfNulls(size)
        }

        fun fromBundle(bundle: Bundle): PrepareOrderInfo? {
            return null
        }
    }
}
