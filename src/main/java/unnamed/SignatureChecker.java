package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Matches a package's signature against a set of known signatures.
 */
public class SignatureChecker {
    public static SignatureChecker instance;

    public SignatureChecker(Context context) {
        // The application context is fetched but not kept, so the instance holds no state.
        context.getApplicationContext();
    }

    /***
     * Determines whether a given package's signature matches the set of known
     * signatures.
     *
     * @param pkgInfo The package whose signature is checked.
     * @param knownSignatures The known signatures to search for.
     * @return Null when a match is not found, otherwise the {@link KnownSignature} that matched.
     */
    public static KnownSignature findMatchingSignature(PackageInfo pkgInfo, KnownSignature... knownSignatures) {
        // No valid app signature discovered.
        if (pkgInfo.signatures == null)
            return null;
        // Packages with no signer or with several signers never match. Only a single signature is
        // compared.
        if (pkgInfo.signatures.length != 1)
            return null;

        SignatureBytes sigBytes = new SignatureBytes(pkgInfo.signatures[0].toByteArray());
        for (int i = 0; i < knownSignatures.length; i++) {
            if (knownSignatures[i].equals(sigBytes))
                return knownSignatures[i];
        }

        return null;
    }
}
