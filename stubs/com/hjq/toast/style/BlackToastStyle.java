// Stands in for Toaster's BlackToastStyle (com.hjq.toast, not served): the look of a toast, light text on a dark
// rounded background, in the middle of the screen. Subclasses override the colours, the gravity and the elevation.
package com.hjq.toast.style;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class BlackToastStyle {

    /** The toast's view: a TextView drawn with this style. */
    public TextView createView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(getTextColor(context));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int horizontal = dp(context, 24);
        int vertical = dp(context, 16);
        view.setPadding(horizontal, vertical, horizontal, vertical);
        view.setBackground(getBackgroundDrawable(context));
        view.setZ(getTranslationZ(context));
        return view;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public int getTextColor(Context context) {
        return 0xEEFFFFFF;
    }

    public Drawable getBackgroundDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xB3000000);
        drawable.setCornerRadius(dp(context, 10));
        return drawable;
    }

    public float getTranslationZ(Context context) {
        return dp(context, 3);
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
