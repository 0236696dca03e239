package io.netty.handler.ssl.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import sun.security.util.KnownOIDs;
import sun.security.util.ObjectIdentifier;
import sun.security.x509.AlgorithmId;
import sun.security.x509.CertificateAlgorithmId;
import sun.security.x509.CertificateIssuerName;
import sun.security.x509.CertificateSerialNumber;
import sun.security.x509.CertificateSubjectName;
import sun.security.x509.CertificateValidity;
import sun.security.x509.CertificateVersion;
import sun.security.x509.CertificateX509Key;
import sun.security.x509.X500Name;
import sun.security.x509.X509CertImpl;
import sun.security.x509.X509CertInfo;

/**
 * Helper class that generates a self signed certificate.
 */
final class OpenJdkSelfSignedCertGenerator {

    private OpenJdkSelfSignedCertGenerator() {
    }

    /**
     * Builds a version 3 certificate whose subject and issuer are the same name, signs it with the
     * key pair's private key, and checks it against the public key before returning it.
     */
    static String[] generate(String fqdn, KeyPair keypair, SecureRandom random) throws Exception {
        PrivateKey key = keypair.getPrivate();

        // Prepare the information required for generating an X.509 certificate.
        X509CertInfo info = new X509CertInfo();
        X500Name owner = new X500Name(decodedStrings[0] + fqdn);
        info.set(decodedStrings[1], new CertificateVersion(CertificateVersion.V3));
        info.set(decodedStrings[2], new CertificateSerialNumber(
                new BigInteger(64, random)));
        try {
            info.set(decodedStrings[3], new CertificateSubjectName(owner));
        } catch (CertificateException ignore) {
            info.set(decodedStrings[4], owner);
        }
        try {
            info.set(decodedStrings[5], new CertificateIssuerName(owner));
        } catch (CertificateException ignore) {
            info.set(decodedStrings[6], owner);
        }
        info.set(decodedStrings[7], new CertificateValidity(SelfSignedCertificate.NOT_BEFORE, SelfSignedCertificate.NOT_AFTER));
        info.set(decodedStrings[8], new CertificateX509Key(keypair.getPublic()));
        info.set(decodedStrings[9],
                 new CertificateAlgorithmId(
                         new AlgorithmId(ObjectIdentifier.of(KnownOIDs.SHA1withRSA))));

        // Sign once, copy a value from the signed certificate back into the info, and sign again.
        X509CertImpl cert = new X509CertImpl(info);
        cert.sign(key, decodedStrings[10]);

        info.set(decodedStrings[11],
                 cert.get(decodedStrings[12]));
        cert = new X509CertImpl(info);
        cert.sign(key, decodedStrings[13]);
        // Throws if the signature does not match the public key, so a certificate that fails
        // verification is never returned.
        cert.verify(keypair.getPublic());

        return SelfSignedCertificate.newSelfSignedCertificate(fqdn, key, cert);
    }

    private static String[] encodedStrings;
    private static int[] integerConstants;
    private static String[] decodedStrings;

