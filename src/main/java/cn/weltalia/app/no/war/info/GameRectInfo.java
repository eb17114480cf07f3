/*
 * Holds the position, fade, scale and run numbers of one clue strip. Alpha becomes a paint value
 * through GameBlockInfo.toInt, with the same 0..255 clamp.
 */
package cn.weltalia.app.no.war.info;

import java.util.ArrayList;
import java.util.List;

/** One clue strip (a row's or a column's run lengths) and how it is drawn. */
public class GameRectInfo {
    private float x;
    private float y;
    private float alpha = 1f;
    private float scale = 1f;
    private int index;
    /**
     * Final and handed out live by getStateArray, so callers fill it in place. State is an inner
     * class, so Java creates one with rect.new State().
     */
    private final List<State> stateArray = new ArrayList<>();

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

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public int alphaInt() {
        return GameBlockInfo.toInt(alpha);
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<State> getStateArray() {
        return stateArray;
    }

    /** One run length of the strip. */
    public class State {
        private int num;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
