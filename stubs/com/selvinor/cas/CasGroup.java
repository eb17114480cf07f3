// Replacement for the outside animation library com.selvinor.cas: a group of items.
package com.selvinor.cas;

import java.util.ArrayList;
import java.util.List;

public class CasGroup {
    private final List<CasItem> items = new ArrayList<>();

    public List<CasItem> getItems() {
        return items;
    }
}
