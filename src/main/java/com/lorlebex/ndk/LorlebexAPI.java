package com.lorlebex.ndk;

import com.lorlebex.sdk.data.AppCertificate;

public class LorlebexAPI
{
	static
	{
		// Runs once when the class loads. If the library is missing, the class fails to initialize
		// and no native method below can be called.
		System.loadLibrary("lorlebex-jni");
	}

	/**
	 * Get the version for the given configuration.
	 */
	public static native String getVersion(String configuration);

	/**
	 * Get scores for a given array of signatures
	 */
	public static native int[] getScore(String[] signatures);

	/**
	 * Check whether apps are signed by white list certificates.
	 */
	public static native int[] isWhiteListCert(AppCertificate[] app);

	/**
	 * Test ndk linkage
	 */
	public static native int test(String testString);
}
