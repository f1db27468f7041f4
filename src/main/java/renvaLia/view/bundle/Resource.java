/*
 * List resource bundle with one entry, key "null" to "null".
 */
package renvaLia.view.bundle;

import java.util.ListResourceBundle;

public class Resource extends ListResourceBundle {
    private static final Object[][] contents = {
            {"null", "null"},
    };

    @Override
    public Object[][] getContents() {
        // Hands back the shared static array itself.
        return contents;
    }
}
