package com.ximalaya.ting.android.car.business.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ximalaya.ting.android.car.opensdk.model.album.IOTAlbumFull;
import com.ximalaya.ting.android.car.opensdk.model.recommend.IOTCardVO;

//精品 多类型实体类
public class BoutiqueMultiItem implements MultiItemEntity {

    public static final int TYPE_CARD = 1;//卡片类型
    public static final int TYPE_ALBUM = 2;//专辑
    public static final int TYPE_MEM = 3;//会员
    public static final int DEFUALT = 0;//默认
    private int type = DEFUALT;//默认
    private IOTCardVO card;//卡片实体
    private IOTAlbumFull album;//专辑实体
    private int spanSize;//独占列数


    public BoutiqueMultiItem() {
    }

    public BoutiqueMultiItem(int type) {

        this.type = type;
    }


    public IOTAlbumFull getAlbum() {

        return album;
    }

    public IOTCardVO getCard() {

        return card;
    }

    /**
     * Recomputes and stores type from whichever entity is set, with card taking priority over
     * album. This overwrites any value from the constructor or setType, except the member type
     * when neither entity is set.
     */
    @Override
    public int getItemType() {

        if (card != null) {

            type = TYPE_CARD;
        } else if (album != null) {

            type = TYPE_ALBUM;
        } else if (type != TYPE_MEM) {

            type = DEFUALT;
        }
        return type;
    }


    /**
     * Reads the stored type, so it reflects the last getItemType or setType call. Cards span 2
     * columns, albums 1, and any other type 0.
     */
    public int getSpanSize() {
        spanSize = 0;
        switch (type) {

            case TYPE_CARD:
                spanSize = 2;
                break;

            case TYPE_ALBUM:
                spanSize = 1;
                break;


        }
        return spanSize;
    }


    public int getType() {
        return type;
    }

    public void setAlbum(IOTAlbumFull album) {
        this.album = album;
    }

    public void setCard(IOTCardVO card) {
        this.card = card;
    }


    public void setType(int type) {
        this.type = type;
    }
}
