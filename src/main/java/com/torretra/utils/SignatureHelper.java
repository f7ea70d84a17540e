/*
 * Reads the running package's own metadata and device system properties to answer integrity
 * questions. These are whether the first signing certificate's SHA-1, as uppercase hex, equals a
 * fixed constant, whether the installer package name starts with a fixed prefix, and whether
 * emulator-style properties are set. getSignature feeds getSHA1, which feeds bytesToHex; the
 * installer and emulator checks stand alone.
 */
package com.torretra.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

public class SignatureHelper {
	private static final String INSTALLER  = "com.android.vending";
	private static final String APP_SIGNATURE = "0E603DA7EED8890C0BC6891B4DDA168F32038472";

	public static PackageInfo getPackageInfo(Context context, int flags)
			throws PackageManager.NameNotFoundException {
		PackageManager pm = context.getPackageManager();
		return pm.getPackageInfo(context.getPackageName(), flags);
	}

	public static String getSignature(Context context)
			throws PackageManager.NameNotFoundException, NoSuchProviderException,
			NoSuchAlgorithmException {
		PackageInfo pi = getPackageInfo(context, PackageManager.GET_SIGNATURES);
		// Only the first signature is hashed, so any further signers are ignored.
		byte[] sig = pi.signatures[0].toByteArray();
		String signature = getSHA1(sig);
		return signature;
	}
	
	public static int getBuildNumber(Context context) throws PackageManager.NameNotFoundException{
		return getPackageInfo(context, 0).versionCode;
	}


	public static boolean validateAppSignature(Context context)
			throws PackageManager.NameNotFoundException, NoSuchProviderException,
			NoSuchAlgorithmException {
		String signature = getSignature(context);
		// The comparison is case-sensitive, so it relies on bytesToHex emitting uppercase digits.
		return APP_SIGNATURE.equals(signature);
	}

	// SHA-1 via the BouncyCastle provider
	public static String getSHA1(byte[] in) throws NoSuchProviderException,
			NoSuchAlgorithmException {
		// Asking for provider "BC" throws NoSuchProviderException if no provider by that name is
		// registered.
		MessageDigest digest = MessageDigest.getInstance("SHA1", "BC");
		digest.update(in);
		byte[] pre = digest.digest();
		return bytesToHex(pre);

	}

	public static String bytesToHex(byte[] bytes) {
		final char[] hexArray = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'A', 'B', 'C', 'D', 'E', 'F' };
		char[] hexChars = new char[bytes.length * 2];
		int v;
		for (int j = 0; j < bytes.length; j++) {
			// Masking turns a signed byte such as -1 into 255, which yields "FF"; without it, v
			// >>> 4 would index past the 16-entry table.
			v = bytes[j] & 0xFF;
			hexChars[j * 2] = hexArray[v >>> 4];
			hexChars[j * 2 + 1] = hexArray[v & 0x0F];
		}
		return new String(hexChars);
	}

	// Check Installer
	public static boolean verifyInstaller(Context context) {
		boolean result = false;
		String installer = context.getPackageManager().getInstallerPackageName(
				context.getPackageName());
		// A null installer name leaves the result false.
		if (installer != null)
			result = installer.startsWith(INSTALLER);
		return result;
	}

	// Detect if we are running on emulator
	public static boolean checkEmulator() {
		try {
			Class systemProperties = Class.forName("android.os.SystemProperties");
			Method get = systemProperties.getMethod("get", String.class);
			String res = (String) get.invoke(systemProperties, "ro.hardware");
			boolean verdict = res.contains("goldfish");

			res = (String) get.invoke(systemProperties, "ro.kernel.qemu");
			// Any non-empty value for this property counts as an emulator.
			verdict |= res.length() > 0;
			res = (String) get.invoke(systemProperties, "ro.product.model");
			verdict |= res.equals("sdk");
			return verdict;
		} catch (Exception e) {
		}
		// Reached only when reflection or a property read throws, so such failures are reported as
		// not an emulator.
		return false;
	}
	
	public static String getSystemProperty(String key) throws Exception  {
	    Class systemProperties = Class.forName("android.os.SystemProperties");
	    Method get = systemProperties.getMethod("get", String.class);
	    // SystemProperties.get is static, so the receiver passed to invoke is ignored.
	    return (String) get.invoke(systemProperties, key);
	}

}
