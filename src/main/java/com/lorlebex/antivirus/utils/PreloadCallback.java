package com.lorlebex.antivirus.utils;

import com.mobvista.msdk.out.PreloadListener;

/**
 * Both preload outcomes are ignored; a failed preload is not reported anywhere.
 */
final class PreloadCallback implements PreloadListener {
@Override
public void onPreloadSucceed() {

	}

@Override
public void onPreloadFaild(String arg0) {

	}
	}
