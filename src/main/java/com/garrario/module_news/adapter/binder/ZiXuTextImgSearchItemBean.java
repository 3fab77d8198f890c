/*
 * Reuses the rich-text binding but always ends with the cover image shown, overriding whatever
 * media state the parent chose.
 */
package com.garrario.module_news.adapter.binder;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrario.module_news.R;
import com.garrario.module_news.entity.ZiXuTextImgBean;

public class ZiXuTextImgSearchItemBean extends ZiXuTextImgItemBinder {

    @Override
    public void convert(BaseViewHolder holder, ZiXuTextImgBean data) {
        super.convert(holder, data);
        // Repeats the text fields the parent's convert already set.
        text(holder, data);
        holder.setGone(R.id.iv_rich_cover, false);
        // img runs last, so it wins: with videoState "1" the player ends up hidden and the cover
        // is loaded.
        img(holder, data.getCover());
    }
}
