/*
 * Runs PlaySession through JUnit as a program: the arguments, joined by spaces, become
 * play.script, failure traces go to standard error, and the exit status is 0 on success, else 1.
 */
package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** mvn -q test-compile exec:java -Dexec.args="wait 3000; tap 640 360; shot target/shots/a.png" */
public final class PlayMain {
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("play.script", String.join(" ", args));
        Result r = new JUnitCore().run(PlaySession.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.out.println(r.wasSuccessful() ? "play: OK" : "play: FAILED");
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
