// Stand-in for nl.owlstead.jscl (SJCL-compatible crypto helpers; no registry serves it): only what
// com.drateza.security.Cryptography calls.
package nl.owlstead.jscl;

public interface AssociatedDataSource {
    byte[] getAssociatedData();
}
