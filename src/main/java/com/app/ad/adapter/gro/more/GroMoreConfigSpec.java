/*
 * Supplies the reflection Type for GroMoreAdConfig, captured through an anonymous TypeToken
 * subclass.
 */
package com.app.ad.adapter.gro.more;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/** The type Gson reads GroMoreAdConfig as. */
public class GroMoreConfigSpec {
    public Type getType() {
        return new TypeToken<GroMoreAdConfig>() { }.getType();
    }
}
