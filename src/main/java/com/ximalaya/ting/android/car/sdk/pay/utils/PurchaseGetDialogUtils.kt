/*
 * Creates PurchaseDialog instances preset for each purchase kind, by turning a PurchaseType or a
 * raw parameter string into the fragment arguments that PurchaseDialog.onCreate reads. Every
 * public factory goes through one of two private getDialog overloads. Both overloads dismiss the
 * previously created dialog when it is still referenced and attached, then remember the new one
 * through a weak reference. The album and track factories take a URI string and fall back to the
 * all-members dialog when no id can be read from it.
 */
package com.ximalaya.ting.android.car.sdk.pay.utils

import android.net.Uri
import androidx.core.os.bundleOf
import com.ximalaya.ting.android.car.sdk.pay.dialog.PurChaseArgumentParams
import com.ximalaya.ting.android.car.sdk.pay.dialog.PurchaseDialog
import com.ximalaya.ting.android.car.sdk.pay.dialog.childPurchaseType
import com.ximalaya.ting.android.car.sdk.pay.dialog.mainPurchaseType
import com.ximalaya.ting.android.car.sdk.pay.dialog.masterPurchaseType
import com.ximalaya.ting.android.car.sdk.pay.dialog.skuPurchaseType
import com.ximalaya.ting.android.car.sdk.request.scripts.albumId
import com.ximalaya.ting.android.car.sdk.request.scripts.trackId
import java.lang.ref.WeakReference

class PurchaseGetDialogUtils {

