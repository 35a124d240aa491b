package host;

import android.tlcs.main.TLCSActivity;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Not a unit test (surefire does not pick it up by name): the game under Robolectric as a program,
 * started by PlayMain. Script (property play.script, ';'-separated):
 * wait MS | tap X Y | key CODE | shot FILE. The save (SharedPreferences) is kept in
 * target/prefs between runs: copied in at start, out at the end and when the game exits.
 */
@RunWith(GameRunner.class)
public class PlaySession {
    static final File KEPT = new File("target/prefs");

    @Test
    public void play() throws Exception {
        File prefs = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs");
        copy(KEPT, prefs);
        // exitGame ends the process with System.exit: the save is copied out on the way.
        Thread out = new Thread(() -> copy(prefs, KEPT));
        Runtime.getRuntime().addShutdownHook(out);
        ShadowLog.stream = System.out;   // the game's log (and its System.out/err) on the console
        GameHost<TLCSActivity> host = GameHost.launch(TLCSActivity.class);
        System.out.printf("launched, surface %dx%d%n", host.surface.width(), host.surface.height());
        for (String cmd : System.getProperty("play.script", "wait 3000; shot target/shots/start.png").split(";")) {
            String[] a = cmd.trim().split("\\s+");
            switch (a[0]) {
                case "": break;
                case "wait": host.run(Long.parseLong(a[1])); break;
                case "tap": host.tap(Float.parseFloat(a[1]), Float.parseFloat(a[2])); break;
                case "key": host.key(Integer.parseInt(a[1])); break;
                case "shot":
                    File f = host.screenshot(new File(a[1]));
                    System.out.println("screenshot " + f + " after " + host.surface.framesPosted() + " frames");
                    break;
                default: throw new IllegalArgumentException("unknown command: " + cmd);
            }
        }
        host.finish();
        Runtime.getRuntime().removeShutdownHook(out);
        copy(prefs, KEPT);
        System.out.println("finished; frames posted: " + host.surface.framesPosted());
    }

    static void copy(File from, File to) {
        File[] files = from.listFiles();
        if (files == null) return;
        to.mkdirs();
        try {
            for (File f : files) Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
