/*
 * Keeps the player's place across a base list and three further level lists, chosen by a type from
 * 0 to 3. The static block loads the level lists and saved progress on first use of the class,
 * falling back to defaults. Readers map the current type and index to a level name, title or
 * progress count. addLevel, nextLevel and replayLevel change the progress and save it as JSON.
 * switchType changes the type in memory only.
 */
package cn.weltalia.app.no.war.utils;

import androidx.annotation.Keep;
import androidx.annotation.StringRes;

import cn.weltalia.app.no.war.R;
import cn.weltalia.app.no.war.info.LevelConfigInfo;
import cn.weltalia.app.no.war.info.LevelResInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tjbaobao.framework.utils.FileUtil;
import com.tjbaobao.framework.utils.Tools;

import config.RemoteConfig;

import org.jetbrains.annotations.NotNull;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

public final class LevelManager {

    @NotNull
    public static final LevelManager INSTANCE = new LevelManager();
    @Keep
    private static LevelConfigInfo levelConfigInfo;
    @Keep
    private static LevelResInfo levelResInfo;

    static {
        // A stored copy of the level lists wins. Only when none is stored is the asset read, and
        // its text is then stored so later runs skip the asset.
        String resJson = AppConfigUtil.LEVEL_RES_JSON.value();
        if (resJson == null) {
            InputStream assetsInputStream = Tools.getAssetsInputSteam("level.config");
            if (assetsInputStream != null) {
                resJson = FileUtil.Reader.readToText(assetsInputStream);
                AppConfigUtil.LEVEL_RES_JSON.set(resJson);
            }
        }
        LevelResInfo resInfo = null;
        if (resJson != null) {
            resInfo = new Gson().fromJson(resJson, new TypeToken<LevelResInfo>() {
            }.getType());
        }
        // A missing asset or a null parse result falls back to a default-constructed LevelResInfo.
        levelResInfo = resInfo == null ? new LevelResInfo() : resInfo;
        String configJson = AppConfigUtil.LEVEL_CONFIG_JSON.value();
        if (configJson == null) {
            // On first run, default progress is created and saved at once.
            levelConfigInfo = new LevelConfigInfo();
            AppConfigUtil.LEVEL_CONFIG_JSON.set(new Gson().toJson(levelConfigInfo));
        } else {
            Type type = new TypeToken<LevelConfigInfo>() {
            }.getType();

            LevelConfigInfo configInfo = new Gson().fromJson(configJson, type);
            levelConfigInfo = configInfo == null ? new LevelConfigInfo() : configInfo;
        }
    }

    public static void addLevel() {
        levelConfigInfo.addLevel();
        AppConfigUtil.LEVEL_CONFIG_JSON.set(new Gson().toJson(levelConfigInfo));
    }

    @NotNull
    public static String getCurrentLevelName() {
        // Only the exact state of type 3 with level3 equal to that list's size counts as finished.
        if (isFinalLevel()) {
            return "end";
        }
        return levelResInfo.getLevel(levelConfigInfo.getType(), levelConfigInfo.getIndex());
    }

    /** Levels played through so far, the same count as the progress level. */
    public static int getCompletedLevelCount() {
        return getProgressLevel();
    }

    public static int getLevelIndex() {
        return levelConfigInfo.getIndex();
    }

    public static int getProgressLevel() {
        // Adds the current index to getLevelSize for the current type.
        return levelResInfo.getLevelSize(getType()) + getLevelIndex();
    }

    @StringRes
    public static int getTypeTitleRes() {
        int type = levelConfigInfo.getType();
        if (type != 1) {
            if (type != 2) {
                // Any type other than 1, 2 or 3, including 0, gets the base title.
                return type != 3 ? R.string.level_type_base : R.string.level_type_3;
            }
            return R.string.level_type_2;
        }
        return R.string.level_type_1;
    }

    public static boolean hasNextBaseLevel() {
        // True until the index reaches the last base entry. With 20 base levels, indices 0 to 18
        // have a next one.
        return getType() == 0 && levelConfigInfo.getIndex() < levelResInfo.getBase().size() - 1;
    }

    public static boolean isFinalLevel() {
        return levelConfigInfo.getType() == 3 && levelConfigInfo.getLevel3() == levelResInfo.getLevel3().size();
    }

    public static int getType() {
        return levelConfigInfo.getType();
    }

    public static boolean isTutorialLevel() {
        // Only base-type levels can be tutorials. With the fallback of 10 passed to RemoteConfig,
        // indices 0 to 9 are.
        return getType() == 0 && getLevelIndex() < RemoteConfig.getInt("tutorialsLevel", 10);
    }

    @NotNull
    public static String nextLevel() {
        ArrayList<String> levelBase;
        // Read before any type change below, so it is checked against the list of the last saved
        // type.
        int index = levelConfigInfo.getIndex();
        int lastType = levelConfigInfo.getLastType();
        if (lastType != 0) {
            if (lastType != 1) {
                if (lastType != 2) {
                    if (lastType != 3) {
                        levelBase = null;
                    } else {
                        levelBase = levelResInfo.getLevel3();
                    }
                } else {
                    levelBase = levelResInfo.getLevel2();
                }
            } else {
                levelBase = levelResInfo.getLevel1();
            }
        } else {
            levelBase = levelResInfo.getBase();
        }
        // An unknown lastType leaves levelBase null and size -1, so any non-negative index counts
        // as past the end. For example, lastType 0 with 20 base levels gives size 19, and once the
        // index reaches 20 the type becomes 1.
        int size = (levelBase == null ? 0 : levelBase.size()) - 1;
        // The type advances only when it has not changed since the last call, the index (already
        // moved on by addLevel) has passed the end of that list, and the type is still below 3.
        // Type 3 is never passed.
        if (levelConfigInfo.getLastType() == levelConfigInfo.getType() && index > size && levelConfigInfo.getType() < 3) {
            levelConfigInfo.setType(levelConfigInfo.getType() + 1);
        }
        // Steps back from past-the-end to the last type-3 level. isFinalLevel then turns false, so
        // the name returned is that level rather than end.
        if (levelConfigInfo.getType() == 3 && levelConfigInfo.getLevel3() == levelResInfo.getLevel3().size()) {
            levelConfigInfo.setLevel3(levelConfigInfo.getLevel3() - 1);
        }
        // The next call picks its list from this type.
        levelConfigInfo.setLastType(levelConfigInfo.getType());
        AppConfigUtil.LEVEL_CONFIG_JSON.set(new Gson().toJson(levelConfigInfo));
        return getCurrentLevelName();
    }

    public static void replayLevel(int index) {
        // The reset goes through LevelConfigInfo.replay and is then saved like the other changes.
        levelConfigInfo.replay(index);
        AppConfigUtil.LEVEL_CONFIG_JSON.set(new Gson().toJson(levelConfigInfo));
    }

    public static void switchType(int type) {
        // Sets CAN_SHOW_LEVEL_TYPE_TIP to false. The new type is not saved until another mutator
        // writes the config.
        AppConfigUtil.CAN_SHOW_LEVEL_TYPE_TIP.set(Boolean.FALSE);
        levelConfigInfo.setType(type);
    }

}
