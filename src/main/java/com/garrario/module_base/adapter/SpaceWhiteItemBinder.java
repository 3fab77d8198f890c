package com.garrario.module_base.adapter;

import android.graphics.Color;
import android.view.View;

/**
 * The same gap as SpaceItemBinder, in white.
 */
public class SpaceWhiteItemBinder extends SpaceItemBinder {

    @Override
    protected int getSpaceColor(View view) {
        return Color.WHITE;
    }
}
