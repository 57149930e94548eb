/*
 * Loads the splash layer list from resources and replaces one of its layers with white slogan
 * text, sized and padded in density-independent units.
 */
package com.zentavio.android.taizi.utils;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;

import com.zentavio.android.tabby.R;
import com.zentavio.android.taizi.drawables.TextDrawable;

public class SplashHelper {
    public static Drawable getSplashDrawable(Resources res) {
        // The splash resource must be a layer list, or this cast throws ClassCastException.
        LayerDrawable result = (LayerDrawable) res.getDrawable(R.drawable.splash);

        TextDrawable drawable = new TextDrawable(res.getString(R.string.splash_slogan));
        drawable.setTextColor(Color.WHITE);
        // applyDimension scales dp by screen density, so 14dp becomes 28 pixels on a density-2.0
        // display.
        drawable.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                      res.getDisplayMetrics()));
        drawable.setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                      res.getDisplayMetrics()));

        ((LayerDrawable) result.mutate()).setDrawableByLayerId(R.id.textDrawable, drawable);

        return result;
    }
}
