/*
 * Tints surface-coloured backgrounds by elevation. The constructor reads from the theme whether
 * the overlay is on, the overlay and surface colours (0 where an attribute is missing) and the
 * display density; applyElevation then blends the overlay into colours equal to the surface.
 */
package theme;

import app.ble.support.ColorBlend;
import app.ble.support.ThemeAttrs;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import colors.ColorAlpha;

public final class ElevationOverlay {
    public final int overlayColor;
    public final float density;
    public final int surfaceColor;
    public final boolean enabled;

    public ElevationOverlay(Context ctx) {
        TypedValue attr = ThemeAttrs.resolve(ctx, 2130969020);
        // type 18 is a boolean attribute value
        this.enabled = attr != null && attr.type == 18 && attr.data != 0;

        TypedValue overlay = ThemeAttrs.resolve(ctx, 2130969019);
        int overlayData = overlay != null ? overlay.data : 0;
        this.overlayColor = overlayData;

        TypedValue surface = ThemeAttrs.resolve(ctx, 2130968910);
        int surfaceData = surface != null ? surface.data : 0;
        this.surfaceColor = surfaceData;

        this.density = ctx.getResources().getDisplayMetrics().density;
    }

    public final int applyElevation(float elevation, int color) {
        // Only the surface colour, compared with alpha forced to 255, gets an overlay; other
        // colours, or a disabled overlay, return unchanged.
        if (this.enabled && ColorAlpha.withAlpha(color, 255) == this.surfaceColor) {
            float density = this.density;
            float overlayAlpha = 0.0f;
            if (!(density <= 0.0f) && !(elevation <= 0.0f)) {
                float logTerm = (float) Math.log1p(elevation / density);
                // Example: elevation 8 at density 2 gives log1p(4) ≈ 1.609, so (1.609 × 4.5 + 2) /
                // 100 ≈ 0.092 overlay alpha, capped at 1; zero elevation or density leaves it at
                // 0.
                overlayAlpha = Math.min(((logTerm * 4.5f) + 2.0f) / 100.0f, 1.0f);
            }
            int baseAlpha = ColorAlpha.withAlpha(color, 255);
            int blended = ColorBlend.blend(overlayAlpha, baseAlpha, this.overlayColor);
            // The blend runs on the opaque colour and the original alpha is put back afterwards.
            return ColorAlpha.withAlpha(blended, Color.alpha(color));
        }
        return color;
    }
}
