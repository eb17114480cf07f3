/*
 * Holds four lists of level names, one per type, and maps a type and index to a name. getLevelSize
 * adds up the lists before a type, giving the count of levels ahead of it.
 */
package cn.weltalia.app.no.war.info;

import java.util.ArrayList;

/** The level names of each type, from the asset level.config. */
public class LevelResInfo {
    private ArrayList<String> base = new ArrayList<>();
    private ArrayList<String> level1 = new ArrayList<>();
    private ArrayList<String> level2 = new ArrayList<>();
    private ArrayList<String> level3 = new ArrayList<>();

    public ArrayList<String> getBase() {
        return base;
    }

    public ArrayList<String> getLevel1() {
        return level1;
    }

    public ArrayList<String> getLevel2() {
        return level2;
    }

    public ArrayList<String> getLevel3() {
        return level3;
    }

    /**
     * Any type other than 1, 2 or 3, including negatives, falls back to base.
     */
    private ArrayList<String> listOf(int type) {
        switch (type) {
            case 1:
                return level1;
            case 2:
                return level2;
            case 3:
                return level3;
            default:
                return base;
        }
    }

    /** The name of level index of a type; past the end, the type's last level. */
    public String getLevel(int type, int index) {
        ArrayList<String> list = listOf(type);
        if (list.isEmpty()) {
            return "";
        }
        // Clamps both ways: with 10 names, index 12 gives the 10th and -3 gives the first.
        return list.get(Math.max(0, Math.min(index, list.size() - 1)));
    }

    /** How many levels the types before this one hold. */
    public int getLevelSize(int type) {
        int size = 0;
        // For type 2 this adds base and level1; getLevelSize(0) is 0, and t < 4 stops at all four
        // lists for larger types.
        for (int t = 0; t < type && t < 4; t++) {
            size += listOf(t).size();
        }
        return size;
    }
}