    companion object {
        //使用弱引用- 防止引用对象长时间持有
        private var weakInstance: WeakReference<PurchaseDialog>? = null
        /**
         * @param type 弹窗的类型 具体参照 {PurchaseType}
         * */
        private fun getDialog(type: PurchaseType?, extraData: Map<String, String>? = null): PurchaseDialog {
            // The new dialog's arguments are set before the older dialog is dismissed. A non-null
            // fragmentManager means the old dialog is still added.
            val purchaseDialog = PurchaseDialog()
            if (type != null) {
                updateArgument(type = type, purchaseDialog, extraData)
            }
            weakInstance?.get()?.let {
                if (it.fragmentManager != null) {
                    it.dismissAllowingStateLoss()
                }
            }
            weakInstance = WeakReference(purchaseDialog)
            return purchaseDialog
        }

        /**
         *
         * @param type 弹窗的类型 具体参照 {PurchaseType}
         * @param extraData 具体的数据传递入参
         * */
        private fun updateArgument(
            type: PurchaseType,
            purchaseDialog: PurchaseDialog,
            extraData: Map<String, String>? = null
        ) {
             // Master, main, child and sku set extra_type, while album and track set only their
             // id. allPurchase, and any kind that lacks the extraData it needs, return early with
             // no arguments, so the page URL carries no type.
             val bundle =when(type){
                 PurchaseType.masterPurchase-> {
                       bundleOf(
                        PurChaseArgumentParams.EXTRA_TYPE to masterPurchaseType,
                          )
                 }
                 PurchaseType.mainPurchase->{
                       bundleOf(
                         PurChaseArgumentParams.EXTRA_TYPE to mainPurchaseType,
                             )
                 }
                 PurchaseType.childPurchase->{
                     bundleOf(
                           PurChaseArgumentParams.EXTRA_TYPE to childPurchaseType,
                            )
                 }
               PurchaseType.albumPurchase->{
                   if (extraData != null) {
                       bundleOf(
                           PurChaseArgumentParams.EXTRA_ALBUM_ID to extraData["id"],
                       )
                   }else{
                     return
                   }
                }

                 PurchaseType.trackPurchase->{
                     if (extraData != null) {
                         bundleOf(
                            PurChaseArgumentParams.EXTRA_TRACK_ID to extraData["id"],
                            )
                     }else{
                         return
                     }
                 }
                 PurchaseType.skuPurchase->{
                   if(extraData!=null){
                       bundleOf(
                           PurChaseArgumentParams.EXTRA_PRODUCT_ID to extraData["id"],
                           PurChaseArgumentParams.EXTRA_SOURCE to extraData["source"],
                           PurChaseArgumentParams.EXTRA_TYPE to skuPurchaseType,
                       )

                   }else{
                        return
                }
             }
                 else->{
                      return
                }
            }

            purchaseDialog.arguments = bundle
        }


        /**获取独立专辑会员购买页
         * 转化为albumId为空时 将其作为所有会员处理
         * */
        fun getAlbumPurchaseDialog(albumId: String): PurchaseDialog {
             // Uri.parse accepts any string. When the albumId extension gives null, the
             // all-members dialog is returned instead.
             val albumUrl = Uri.parse(albumId)
               val mediaAlbumId = albumUrl.albumId
               if(mediaAlbumId!=null){
                   val map = mapOf("id" to mediaAlbumId)
                  return getDialog(type = PurchaseType.albumPurchase, extraData = map)
             }
            return getPersonalPurchaseDialog()

         }

           /**获取儿童权益会员购买页*/
          fun getChildPurchaseDialog(): PurchaseDialog {
               return getDialog(type = PurchaseType.childPurchase)

         }
             /**获取额外新增会员购买弹窗*/
            fun getExtraPurchaseDialog(extraString:String): PurchaseDialog {
                 // Resolves to the String overload of getDialog, not the PurchaseType one.
                 return getDialog(extraString)
        }

        /**获取单独主板会员购买页*/
        fun getMainPurchaseDialog(): PurchaseDialog {
            return getDialog(type = PurchaseType.mainPurchase)
        }

        /**获取单品会员购买页*/
        fun getMasterPurchaseDialog(): PurchaseDialog {
            return getDialog(type = PurchaseType.masterPurchase)

        }

        /**获取所有会员购买页*/
        fun getPersonalPurchaseDialog(): PurchaseDialog {
            return getDialog(type = PurchaseType.allPurchase)
        }

        /**获取通用商品购买页
         * @param productId 商品id
         * @param source  来源
         * */
        fun getProductPurchaseDialog(productId:String,source:String): PurchaseDialog {
            // Both values go into the sku arguments. PurchaseDialog later leaves either one out of
            // the URL if it is empty.
            val map = mapOf("id" to productId,"source" to source)
            return getDialog(type = PurchaseType.skuPurchase, extraData = map)
        }

        /**获取独立单声购买页
         * 转化为trackId为空时 将其作为所有会员处理
         * */
        fun getTrackPurchaseDialog(trackId: String):PurchaseDialog{
            val trackUrl = Uri.parse(trackId)
            val mediaTrackId = trackUrl.trackId
            if(mediaTrackId!=null){
                val map = mapOf("id" to mediaTrackId)
                return getDialog(type = PurchaseType.trackPurchase, extraData = map)
            }
            return getPersonalPurchaseDialog()
        }
        /**获取具体的会员Dialog页面
        */
        private fun getDialog(extraString: String?=null): PurchaseDialog {
            val purchaseDialog = PurchaseDialog()
            val bundle = bundleOf()
            // Only track_id and album_id become their own arguments. The whole string is still
            // stored under EXTRA_STRING, so every pair ends up as a query parameter of the page.
            extraString?.let { purchaseDialog.stringToMap(it) }?.forEach { (t, u) ->
                when(t){
                   "track_id" ->  bundle.putString(PurChaseArgumentParams.EXTRA_TRACK_ID,u)
                   "album_id"->   bundle.putString(PurChaseArgumentParams.EXTRA_ALBUM_ID,u)
                }
            }

             bundle.putString(PurChaseArgumentParams.EXTRA_STRING, extraString)

            purchaseDialog.arguments = bundle
            // Same replacement of the previous dialog as in the typed overload.
            weakInstance?.get()?.let {
                  if (it.fragmentManager != null) {
                      it.dismissAllowingStateLoss()
                    }
               }
            weakInstance = WeakReference(purchaseDialog)
            return purchaseDialog
        }
    }
}
