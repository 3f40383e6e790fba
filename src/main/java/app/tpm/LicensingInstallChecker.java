package app.tpm;

import ttv.entry.LicensedFeaturesException;
import ttv.entry.TTVSignatureException;

/**
 * Checks that the product's licensed features, its license.sig and the vendor's license.pub are
 * installed and that the signature verifies.
 */
public class LicensingInstallChecker {
    public static void main(String[] args) {
        boolean valid;
        try {
            valid = new SignatureChecker().verify(FeatureStore.loadFeatures());
        } catch (LicensedFeaturesException | TTVSignatureException e) {
            System.out.println("licensing installation incomplete: " + e.getMessage());
            // The shell sees -1 as status 255.
            System.exit(-1);
            // exit does not return as far as the language knows, so this return keeps valid
            // definitely assigned.
            return;
        }
        System.out.println(valid ? "licensing installation valid"
                : "licensing installation invalid: license.sig is not the signature of the licensed features");
        // Zero only when license.sig verifies over the features.
        System.exit(valid ? 0 : -1);
    }
}
