// Stand-in for the quick list-adapter library: an item that tells its view type.
package com.talvato.library.adapt.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
