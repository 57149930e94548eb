/*
 * Builds the splash screen drawable by loading the layer-list splash resource and putting white
 * slogan text into its textDrawable layer. Sizes are given in dp and converted to pixels for the
 * current display; at density 2.0, for example, the text is 28 px and the bottom padding is 80 px.
 */
package com.zentavio.android.taizi.util;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;

import com.zentavio.android.tabby.R;
import com.zentavio.android.taizi.drawable.TextDrawable;

public class SplashDrawable {
    public static Drawable createSplashDrawable(Resources res) {
        // The cast requires the splash resource to be a layer drawable.
        LayerDrawable splash = (LayerDrawable) res.getDrawable(R.drawable.splash);

        TextDrawable text = new TextDrawable(res.getString(R.string.splash_slogan));
        text.setTextColor(Color.WHITE);
        text.setTextSize(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, res.getDisplayMetrics()));
        int bottomPadding = (int)
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, res.getDisplayMetrics());

        text.setPadding(0, 0, 0, bottomPadding);

        // Mutating first keeps the layer swap from changing other drawables that share this
        // resource's state.
        splash.mutate();

        splash.setDrawableByLayerId(R.id.textDrawable, text);
        return splash;
    }
}
