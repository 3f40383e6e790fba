/*
 * Looks up ProductLicensedFeatures with ServiceLoader through the thread's context class loader
 * and returns the first provider found. When none is registered, it throws
 * LicensedFeaturesException.
 */
package app.tpm;

import java.util.ServiceLoader;

import ttv.entry.LicensedFeaturesException;
import ttv.entry.ProductLicensedFeatures;

/**
 * Finds the product's licensed features, registered in
 * META-INF/services/ttv.entry.ProductLicensedFeatures.
 */
public class FeatureStore {
    /**
     * Public static flag, false until set; loadFeatures does not read it.
     */
    public static boolean flag;

    public static ProductLicensedFeatures loadFeatures() throws LicensedFeaturesException {
        return ServiceLoader.load(ProductLicensedFeatures.class).findFirst().orElseThrow(() -> new LicensedFeaturesException(
                "no " + ProductLicensedFeatures.class.getName() + " is registered in META-INF/services"));
    }
}
