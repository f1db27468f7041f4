/*
 * Checks that the bundle renvaLia.view.bundle.Resource loads and maps its key "null" to the text
 * "null".
 */
package renvaLia.view.bundle;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

class ResourceTest {
    @Test
    void bundleServesItsEntries() {
        assertEquals("null", ResourceBundle.getBundle("renvaLia.view.bundle.Resource").getString("null"));
    }
}
