// Stand-in for nl.owlstead.jscl (SJCL-compatible crypto helpers; no registry serves it): only what
// com.drateza.security.Cryptography calls.
// PBKDF2 with HMAC-SHA256, done by spongycastle's PKCS5S2ParametersGenerator.
package nl.owlstead.jscl.bouncy;

import org.spongycastle.crypto.digests.SHA256Digest;
import org.spongycastle.crypto.generators.PKCS5S2ParametersGenerator;

public class PKCS5S2_SHA256_ParametersGenerator extends PKCS5S2ParametersGenerator {
    public PKCS5S2_SHA256_ParametersGenerator() {
        super(new SHA256Digest());
    }
}
