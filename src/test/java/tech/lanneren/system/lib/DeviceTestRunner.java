/*
 * A Robolectric runner that keeps the default sandbox configuration but marks
 * android.os.PowerManager as not acquired by the sandbox class loader.
 */
package tech.lanneren.system.lib;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's android.os.PowerManager lacks the device's getState, getDeviceSleepLevel and
 * goToScreenOn: this runner has the sandbox load the stand-in from stubs/ in its place.
 */
public class DeviceTestRunner extends RobolectricTestRunner {

    public DeviceTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The configuration is built from super's, so every other setting stays as Robolectric
        // chose it.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("android.os.PowerManager")
                .build();
    }
}
