// Replacement for the outside animation library com.selvinor.cas (obfuscated names kept): a group of items.
package p3;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private final List<b_2> items = new ArrayList<>();

    /** The group's items. */
    public List<b_2> b() {
        return items;
    }
}