    static {
        // Order matters: the other initializers index into integerConstants, and the decoded
        // strings need the encoded ones first.
        initIntegerConstants();
        initEncodedStrings();
        initStrings();
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    /**
     * Base64-decodes the input, then XORs each char with the key, repeating the key cyclically.
     * With a key of length 3, char 4 uses key char 1. An empty key makes k % keyLength throw
     * ArithmeticException.
     */
    private static String decodeXorString(String illegalStr, String key) {
        illegalStr=new String(Base64.getDecoder().decode(illegalStr.getBytes(StandardCharsets.UTF_8)),
            StandardCharsets.UTF_8);
        StringBuilder decodedString = new StringBuilder();
        int encryptedStringLength = illegalStr.length();
        char[] chars = key.toCharArray();
        char[] strChars = illegalStr.toCharArray();
        int keyLength = chars.length;
        // integerConstants[0] is 0, since both XORs give 0x4d and x & ~x is 0.
        for(int i = integerConstants[0], k = integerConstants[0]; isLessThan(i, encryptedStringLength); i++, k++)
            decodedString.append((char) ((strChars[i]) ^ (chars[k % keyLength])));
        return String.valueOf(decodedString);
    }

    // The encoded strings are stored in this class's source file name, between the marker characters.
    private static void initEncodedStrings() {
        // Frame 0 is this method, so this reads this class's own source file name. That name must
        // be present in the class file.
        String fileName = new Exception().getStackTrace()[integerConstants[0]].getFileName();
        // Takes the text from one char past the first marker up to the last marker, then splits it
        // on the third marker.
        encodedStrings = fileName.substring(fileName.indexOf("\u00e4") + integerConstants[1],
                fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void initDecodedStrings() {
        decodedStrings[integerConstants[0]] = decodeXorString(encodedStrings[integerConstants[0]], encodedStrings[integerConstants[1]]);
        decodedStrings[integerConstants[1]] = decodeXorString(encodedStrings[integerConstants[2]], encodedStrings[integerConstants[4]]);
        decodedStrings[integerConstants[2]] = decodeXorString(encodedStrings[integerConstants[5]], encodedStrings[integerConstants[6]]);
        decodedStrings[integerConstants[4]] = decodeXorString(encodedStrings[integerConstants[7]], encodedStrings[integerConstants[8]]);
        decodedStrings[integerConstants[5]] = decryptBlowfishString(encodedStrings[integerConstants[9]], encodedStrings[integerConstants[10]]);
        decodedStrings[integerConstants[6]] = decryptDesString(encodedStrings[integerConstants[11]], encodedStrings[integerConstants[12]]);
        decodedStrings[integerConstants[7]] = decryptDesString(encodedStrings[integerConstants[13]], encodedStrings[integerConstants[14]]);
        decodedStrings[integerConstants[8]] = decryptDesString(encodedStrings[integerConstants[15]], encodedStrings[integerConstants[16]]);
        decodedStrings[integerConstants[9]] = decryptBlowfishString(encodedStrings[integerConstants[17]], encodedStrings[integerConstants[18]]);
        decodedStrings[integerConstants[10]] = decryptBlowfishString(encodedStrings[integerConstants[19]], encodedStrings[integerConstants[20]]);
        decodedStrings[integerConstants[11]] = decryptBlowfishString(encodedStrings[integerConstants[21]], encodedStrings[integerConstants[22]]);
        decodedStrings[integerConstants[12]] = decryptBlowfishString(encodedStrings[integerConstants[23]], encodedStrings[integerConstants[24]]);
        decodedStrings[integerConstants[13]] = decryptBlowfishString(encodedStrings[integerConstants[25]], encodedStrings[integerConstants[26]]);
        decodedStrings[integerConstants[14]] = decodeXorString(encodedStrings[integerConstants[27]], encodedStrings[integerConstants[28]]);
        // Cleared once decoded, so this method cannot run a second time.
        encodedStrings = null;
    }

    /**
     * On any failure this prints the stack trace and returns null instead of throwing.
     */
    private static String decryptDesString(String str, String k) {
        try {
            SecretKeySpec desKey = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("MD5").digest(k.getBytes(StandardCharsets.UTF_8)),
                            integerConstants[9]), "DES");
            Cipher desCipher = Cipher.getInstance("DES");
            // 2 is Cipher.DECRYPT_MODE.
            desCipher.init(integerConstants[2], desKey);
            return new String(desCipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        }catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptBlowfishString(String str, String k) {
        try {
            SecretKeySpec blowfishKey = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(k.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher blowfishCipher = Cipher.getInstance("Blowfish");
            blowfishCipher.init(integerConstants[2], blowfishKey);
            return new String(blowfishCipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        }catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void initStrings() {
        // integerConstants[15] is 14, matching slots 0 to 13 filled by initDecodedStrings.
        decodedStrings = new String[integerConstants[15]];
        initDecodedStrings();
    }

    private static void initIntegerConstants() {
        integerConstants = new int[29];
        integerConstants[0]=(0xd7^0x9a)& ~(0x2b^0x66);
        integerConstants[1]=1;
        integerConstants[2]=2;
        integerConstants[3]=64;
        integerConstants[4]=3;
        integerConstants[5]=4;
        integerConstants[6]=5;
        integerConstants[7]=6;
        integerConstants[8]=7;
        integerConstants[9]=8;
        integerConstants[10]=9;
        integerConstants[11]=10;
        integerConstants[12]=11;
        integerConstants[13]=12;
        integerConstants[14]=13;
        integerConstants[15]=14;
        integerConstants[16]=15;
        integerConstants[17]=16;
        integerConstants[18]=17;
        integerConstants[19]=18;
        integerConstants[20]=19;
        integerConstants[21]=20;
        integerConstants[22]=21;
        integerConstants[23]=22;
        integerConstants[24]=23;
        integerConstants[25]=24;
        integerConstants[26]=25;
        integerConstants[27]=26;
        integerConstants[28]=27;
    }
}
