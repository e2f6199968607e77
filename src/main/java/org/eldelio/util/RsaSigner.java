/*
 * One static method that builds the private key, signs the text and Base64-encodes the signature.
 */
package org.eldelio.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/** SHA1withRSA signature of an order string, keyed by a Base64 PKCS#8 private key. */
public class RsaSigner {
    public static String sign(String content, String privateKey) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as malformed key text, is printed and returns "", so callers must
            // check for an empty signature; otherwise the result is single-line Base64.
            return "";
        }
    }
}
