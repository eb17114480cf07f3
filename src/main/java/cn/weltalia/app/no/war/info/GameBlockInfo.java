/*
 * Holds the drawing state of one board cell, starting opaque, unscaled and marked right. Alphas
 * are kept as fractions, and alphaInt and alphaBgInt turn them into paint values through toInt.
 */
package cn.weltalia.app.no.war.info;

/** How one cell of the board is drawn: where, how faded and scaled, right or wrong. */
public class GameBlockInfo {
    private float x;
    private float y;
    private float alpha = 1f;
    private float alphaBg = 1f;
    private float scale = 1f;
    private boolean right = true;
    private boolean filling;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /**
     * alphaBg has no getter; it is read only as a paint value through alphaBgInt.
     */
    public void setAlphaBg(float alphaBg) {
        this.alphaBg = alphaBg;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public boolean isFilling() {
        return filling;
    }

    public void setFilling(boolean filling) {
        this.filling = filling;
    }

    /** Alpha as a paint value, 0..255. */
    public int alphaInt() {
        return toInt(alpha);
    }

    public int alphaBgInt() {
        return toInt(alphaBg);
    }

    static int toInt(float fraction) {
        // Clamps to the paint range: 0.5 gives 127, 1.2 gives 306 and then 255, and -0.1 gives -25
        // and then 0.
        return Math.max(0, Math.min(255, (int) (fraction * 255)));
    }
}
