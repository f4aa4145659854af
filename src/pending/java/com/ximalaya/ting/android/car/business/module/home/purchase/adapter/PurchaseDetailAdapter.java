/*
 * Multi-type list of purchased content: type 10 rows are albums wrapped in AlbumEntity and type 1
 * rows are books wrapped in BookEntity. The constructor registers a horizontal or vertical layout
 * per type according to the device orientation. convert hands each row to bindEntry, which
 * switches on the holder's view type, unwraps the entity, loads the cover into a CarImageView and
 * fills the text views. Both types register a child click on R.id.root, which reaches the
 * adapter's item-child click listener.
 */
package com.ximalaya.ting.android.car.business.module.home.purchase.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ximalaya.ting.android.car.R;
import com.ximalaya.ting.android.car.base.util.CountFormatUtils;
import com.ximalaya.ting.android.car.base.util.DeviceUtil;
import com.ximalaya.ting.android.car.base.util.ResourceUtils;
import com.ximalaya.ting.android.car.business.module.home.purchase.entity.AlbumEntity;
import com.ximalaya.ting.android.car.business.module.home.purchase.entity.BookEntity;
import com.ximalaya.ting.android.car.carbusiness.util.CoverUrlUtils;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumPay;
import com.ximalaya.ting.android.car.opensdk.model.book.IOTBusinessBook;
import com.ximalaya.ting.android.car.view.CarImageView;
import com.ximalaya.ting.android.car.view.adapter.XmCarBaseMultiItemAdapter;

import java.util.List;
import java.util.Locale;

/**
 * 购买详情adapter
 */
public class PurchaseDetailAdapter<T extends MultiItemEntity> extends XmCarBaseMultiItemAdapter {

    /**
     * The orientation is read once here, so a later rotation does not change the layouts already
     * registered.
     */
    public PurchaseDetailAdapter(List data) {
        super(data);
        // 10 = 专辑, 1 = 书
        addItemType(10, DeviceUtil.isLandscape() ? R.layout.item_common_album_horizontal :
                R.layout.item_common_album_vertical);
        addItemType(1, DeviceUtil.isLandscape() ? R.layout.item_common_book_horizontal :
                R.layout.item_common_book_vertical);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Unchecked cast; the real check happens in bindEntry when the entity is cast by view
        // type.
        bindEntry(helper, (T) item);
    }

    /**
     * A row's view type must agree with its class: type 10 must be an AlbumEntity and type 1 a
     * BookEntity, or the cast throws ClassCastException.
     */
    protected void bindEntry(BaseViewHolder helper, T item) {
        switch (helper.getItemViewType()) {
            case 10:
                IOTAlbumPay album = ((AlbumEntity) item).getAlbum();
                // 封面
                CarImageView coverImageView = helper.getView(R.id.iv_album);
                // Album covers go through CoverUrlUtils and get a 4px corner radius.
                coverImageView.loadNetRes(CoverUrlUtils.getCoverUrl(album.getCover()))
                        .radius(ResourceUtils.getDimensionPixelSize(R.dimen.size_4px))
                        .build();
                // 专辑名称
                TextView titleTextView = helper.getView(R.id.album_title);
                titleTextView.setText(album.getTitle() == null ? "" : album.getTitle());
                // 播放数
                TextView titleTextInfo = helper.getView(R.id.tv_play_count);
                titleTextInfo.setText(CountFormatUtils.formatCount(album.getPlayCount()));
                // 集数
                TextView episodeTextView = helper.getView(R.id.tv_episode_count);
                // The episode count uses the default locale, so 30 tracks show "30集".
                episodeTextView.setText(String.format(Locale.getDefault(), "%d集", album.getIncludeTrackCount()));

                helper.addOnClickListener(R.id.root);

                //主播昵称
                TextView announcerTextView = helper.getView(R.id.tv_author_name);
                announcerTextView.setText(album.getAnnouncer() != null ? album.getAnnouncer().getNickname() : "");
                //专辑标签
                switch (album.getType()) {
                    // Album types 1 to 3 pick the VIP, paid or pay tag. Visibility is reset in
                    // every branch because holders are recycled.
                    case 1://vip
                        helper.setVisible(R.id.tv_status, true);
                        helper.setBackgroundRes(R.id.tv_status, R.drawable.bg_tag_vip);
                        helper.setText(R.id.tv_status, R.string.str_tag_vip);
                        break;
                    case 2://付费
                        helper.setVisible(R.id.tv_status, true);
                        helper.setBackgroundRes(R.id.tv_status, R.drawable.bg_tag_paid);
                        helper.setText(R.id.tv_status, R.string.str_tag_paid);
                        break;
                    case 3:
                        helper.setVisible(R.id.tv_status, true);
                        helper.setBackgroundRes(R.id.tv_status, R.drawable.bg_tag_pay);
                        helper.setText(R.id.tv_status, R.string.str_tag_pay);
                        break;
                    // Other album types hide the tag so it does not carry over from a recycled
                    // row.
                    default:
                        helper.setVisible(R.id.tv_status, false);
                        break;
                }

                break;
            // Book rows always show the VIP tag, whatever the book's data.
            case 1:
                IOTBusinessBook book = ((BookEntity) item).getBook();
                CarImageView audioCoverImageView = helper.getView(R.id.iv_album);
                // Book covers use getBookCover directly, without going through CoverUrlUtils.
                audioCoverImageView.loadNetRes(book.getBookCover())
                        .radius(ResourceUtils.getDimensionPixelSize(R.dimen.size_4px))
                        .build();
                // 标签
                helper.setVisible(R.id.tv_status, true);
                helper.setBackgroundRes(R.id.tv_status, R.drawable.bg_tag_vip);
                helper.setText(R.id.tv_status, R.string.str_tag_vip);
                // 书名
                TextView audioTitleTextView = helper.getView(R.id.album_title);
                audioTitleTextView.setText(book.getBookName());
                // 作者
                TextView speakerTextView = helper.getView(R.id.tv_author_name);
                // Formatting with "%s" turns a null author into the text "null" instead of
                // throwing.
                speakerTextView.setText(String.format("%s", book.getBookAuthor()));

                helper.addOnClickListener(R.id.root);
                break;
            // Unregistered view types bind nothing, so their views keep whatever they held.
            default:
                break;
        }
    }


}
