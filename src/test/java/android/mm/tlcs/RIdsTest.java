/*
 * Checks, under GameRunner, that the R.txt aapt wrote has one line per int field of the committed
 * R class, and that every line's id equals that field's value, so built and committed resource ids
 * agree.
 */
package android.mm.tlcs;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import host.GameRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The resources aapt builds keep the ids of the committed R.java, and resolve at run time. */
@RunWith(GameRunner.class)
public class RIdsTest {
    @Test
    public void aaptIdsEqualCommittedR() throws Exception {
        List<String> lines = Files.readAllLines(Paths.get("target/robolectric/R.txt"));
        int fields = 0;
        // Only plain int fields are counted; int[] fields are left out.
        for (Class<?> type : R.class.getClasses()) {
            for (java.lang.reflect.Field f : type.getFields()) if (f.getType() == int.class) fields++;
        }
        assertEquals(fields, lines.size());
        for (String line : lines) {
            String[] a = line.split(" ");   // int type name 0x7f...
            // The second column names the nested R class and the third the field; an unknown class
            // or field throws and fails the test.
            int committed = Class.forName("android.mm.tlcs.R$" + a[1]).getField(a[2]).getInt(null);
            assertEquals(line, Integer.decode(a[3]).intValue(), committed);
        }
        assertEquals("1.0.0", RuntimeEnvironment.getApplication().getString(R.string.versionName));
    }
}
