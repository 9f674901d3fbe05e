package build.kotlin.synthetic;

import org.jetbrains.kotlin.android.synthetic.AndroidComponentRegistrar;
import org.jetbrains.kotlin.com.intellij.mock.MockProject;
import org.jetbrains.kotlin.compiler.plugin.ComponentRegistrar;
import org.jetbrains.kotlin.config.CompilerConfiguration;

/** Registers the synthetic view properties of kotlin-android-extensions, which the plugin's own registrar refuses since Kotlin 1.8. */
public class SyntheticViewsRegistrar implements ComponentRegistrar {
    @Override
    public void registerProjectComponents(MockProject project, CompilerConfiguration configuration) {
        AndroidComponentRegistrar.Companion.registerViewExtensions(configuration, false, project);
    }

    @Override
    public boolean getSupportsK2() {
        return false;
    }
}
