/*
 * Tracks the current level type and one level index per type in indexes. getIndex, addLevel and
 * replay all index that array by type, so type must stay in 0..3 or they throw
 * ArrayIndexOutOfBoundsException.
 */
package cn.weltalia.app.no.war.info;

/** The player's place in the levels: the current type (0 base, 1..3) and an index per type. */
public class LevelConfigInfo {
    private int type;
    private int lastType;
    /**
     * Slot 0 is the base type and slots 1..3 the other types; each slot starts at 0.
     */
    private int[] indexes = new int[4];

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLastType() {
        return lastType;
    }

    public void setLastType(int lastType) {
        this.lastType = lastType;
    }

    /** The index of the current level within the current type. */
    public int getIndex() {
        return indexes[type];
    }

    public int getLevel3() {
        return indexes[3];
    }

    public void setLevel3(int level3) {
        indexes[3] = level3;
    }

    /** The current level is done: the current type moves on by one. */
    public void addLevel() {
        indexes[type]++;
    }

    /** Goes back to the level last finished in the given type. */
    public void replay(int levelType) {
        type = levelType;
        lastType = levelType;
        // Steps back one level but not below 0: an index of 5 becomes 4, and 0 stays 0. It also
        // makes levelType the current and last type.
        indexes[levelType] = Math.max(0, indexes[levelType] - 1);
    }
}
