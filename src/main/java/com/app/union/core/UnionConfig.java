/*
 * Keeps settings for four channel SDK sections in one private static instance reached through
 * Companion. Companion.init reads the union_config.json asset, turns each present section into its
 * nested class with JsonCodec's Gson, and copies the fields onto the shared objects. Until init
 * runs, and for any section it skips, values stay at their initial state: empty strings,
 * auto-login on, and for Oppo an offline game with debug off. Every exception inside init is
 * swallowed, so a bad file leaves whatever was applied before the failure.
 */
package com.app.union.core;

import android.content.Context;

import util.JsonCodec;
import utils.StreamUtils;

import java.io.InputStream;

import org.json.JSONObject;

public final class UnionConfig {
    public static final Companion Companion = new Companion();
    /**
     * Private shared instance. Its four section objects are created here and never replaced within
     * this class, only updated field by field.
     */
    private static final UnionConfig unionConfig = new UnionConfig();
    private M4399 m4399 = new M4399();
    private Mi mi = new Mi();
    private Oppo oppo = new Oppo();
    private Vivo vivo = new Vivo();

    /**
     * Also used as a Gson target in init; each parsed instance lives only long enough for its
     * fields to be copied.
     */
    public static final class M4399 {
        private String appId = "";
        private boolean isAutoLogin = true;

        public final String getAppId() {
            return this.appId;
        }

        public final boolean isAutoLogin() {
            return this.isAutoLogin;
        }

        public final void setAppId(String appId) {
            this.appId = appId;
        }

        public final void setAutoLogin(boolean isAutoLogin) {
            this.isAutoLogin = isAutoLogin;
        }
    }

    public static final class Mi {
        private String appId = "";
        private String appKey = "";
        private boolean isAutoLogin = true;

        public final String getAppId() {
            return this.appId;
        }

        public final String getAppKey() {
            return this.appKey;
        }

        public final boolean isAutoLogin() {
            return this.isAutoLogin;
        }

        public final void setAppId(String appId) {
            this.appId = appId;
        }

        public final void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public final void setAutoLogin(boolean isAutoLogin) {
            this.isAutoLogin = isAutoLogin;
        }
    }

    /**
     * Carries the most fields of the four sections; isDebug starts false and isOfflineGame true.
     */
    public static final class Oppo {
        private String type = "";
        private boolean isOfflineGame = true;
        private boolean isDebug;
        private String key = "";
        private String secret = "";
        private String appId = "";
        private boolean isAutoLogin = true;

        public final String getAppId() {
            return this.appId;
        }

        public final String getKey() {
            return this.key;
        }

        public final String getSecret() {
            return this.secret;
        }

        public final String getType() {
            return this.type;
        }

        public final boolean isAutoLogin() {
            return this.isAutoLogin;
        }

        public final boolean isDebug() {
            return this.isDebug;
        }

        public final boolean isOfflineGame() {
            return this.isOfflineGame;
        }

        public final void setAppId(String appId) {
            this.appId = appId;
        }

        public final void setAutoLogin(boolean isAutoLogin) {
            this.isAutoLogin = isAutoLogin;
        }

        public final void setDebug(boolean isDebug) {
            this.isDebug = isDebug;
        }

        public final void setKey(String key) {
            this.key = key;
        }

        public final void setOfflineGame(boolean isOfflineGame) {
            this.isOfflineGame = isOfflineGame;
        }

        public final void setSecret(String secret) {
            this.secret = secret;
        }

        public final void setType(String type) {
            this.type = type;
        }
    }

    public static final class Vivo {
        private String appId = "";
        private boolean isAutoLogin = true;

        public final String getAppId() {
            return this.appId;
        }

        public final boolean isAutoLogin() {
            return this.isAutoLogin;
        }

        public final void setAppId(String appId) {
            this.appId = appId;
        }

        public final void setAutoLogin(boolean isAutoLogin) {
            this.isAutoLogin = isAutoLogin;
        }
    }

    /**
     * Instance getters return the live section objects, not copies.
     */
    public final M4399 getM4399() {
        return this.m4399;
    }

    public final Mi getMi() {
        return this.mi;
    }

    public final Oppo getOppo() {
        return this.oppo;
    }

