/*
 * Animates ViewPager pages in one of four styles chosen at construction. ViewPager calls
 * transformPage with each page's position relative to the current page: 0 is centred, -1 one page
 * to the left and 1 one page to the right. Each style maps that position to rotation, alpha,
 * translation or scale. Apart from FLOW, which only sets rotation, each style resets the
 * properties it touches when the page is outside its range, so reused pages do not keep old
 * values.
 */
package uk.velterio.facetrumps;

import android.support.v4.view.ViewPager;
import android.view.View;

class PageTransformer implements ViewPager.PageTransformer {
    private final TransformerStyle style;

    PageTransformer(TransformerStyle style) {
        this.style = style;
    }

    @Override
    public void transformPage(View page, float position) {
        final float alpha;
        float translationX = 0;
        float scale;
        switch (style) {
            case FLOW:
                // Position 0.5 rotates the page -15 degrees about the Y axis, and -0.5 rotates it
                // 15.
                page.setRotationY(position * -30f);
                break;
            case SLIDE_OVER:
                // Only a page partly off to the left shrinks and fades. Position -0.5 gives scale
                // 0.85 + 0.5 × 0.15 = 0.925, alpha 0.5 and translation of half a width to the
                // right, which offsets its slide so it stays in place.
                if (position < 0 && position > -1) {
                    scale = 0.85f + (Math.abs(Math.abs(position) - 1)) * (1 - 0.85f);
                    alpha = Math.max(0f, 1 - Math.abs(position));
                    int pageWidth = page.getWidth();
                    translationX = -pageWidth * position;
                    if (!(translationX > -pageWidth)) {
                        translationX = 0;
                    }
                } else {
                    scale = 1f;
                    alpha = 1f;
                }
                page.setAlpha(alpha);
                page.setTranslationX(translationX);
                page.setScaleX(scale);
                page.setScaleY(scale);
                break;
            case DEPTH:
                // Only a page partly to the right fades and shrinks. Position 0.25 gives alpha
                // 0.75, scale 0.75 + 0.75 × 0.25 = 0.9375 and translation of a quarter width to
                // the left.
                if (position > 0 && position < 1) {
                    alpha = 1 - position;
                    scale = 0.75f + (1 - Math.abs(position)) * (0.25f);
                    page.setAlpha(alpha);
                    page.setTranslationX(page.getWidth() * -position);
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                } else {
                    page.setAlpha(1f);
                    page.setTranslationX(0);
                    page.setScaleX(1f);
                    page.setScaleY(1f);
                }
                break;
            case ZOOM:
                if (position >= -1 && position <= 1) {
                    // Scale has a floor of 0.85: position 0.1 gives 0.9, and 0.5 gives 0.85.
                    scale = Math.max(0.85f, 1 - Math.abs(position));
                    float vertMargin = page.getHeight() * (1 - scale) / 2;
                    float horzMargin = page.getWidth() * (1 - scale) / 2;
                    // The margins pull the shrunken page back toward the centre, to the right for
                    // a page on the left and to the left for a page on the right.
                    if (position < 0) {
                        translationX = horzMargin - vertMargin / 2;
                    } else {
                        translationX = -horzMargin + vertMargin / 2;
                    }
                    // Maps scale 0.85 to alpha 0.5 and scale 1 to alpha 1; scale 0.9 gives 0.5 +
                    // (0.05 / 0.15) × 0.5 ≈ 0.67.
                    alpha = 0.5f + (scale - 0.85f) / (1 - 0.85f) * 0.5f;
                    page.setAlpha(alpha);
                    page.setTranslationX(translationX);
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                } else {
                    page.setAlpha(1f);
                    page.setTranslationX(0);
                    page.setScaleX(1f);
                    page.setScaleY(1f);
                }
                break;
        }
    }
}
