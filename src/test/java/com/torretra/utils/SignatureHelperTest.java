/*
 * Tests SignatureHelper against Robolectric's package manager and system properties, planting
 * signatures, installer names and property overrides before each check and comparing the helper's
 * results with values the test computes itself.
 */
package com.torretra.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import java.security.MessageDigest;
import java.util.HexFormat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class SignatureHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void packageInfoAndBuildNumberComeFromTheManifest() throws Exception {
        assertEquals("com.torretra.kartracing", SignatureHelper.getPackageInfo(context, 0).packageName);
        assertEquals(1, SignatureHelper.getBuildNumber(context));
    }

    @Test
    public void signatureIsTheSha1OfTheFirstCertificateAndNotTheAppOne() throws Exception {
        // Two certificates are planted and the expected value hashes only the first, so a helper
        // that hashed the second or both would fail.
        byte[] first = {1, 2, 3};
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[] {new Signature(first), new Signature(new byte[] {4, 5, 6})};
        String expected = HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("SHA-1").digest(first));
        assertEquals(expected, SignatureHelper.getSignature(context));
        // These made-up bytes are not the app's signing certificate, so validation must be false.
        assertFalse(SignatureHelper.validateAppSignature(context));
    }

    @Test
    public void sha1AndHex() throws Exception {
        assertEquals("A9993E364706816ABA3E25717850C26C9CD0D89D", SignatureHelper.getSHA1("abc".getBytes()));
        // 0xFF and 0x0A give FF0A, showing two uppercase digits per byte with the leading zero
        // kept.
        assertEquals("FF0A", SignatureHelper.bytesToHex(new byte[] {(byte) 0xFF, 0x0A}));
    }

    @Test
    public void installerMustBeThePlayStore() {
        // With no installer recorded the check fails; only the Play Store package name passes, and
        // any other store is rejected.
        assertFalse(SignatureHelper.verifyInstaller(context));
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "com.android.vending");
        assertTrue(SignatureHelper.verifyInstaller(context));
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "com.amazon.venezia");
        assertFalse(SignatureHelper.verifyInstaller(context));
    }

    @Test
    public void emulatorIsToldBySystemProperties() throws Exception {
        // Robolectric's default properties must not look like an emulator, so each sign below is
        // tested alone.
        assertFalse(SignatureHelper.checkEmulator());
        String[][] signs = {{"ro.hardware", "goldfish"}, {"ro.kernel.qemu", "1"}, {"ro.product.model", "sdk"}};
        for (String[] sign : signs) {
            String before = SignatureHelper.getSystemProperty(sign[0]);
            ShadowSystemProperties.override(sign[0], sign[1]);
            assertEquals(sign[1], SignatureHelper.getSystemProperty(sign[0]));
            assertTrue(sign[0], SignatureHelper.checkEmulator());
            // Restoring the previous value keeps one override from making the next property's
            // assertion pass by itself.
            ShadowSystemProperties.override(sign[0], before);
        }
    }
}
