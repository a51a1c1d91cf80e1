/*
 * Checks AppUtil's verdicts on the package's signing certificates under Robolectric, after each
 * test installs package info with a signatures array and a signing info. A matching certificate
 * gives no tampering, no exit, status "single" and, as the signature, the lowercase hex SHA-256 of
 * the certificate bytes. Without an installed certificate the signature and the status are
 * "empty". An array that the signing info does not hold counts as tampering and as a reason to
 * exit.
 */
package app.tita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;

import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;

/**
 * The integrity check over the installed package's signing certificates. The test plays the
 * host: it installs the package info with its certificates the way a device gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {
    /**
     * CERT and OTHER are two distinct values, which is what the mismatch test needs.
     */
    public static final Signature CERT = new Signature("3082010a0282010100c3a1");
    static final Signature OTHER = new Signature("3082010a0282010100d4b2");

    /**
     * signatures fills the older field and signers fills the signing info, so a test can make the
     * two disagree; installPackage makes the package manager return this info for the app.
     */
    public static void install(Application app, Signature[] signatures, Signature... signers) {
        PackageInfo info = new PackageInfo();
        info.packageName = app.getPackageName();
        info.applicationInfo = app.getApplicationInfo();
        info.signatures = signatures;
        SigningInfo signingInfo = Shadow.newInstanceOf(SigningInfo.class);
        shadowOf(signingInfo).setSignatures(signers);
        info.signingInfo = signingInfo;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void aSignedInstallPassesWithTheDigestOfItsCertificate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, new Signature[]{CERT}, CERT);

        assertFalse(AppUtil.isTampered(app));
        assertFalse(AppUtil.shouldExit(app));
        assertEquals("single", AppUtil.getStatus(app));
        StringBuilder hex = new StringBuilder();
        // Each digest byte becomes two lowercase hex digits, for example 0x0a as 0a, so the 32
        // bytes give a 64-character string.
        for (byte b : MessageDigest.getInstance("SHA-256").digest(CERT.toByteArray())) {
            hex.append(String.format("%02x", b));
        }
        assertEquals(hex.toString(), AppUtil.getSignature(app));
    }

    @Test
    public void anInstallWithoutCertificateIsEmpty() {
        Application app = RuntimeEnvironment.getApplication();

        // This test makes no install call, so the test sets no certificate for the app.
        assertEquals("empty", AppUtil.getSignature(app));
        assertEquals("empty", AppUtil.getStatus(app));
    }

    @Test
    public void signaturesThatTheSigningInfoDoesNotHoldAreTampering() {
        Application app = RuntimeEnvironment.getApplication();
        install(app, new Signature[]{OTHER}, CERT);

        assertTrue(AppUtil.isTampered(app));
        assertTrue(AppUtil.shouldExit(app));
    }
}
