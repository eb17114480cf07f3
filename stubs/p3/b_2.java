// Replacement for the outside animation library com.selvinor.cas (obfuscated names kept): one moving item.
package p3;

public class b_2 {
    private float progress;
    private int index;
    private float startX;
    private float endX;
    private float startY;
    private float endY;

    /** Progress, 0..1. */
    public float a() {
        return progress;
    }

    /** Index of the thing that moves. */
    public int b() {
        return index;
    }

    public float c() {
        return startX;
    }

    public float d() {
        return endX;
    }

    public float e() {
        return startY;
    }

    public float f() {
        return endY;
    }

    public void g(float progress) {
        this.progress = progress;
    }

    public void h(int index) {
        this.index = index;
    }

    public void i(float startX) {
        this.startX = startX;
    }

    public void j(float endX) {
        this.endX = endX;
    }

    public void k(float startY) {
        this.startY = startY;
    }

    public void l(float endY) {
        this.endY = endY;
    }
}