    public final Vivo getVivo() {
        return this.vivo;
    }

    public final void setM4399(M4399 m4399) {
        this.m4399 = m4399;
    }

    public final void setMi(Mi mi) {
        this.mi = mi;
    }

    public final void setOppo(Oppo oppo) {
        this.oppo = oppo;
    }

    public final void setVivo(Vivo vivo) {
        this.vivo = vivo;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * These getters always delegate to the private shared instance.
         */
        public final M4399 getM4399() {
            return UnionConfig.unionConfig.getM4399();
        }

        public final Mi getMi() {
            return UnionConfig.unionConfig.getMi();
        }

        public final Oppo getOppo() {
            return UnionConfig.unionConfig.getOppo();
        }

        public final Vivo getVivo() {
            return UnionConfig.unionConfig.getVivo();
        }

        /**
         * Can be called again; each call re-applies whichever sections the file contains.
         */
        public final void init(Context app) {
            // try-with-resources closes the stream. A missing asset throws inside the try and is
            // swallowed below, leaving every section unchanged.
            try (InputStream assetsInputStream = app.getAssets().open("union_config.json")) {
                String jsonString = StreamUtils.readToString(assetsInputStream);
                // A null string skips all sections.
                if (jsonString != null) {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // optJSONObject yields null when the key is missing or not a JSON object, so
                    // such a section keeps its current values.
                    JSONObject miJsonObject = jsonObject.optJSONObject("mi");
                    if (miJsonObject != null) {
                        // The section is turned back into text for Gson, which does not read
                        // org.json objects.
                        Mi mi = JsonCodec.getGson().fromJson(miJsonObject.toString(), Mi.class);
                        if (mi != null) {
                            // Fields are copied onto the existing Mi rather than swapping the
                            // object, so a reference obtained earlier from getMi sees the new
                            // values.
                            UnionConfig.Companion.getMi().setAppKey(mi.getAppKey());
                            UnionConfig.Companion.getMi().setAppId(mi.getAppId());
                            UnionConfig.Companion.getMi().setAutoLogin(mi.isAutoLogin());
                        }
                    }
                    // If Gson throws here, mi has already been updated while oppo, vivo and m4399
                    // stay as they were.
                    JSONObject oppoJsonObject = jsonObject.optJSONObject("oppo");
                    if (oppoJsonObject != null) {
                        Oppo oppo = JsonCodec.getGson().fromJson(oppoJsonObject.toString(), Oppo.class);
                        if (oppo != null) {
                            // Copies all seven Oppo fields from the parsed object, so each init
                            // overwrites the whole section, not only the keys present in JSON.
                            UnionConfig.Companion.getOppo().setAppId(oppo.getAppId());
                            UnionConfig.Companion.getOppo().setDebug(oppo.isDebug());
                            UnionConfig.Companion.getOppo().setKey(oppo.getKey());
                            UnionConfig.Companion.getOppo().setSecret(oppo.getSecret());
                            UnionConfig.Companion.getOppo().setType(oppo.getType());
                            UnionConfig.Companion.getOppo().setOfflineGame(oppo.isOfflineGame());
                            UnionConfig.Companion.getOppo().setAutoLogin(oppo.isAutoLogin());
                        }
                    }
                    // The vivo and m4399 sections follow the same pattern: only appId and
                    // auto-login are copied.
                    JSONObject vivoJsonObject = jsonObject.optJSONObject("vivo");
                    if (vivoJsonObject != null) {
                        Vivo vivo = JsonCodec.getGson().fromJson(vivoJsonObject.toString(), Vivo.class);
                        if (vivo != null) {
                            UnionConfig.Companion.getVivo().setAppId(vivo.getAppId());
                            UnionConfig.Companion.getVivo().setAutoLogin(vivo.isAutoLogin());
                        }
                    }
                    JSONObject m4399JsonObject = jsonObject.optJSONObject("m4399");
                    if (m4399JsonObject != null) {
                        M4399 m4399 = JsonCodec.getGson().fromJson(m4399JsonObject.toString(), M4399.class);
                        if (m4399 != null) {
                            UnionConfig.Companion.getM4399().setAppId(m4399.getAppId());
                            UnionConfig.Companion.getM4399().setAutoLogin(m4399.isAutoLogin());
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
