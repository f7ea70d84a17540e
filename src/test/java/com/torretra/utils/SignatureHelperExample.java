/*
 * Prints, rather than asserts, what SignatureHelper reports for a certificate given on the command
 * line, after planting that certificate into Robolectric's package info for the app.
 */
package com.torretra.utils;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Run with: mvn -q test -Dtest=SignatureHelperExample -Dcert=HEX */
@RunWith(RobolectricTestRunner.class)
public class SignatureHelperExample {
    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Replaces the app's signature list with one certificate built from the hex in the cert
        // system property, so every helper call below hashes and compares that certificate.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[] {new Signature(System.getProperty("cert"))};
        System.out.println("build number: " + SignatureHelper.getBuildNumber(context));
        System.out.println("signature SHA-1: " + SignatureHelper.getSignature(context));
        System.out.println("app's own signature: " + SignatureHelper.validateAppSignature(context));
        System.out.println("installed from Play: " + SignatureHelper.verifyInstaller(context));
        System.out.println("emulator: " + SignatureHelper.checkEmulator());
    }
}
