package com.chad.library.adapter.base.entity;

/** Stand-in for BRVAH 2's MultiItemEntity (BRVAH 2 is not on Maven Central): an item that names its row's view type. */
public interface MultiItemEntity {

    int getItemType();
}
