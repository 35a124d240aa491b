package host;

import javax.inject.Inject;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ResourcesMode;
import org.robolectric.annotation.SQLiteMode;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.SandboxManager;
import org.robolectric.internal.bytecode.ClassInstrumentor;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.ShadowProviders;
import org.robolectric.pluginapi.Sdk;

/**
 * Host part: Robolectric's runner, except that the game's J2ME drawing layer (the stand-in
 * javax.microedition.lcdui in stubs/) is loaded inside the sandbox, beside the Android classes it
 * draws with, as on a device. Robolectric never loads javax.* classes there itself, and a
 * Graphics loaded outside would meet a second copy of Canvas, Paint and Bitmap.
 */
public class GameRunner extends RobolectricTestRunner {
    public GameRunner(Class<?> testClass) throws InitializationError {
        super(testClass, defaultInjector()
                .bind(SandboxManager.SandboxBuilder.class, GameSandboxBuilder.class).build());
    }

    public static class GameSandboxBuilder implements SandboxManager.SandboxBuilder {
        private final AndroidSandbox.TestEnvironmentSpec spec;
        private final ShadowProviders shadowProviders;
        private final ClassInstrumentor classInstrumentor;

        @Inject
        public GameSandboxBuilder(AndroidSandbox.TestEnvironmentSpec spec, ShadowProviders shadowProviders,
                ClassInstrumentor classInstrumentor) {
            this.spec = spec;
            this.shadowProviders = shadowProviders;
            this.classInstrumentor = classInstrumentor;
        }

        @Override
        public AndroidSandbox build(InstrumentationConfiguration config, Sdk runtimeSdk, Sdk compileSdk,
                ResourcesMode.Mode resourcesMode, SQLiteMode.Mode sqliteMode) {
            return new AndroidSandbox(runtimeSdk, compileSdk, resourcesMode, spec,
                    new GameClassLoader(config, runtimeSdk, classInstrumentor), shadowProviders, sqliteMode);
        }
    }

    public static class GameClassLoader extends AndroidSandbox.SdkSandboxClassLoader {
        GameClassLoader(InstrumentationConfiguration config, Sdk runtimeSdk, ClassInstrumentor classInstrumentor) {
            super(config, runtimeSdk, classInstrumentor);
        }

        @Override
        public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (!name.startsWith("javax.microedition.lcdui.")) return super.loadClass(name, resolve);
            synchronized (getClassLoadingLock(name)) {
                Class<?> c = findLoadedClass(name);
                return c != null ? c : findClass(name);
            }
        }
    }
}
