package android.tlcs.utils;

import static org.junit.Assert.assertEquals;

import host.GameRunner;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The angle of a point from the origin. */
@RunWith(GameRunner.class)
public class ToolsTest {
    @Test
    public void aPointStraightBelowTheOriginPointsDown() {
        assertEquals(-Math.PI / 2, Tools.actTan(0, -5), 1e-9);
    }
}
