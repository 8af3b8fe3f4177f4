package com.branovel.guaji_pok_pkqmmd.uc;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
