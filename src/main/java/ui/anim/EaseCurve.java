/*
 * Maps an offset to a distance that grows linearly up to a boundary, then adds a small bounded
 * extra.
 */
package ui.anim;

// Eases an offset relative to a boundary value.
public class EaseCurve implements Marker {
    /**
     * rangeFactor rises from 0 to 0.5 as |offset| goes from boundary to 3x boundary, so the result
     * tops out at 2x boundary. Example: boundary 100 and offset 200 give 100 + 0.1875 * 400 = 175.
     * The sign of offset is dropped and the result is truncated to a whole number.
     */
    public float computeEase(float offset, float boundary) {
        float absOffset = Math.abs(offset);
        float clampedFactor = Math.min(1.0F, Math.abs(offset / boundary));
        double rangeFactor = Math.max(0.0F, Math.min(absOffset - boundary, boundary * 2.0F) / boundary) / 4.0F;
        double tension = rangeFactor - Math.pow(rangeFactor, 2.0D);
        return (int)(boundary * clampedFactor + (float) tension * 2.0F * boundary * 2.0F);
    }
}
